/*
 * Holds references to one player's views, so per-player UI code can work through a single object.
 * Three container views sit alongside text views in three groups: score (a wrap view plus left and
 * right parts), player name and handicap, and record average and high run, each with its own title
 * view. All fields are private and start null; setters store whatever is given and getters return
 * it unchanged, so calls only find a view after its setter has run.
 */
package com.calvovik.scoreboards.carom.data;

import android.view.View;
import android.widget.TextView;

public class LayoutPlayer {
	/**
	 * Three container views, apparently one each for the score, record and player groups, are kept
	 * next to their children; nothing here checks that a child really belongs to its container.
	 */
	private View icScore = null;
	private View icRecord = null;
	private View icPlayer = null;

	private TextView tvScoreWrap = null;
	/**
	 * Score is split over two text views besides the wrap view; this class does not decide what
	 * goes in each.
	 */
	private TextView tvScoreL = null;
	private TextView tvScoreR = null;

	private TextView tvPlayerName = null;
	/**
	 * Only the text views are held; the name and handicap values live in DataPlayer.
	 */
	private TextView tvPlayerHandicap = null;

	/**
	 * Title views are held apart from their value views so label and number can be set
	 * independently.
	 */
	private TextView tvRecordAverageTitle = null;
	private TextView tvRecordAverage = null;
	private TextView tvRecordHighRunTitle = null;
	private TextView tvRecordHighRun = null;

	/**
	 * Returns null until setIcScore has been called.
	 */
	public View getIcScore() {
		return icScore;
	}
	public void setIcScore(View icScore) {
		this.icScore = icScore;
	}
	public View getIcRecord() {
		return icRecord;
	}
	public void setIcRecord(View icRecord) {
		this.icRecord = icRecord;
	}
	public View getIcPlayer() {
		return icPlayer;
	}
	public void setIcPlayer(View icPlayer) {
		this.icPlayer = icPlayer;
	}
	public TextView getTvScoreWrap() {
		return tvScoreWrap;
	}
	public void setTvScoreWrap(TextView tvScoreWrap) {
		this.tvScoreWrap = tvScoreWrap;
	}
	public TextView getTvScoreL() {
		return tvScoreL;
	}
	public void setTvScoreL(TextView tvScoreL) {
		this.tvScoreL = tvScoreL;
	}
	public TextView getTvScoreR() {
		return tvScoreR;
	}
	public void setTvScoreR(TextView tvScoreR) {
		this.tvScoreR = tvScoreR;
	}
	public TextView getTvPlayerName() {
		return tvPlayerName;
	}
	public void setTvPlayerName(TextView tvPlayerName) {
		this.tvPlayerName = tvPlayerName;
	}
	public TextView getTvPlayerHandicap() {
		return tvPlayerHandicap;
	}
	public void setTvPlayerHandicap(TextView tvPlayerHandicap) {
		this.tvPlayerHandicap = tvPlayerHandicap;
	}
	public TextView getTvRecordAverageTitle() {
		return tvRecordAverageTitle;
	}
	public void setTvRecordAverageTitle(TextView tvRecordAverageTitle) {
		this.tvRecordAverageTitle = tvRecordAverageTitle;
	}
	public TextView getTvRecordAverage() {
		return tvRecordAverage;
	}
	public void setTvRecordAverage(TextView tvRecordAverage) {
		this.tvRecordAverage = tvRecordAverage;
	}
	public TextView getTvRecordHighRunTitle() {
		return tvRecordHighRunTitle;
	}
	public void setTvRecordHighRunTitle(TextView tvRecordHighRunTitle) {
		this.tvRecordHighRunTitle = tvRecordHighRunTitle;
	}
	public TextView getTvRecordHighRun() {
		return tvRecordHighRun;
	}
	public void setTvRecordHighRun(TextView tvRecordHighRun) {
		this.tvRecordHighRun = tvRecordHighRun;
	}

}
