/*
 * Mutable holder for one match's shared state: a play date as text and a start time as a Date, an
 * inning counter, two integer counters and six boolean flags. It has no logic beyond getters and
 * setters, so callers read and write each value directly, and no setter checks its argument.
 * Boolean getters use the isX form, while their setters are named setIsX.
 */
package com.calvovik.scoreboards.carom.data;

import java.util.Date;

public class DataInfo {
	/**
	 * Null until setDatePlay is called; it is a String and is not kept in step with dateStart,
	 * which is a separate Date.
	 */
	private String datePlay;
	private Date dateStart;
	/**
	 * Starts at 1, not 0, while the two counters below start at 0; setters accept any int,
	 * including zero or negative.
	 */
	private int intInning = 1;
	private int intTimerCount = 0;
	private int intClock = 0;
	/**
	 * The four flags from isPlaying down start false, and these first two start true, so a fresh
	 * instance reports home's turn with the white-left flag set.
	 */
	private boolean isHomeTurn = true;
	private boolean isLeftWhite = true;
	private boolean isPlaying = false;
	private boolean isFinish = false;
	private boolean isPause = false;
	private boolean isTouchScoreUp = false;
	
	
	public Date getDateStart() {
		return dateStart;
	}
	public void setDateStart(Date dateStart) {
		this.dateStart = dateStart;
	}
	public String getDatePlay() {
		return datePlay;
	}
	public void setDatePlay(String datePlay) {
		this.datePlay = datePlay;
	}
	public int getIntInning() {
		return intInning;
	}
	public void setIntInning(int intInning) {
		this.intInning = intInning;
	}
	public int getIntTimerCount() {
		return intTimerCount;
	}
	public void setIntTimerCount(int intTimerCount) {
		this.intTimerCount = intTimerCount;
	}
	public int getIntClock() {
		return intClock;
	}
	public void setIntClock(int intClock) {
		this.intClock = intClock;
	}
	public boolean isHomeTurn() {
		return isHomeTurn;
	}
	public void setIsHomeTurn(boolean isHomeTurn) {
		this.isHomeTurn = isHomeTurn;
	}
	public boolean isLeftWhite() {
		return isLeftWhite;
	}
	public void setIsLeftWhite(boolean isLeftWhite) {
		this.isLeftWhite = isLeftWhite;
	}
	public boolean isPlaying() {
		return isPlaying;
	}
	public void setIsPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}
	public boolean isFinish() {
		return isFinish;
	}
	public void setIsFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}
	public boolean isPause() {
		return isPause;
	}
	public void setIsPause(boolean isPause) {
		this.isPause = isPause;
	}
	public boolean isTouchScoreUp() {
		return isTouchScoreUp;
	}
	public void setIsTouchScoreUp(boolean isTouchScoreUp) {
		this.isTouchScoreUp = isTouchScoreUp;
	}

	

}
