/*
 * Per-player mutable state for a match: name, handicap, total and current score, current inning,
 * high run, average, timeout and set counters, ball colour, match result and a history string.
 * Fields have defaults so a new instance is usable before setup: name "PLAYER", handicap 30,
 * current inning 1 and zero counters, while the two enum fields and the history stay null. Every
 * accessor simply stores or returns its value; no method derives one field from another.
 */
package com.calvovik.scoreboards.carom.data;

import com.calvovik.scoreboards.carom.Enums;

public class DataPlayer {
	/**
	 * Placeholder name shown until setStrName replaces it; setters accept null or empty without
	 * checks.
	 */
	private String strName = "PLAYER";
	private int intHandicap = 30;
	private int intScore = 0;
	/**
	 * Starts at 1 like DataInfo's inning counter.
	 */
	private int intCurrentInning = 1;
	private int intCurrentScore = 0;
	private int intHighRun = 0;
	/**
	 * Held as given, never recalculated from score and inning here, so callers must set it after
	 * changing those values.
	 */
	private float fltAverage = 0;
	private int intUsedTimeout = 0;
	private int intGetSet = 0;
	/**
	 * Both enum fields start null, so code reading them before a setter runs must handle null.
	 */
	private Enums.MW_BALL_COLOR mwBallColor;
	private Enums.MW_MATCH_RESULT mwMatchResult;
	/**
	 * Null by default, unlike the name, which has a placeholder.
	 */
	private String strHistory;

	public String getStrName() {
		return strName;
	}
	public void setStrName(String strName) {
		this.strName = strName;
	}
	public int getIntHandicap() {
		return intHandicap;
	}
	public void setIntHandicap(int intHandicap) {
		this.intHandicap = intHandicap;
	}
	public int getIntScore() {
		return intScore;
	}
	public void setIntScore(int intScore) {
		this.intScore = intScore;
	}
	public int getIntCurrentInning() {
		return intCurrentInning;
	}
	public void setIntCurrentInning(int intCurrentInning) {
		this.intCurrentInning = intCurrentInning;
	}
	public int getIntCurrentScore() {
		return intCurrentScore;
	}
	public void setIntCurrentScore(int intCurrentScore) {
		this.intCurrentScore = intCurrentScore;
	}
	public int getIntHighRun() {
		return intHighRun;
	}
	public void setIntHighRun(int intHighRun) {
		this.intHighRun = intHighRun;
	}
	public float getFltAverage() {
		return fltAverage;
	}
	public void setFltAverage(float fltAverage) {
		this.fltAverage = fltAverage;
	}
	public Enums.MW_BALL_COLOR getMwBallColor() {
		return mwBallColor;
	}
	public void setMwBallColor(Enums.MW_BALL_COLOR mwBallColor) {
		this.mwBallColor = mwBallColor;
	}
	public Enums.MW_MATCH_RESULT getMwMatchResult() {
		return mwMatchResult;
	}
	public void setMwMatchResult(Enums.MW_MATCH_RESULT mwMatchResult) {
		this.mwMatchResult = mwMatchResult;
	}
	public int getIntUsedTimeout() {
		return intUsedTimeout;
	}
	public void setIntUsedTimeout(int intUsedTimeout) {
		this.intUsedTimeout = intUsedTimeout;
	}
	public int getIntGetSet() {
		return intGetSet;
	}
	public void setIntGetSet(int intGetSet) {
		this.intGetSet = intGetSet;
	}
	public String getStrHistory() {
		return strHistory;
	}
	public void setStrHistory(String strHistory) {
		this.strHistory = strHistory;
	}

}
