package com.calvovik.libs.mwlib.graph.vo.line;

/**
 * One line: its name, its ARGB colour and one value per legend entry.
 */
public class LineGraph {
	private String name;
	private int color;
	private float[] values;

	public LineGraph(String name, int color, float[] values) {
		this.name = name;
		this.color = color;
		this.values = values;
	}

	public String getName() {
		return name;
	}

	public int getColor() {
		return color;
	}

	public float[] getValues() {
		return values;
	}
}
