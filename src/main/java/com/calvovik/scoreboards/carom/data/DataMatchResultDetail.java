package com.calvovik.scoreboards.carom.data;

/**
 * One inning of a stored match: its number and the points scored in it.
 */
public class DataMatchResultDetail {
	private int inning;
	private int score;

	public int getInning() {
		return inning;
	}

	public void setInning(int inning) {
		this.inning = inning;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
