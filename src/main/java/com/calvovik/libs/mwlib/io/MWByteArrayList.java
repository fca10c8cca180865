package com.calvovik.libs.mwlib.io;

import java.io.ByteArrayOutputStream;

/**
 * Shared byte buffer that collects the pieces of a file as they arrive.
 */
public class MWByteArrayList {
	private static MWByteArrayList instance;

	private ByteArrayOutputStream byteArrayOutputStream;

	private MWByteArrayList() {
	}

	public static MWByteArrayList getInstance() {
		if (instance == null) {
			instance = new MWByteArrayList();
		}
		return instance;
	}

	/**
	 * Starts an empty buffer; must run before add, clear or getArray.
	 */
	public void init() {
		byteArrayOutputStream = new ByteArrayOutputStream();
	}

	public void clear() {
		byteArrayOutputStream.reset();
	}

	public void add(byte[] buffer, int offset, int length) {
		byteArrayOutputStream.write(buffer, offset, length);
	}

	/**
	 * Returns a copy of every byte added since the last init or clear.
	 */
	public byte[] getArray() {
		return byteArrayOutputStream.toByteArray();
	}
}
