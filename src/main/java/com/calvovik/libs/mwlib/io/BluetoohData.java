/*
 * Declares an empty Serializable class whose only member pins serialVersionUID to 1.
 */
package com.calvovik.libs.mwlib.io;

import java.io.Serializable;

public class BluetoohData implements Serializable
{
	private static final long serialVersionUID = 1L;
}
