/*
 * Holds references to the views of the match information area: a container, a scroll view of
 * inning records, and text views for current inning, title, two inning lists and a clock. Each
 * reference is null until its setter is called. The fields have package access rather than
 * private, so classes in this package can also set them without the setters.
 */
package com.calvovik.scoreboards.carom.data;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

public class LayoutInfo {
	View icInfo = null;
	/**
	 * The innings text views below sit apart from this ScrollView in this class; nothing here
	 * links them.
	 */
	ScrollView svMatchRecordInnings = null;
	TextView tvInningCurrent = null;
	TextView tvInningsTitle = null;
	TextView tvInnings1 = null;
	TextView tvInnings2 = null;
	/**
	 * Null until set, like the rest, so callers updating the clock must set it first or check for
	 * null.
	 */
	TextView tvClock = null;

	public View getIcInfo() {
		return icInfo;
	}
	public void setIcInfo(View icInfo) {
		this.icInfo = icInfo;
	}
	public ScrollView getSvMatchRecordInnings() {
		return svMatchRecordInnings;
	}
	public void setSvMatchRecordInnings(ScrollView svMatchRecordInnings) {
		this.svMatchRecordInnings = svMatchRecordInnings;
	}
	public TextView getTvInningCurrent() {
		return tvInningCurrent;
	}
	public void setTvInningCurrent(TextView tvInningCurrent) {
		this.tvInningCurrent = tvInningCurrent;
	}
	public TextView getTvInningsTitle() {
		return tvInningsTitle;
	}
	public void setTvInningsTitle(TextView tvInningsTitle) {
		this.tvInningsTitle = tvInningsTitle;
	}
	public TextView getTvInnings1() {
		return tvInnings1;
	}
	public void setTvInnings1(TextView tvInnings1) {
		this.tvInnings1 = tvInnings1;
	}
	public TextView getTvInnings2() {
		return tvInnings2;
	}
	public void setTvInnings2(TextView tvInnings2) {
		this.tvInnings2 = tvInnings2;
	}
	public TextView getTvClock() {
		return tvClock;
	}
	public void setTvClock(TextView tvClock) {
		this.tvClock = tvClock;
	}

}
