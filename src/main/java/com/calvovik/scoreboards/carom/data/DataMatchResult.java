/*
 * Flat record of one finished or saved match, with one block of fields for the home side and a
 * mirrored block for the away side. Dates, ball colour and match result are held as Strings,
 * whereas DataInfo keeps a Date and DataPlayer keeps enums, so any conversion happens outside this
 * class. No field has an initializer, so Strings read null and numbers read 0 until set. There is
 * no validation or derived value; each getter returns exactly what its setter last stored.
 */
package com.calvovik.scoreboards.carom.data;

public class DataMatchResult {
	/**
	 * Text, unlike DataInfo's dateStart, which is a java.util.Date.
	 */
	private String dateStart;
	private String datePlay;
	private String homeName;
	private int homeHandicap;
	private int homeInning;
	private int homeScore;
	private int homeHighRun;
	/**
	 * Stored as given, not computed here from score and inning, so changing those fields leaves it
	 * unchanged.
	 */
	private float homeAverage;
	/**
	 * Ball colour and result are Strings here, while DataPlayer types the same ideas as Enums
	 * values, so any text form is chosen by the code that fills this record.
	 */
	private String homeBallColor;
	private String homeMatchResult;
	/**
	 * Null until set; its format is whatever the caller writes, since nothing here builds or
	 * parses it.
	 */
	private String homeHistory;
	/**
	 * The away block below has the same fields and types as the home block above, one for one, so
	 * a change to one side's set of fields needs the same change on the other.
	 */
	private String awayName;
	private int awayHandicap;
	private int awayInning;
	private int awayScore;
	private int awayHighRun;
	private float awayAverage;
	private String awayBallColor;
	private String awayMatchResult;
	private String awayHistory;
	/**
	 * Returns the stored String as is, with no parsing.
	 */
	public String getDateStart() {
		return dateStart;
	}
	public void setDateStart(String dateStart) {
		this.dateStart = dateStart;
	}
	public String getDatePlay() {
		return datePlay;
	}
	public void setDatePlay(String datePlay) {
		this.datePlay = datePlay;
	}
	public String getHomeName() {
		return homeName;
	}
	public void setHomeName(String homeName) {
		this.homeName = homeName;
	}
	public int getHomeHandicap() {
		return homeHandicap;
	}
	public void setHomeHandicap(int homeHandicap) {
		this.homeHandicap = homeHandicap;
	}
	public int getHomeInning() {
		return homeInning;
	}
	public void setHomeInning(int homeInning) {
		this.homeInning = homeInning;
	}
	public int getHomeScore() {
		return homeScore;
	}
	public void setHomeScore(int homeScore) {
		this.homeScore = homeScore;
	}
	public int getHomeHighRun() {
		return homeHighRun;
	}
	public void setHomeHighRun(int homeHighRun) {
		this.homeHighRun = homeHighRun;
	}
	public float getHomeAverage() {
		return homeAverage;
	}
	public void setHomeAverage(float homeAverage) {
		this.homeAverage = homeAverage;
	}
	public String getHomeBallColor() {
		return homeBallColor;
	}
	public void setHomeBallColor(String homeBallColor) {
		this.homeBallColor = homeBallColor;
	}
	public String getHomeMatchResult() {
		return homeMatchResult;
	}
	public void setHomeMatchResult(String homeMatchResult) {
		this.homeMatchResult = homeMatchResult;
	}
	public String getHomeHistory() {
		return homeHistory;
	}
	public void setHomeHistory(String homeHistory) {
		this.homeHistory = homeHistory;
	}
	public String getAwayName() {
		return awayName;
	}
	public void setAwayName(String awayName) {
		this.awayName = awayName;
	}
	public int getAwayHandicap() {
		return awayHandicap;
	}
	public void setAwayHandicap(int awayHandicap) {
		this.awayHandicap = awayHandicap;
	}
	public int getAwayInning() {
		return awayInning;
	}
	public void setAwayInning(int awayInning) {
		this.awayInning = awayInning;
	}
	public int getAwayScore() {
		return awayScore;
	}
	public void setAwayScore(int awayScore) {
		this.awayScore = awayScore;
	}
	public int getAwayHighRun() {
		return awayHighRun;
	}
	public void setAwayHighRun(int awayHighRun) {
		this.awayHighRun = awayHighRun;
	}
	public float getAwayAverage() {
		return awayAverage;
	}
	public void setAwayAverage(float awayAverage) {
		this.awayAverage = awayAverage;
	}
	public String getAwayBallColor() {
		return awayBallColor;
	}
	public void setAwayBallColor(String awayBallColor) {
		this.awayBallColor = awayBallColor;
	}
	public String getAwayMatchResult() {
		return awayMatchResult;
	}
	public void setAwayMatchResult(String awayMatchResult) {
		this.awayMatchResult = awayMatchResult;
	}
	public String getAwayHistory() {
		return awayHistory;
	}
	public void setAwayHistory(String awayHistory) {
		this.awayHistory = awayHistory;
	}

	
	
}
