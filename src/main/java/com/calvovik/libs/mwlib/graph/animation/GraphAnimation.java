package com.calvovik.libs.mwlib.graph.animation;

/**
 * How the lines appear: they grow to full over duration milliseconds.
 */
public class GraphAnimation {
	private int type;
	private int duration;

	public GraphAnimation(int type, int duration) {
		this.type = type;
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}
}
