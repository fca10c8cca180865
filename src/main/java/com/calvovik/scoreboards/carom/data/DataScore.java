/*
 * Serializable value of one player's name, handicap, inning and score, with public fields that
 * callers can read or change directly.
 */
package com.calvovik.scoreboards.carom.data;

import java.io.Serializable;

public class DataScore implements Serializable {
	/**
	 * Fixed so serialized forms keep matching while the four fields stay as they are.
	 */
	private static final long serialVersionUID = 1L;

	public String name;
	public int handicap;
	public int inning;
	public int score;

	public DataScore(String name, int handicap, int inning, int score) {
		this.name = name;
		this.handicap = handicap;
		this.inning = inning;
		this.score = score;
	}
	
}
