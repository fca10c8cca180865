/*
 * Plain holder that LineGraphView reads on every draw. The layout values, scale and data are fixed
 * in the constructor; only the animation and the name box can be set later. Both of those stay
 * null until set, and null means no animation and no name box.
 */
package com.calvovik.libs.mwlib.graph.vo.line;

import com.calvovik.libs.mwlib.graph.animation.GraphAnimation;
import com.calvovik.libs.mwlib.graph.vo.GraphNameBox;

import java.util.List;

/**
 * Layout (pixels), y scale and data of a line graph. The y axis runs from 0 to maxValue with a
 * step of increment; legendArr gives one x position per entry.
 */
public class LineGraphVO {
	private int paddingBottom;
	private int paddingTop;
	private int paddingLeft;
	private int paddingRight;
	private int marginTop;
	private int marginRight;
	/**
	 * A value of 0 or less makes the view's y scale 0.
	 */
	private int maxValue;
	/**
	 * A value of 0 or less draws no grid lines or y labels.
	 */
	private int increment;
	private String[] legendArr;
	private List<LineGraph> graphs;
	private GraphAnimation animation;
	private GraphNameBox graphNameBox;

	/**
	 * Defaults: 100 px padding on every side, marginTop 10, marginRight 100, and a y axis from 0
	 * to 500 in steps of 100.
	 */
	public LineGraphVO(String[] legendArr, List<LineGraph> graphs) {
		this(100, 100, 100, 100, 10, 100, 500, 100, legendArr, graphs);
	}

	/**
	 * Note the argument order: bottom, top, left, right, then top and right margins.
	 */
	public LineGraphVO(int paddingBottom, int paddingTop, int paddingLeft, int paddingRight, int marginTop, int marginRight,
			int maxValue, int increment, String[] legendArr, List<LineGraph> graphs) {
		this.paddingBottom = paddingBottom;
		this.paddingTop = paddingTop;
		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;
		this.marginTop = marginTop;
		this.marginRight = marginRight;
		this.maxValue = maxValue;
		this.increment = increment;
		// The array and the list are stored as passed, and the view reads them on every draw.
		this.legendArr = legendArr;
		this.graphs = graphs;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public int getMarginRight() {
		return marginRight;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public int getIncrement() {
		return increment;
	}

	public String[] getLegendArr() {
		return legendArr;
	}

	public List<LineGraph> getGraphs() {
		return graphs;
	}

	public GraphAnimation getAnimation() {
		return animation;
	}

	public void setAnimation(GraphAnimation animation) {
		this.animation = animation;
	}

	public GraphNameBox getGraphNameBox() {
		return graphNameBox;
	}

	public void setGraphNameBox(GraphNameBox graphNameBox) {
		this.graphNameBox = graphNameBox;
	}
}
