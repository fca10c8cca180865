/*
 * Each onDraw recomputes the scale from the current view size and the VO, then paints in a fixed
 * order: grid and y labels, the y axis, x labels, the lines and their points, and finally the name
 * box on top. The only state kept between draws is startTime, which anchors the animation. The
 * Paint is shared by every step, so each step sets the style, colour and alignment it needs before
 * drawing.
 */
package com.calvovik.libs.mwlib.graph.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.view.View;

import com.calvovik.libs.mwlib.graph.vo.line.LineGraph;
import com.calvovik.libs.mwlib.graph.vo.line.LineGraphVO;

/**
 * Draws a LineGraphVO: the plot spans paddingLeft .. width - paddingRight - marginRight and
 * paddingTop + marginTop .. height - paddingBottom; the name box sits in the top padding at the right.
 * With an animation set, the lines grow from the first legend entry to the last over its duration,
 * counted from the first draw.
 */
public class LineGraphView extends View {
	private LineGraphVO vo;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private long startTime = -1;

	public LineGraphView(Context context, LineGraphVO vo) {
		super(context);
		this.vo = vo;
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = vo.getPaddingLeft();
		float right = getWidth() - vo.getPaddingRight() - vo.getMarginRight();
		float top = vo.getPaddingTop() + vo.getMarginTop();
		float bottom = getHeight() - vo.getPaddingBottom();
		// Pixels per value unit. For example, 400 px of plot height with maxValue 500 gives 0.8. A
		// maxValue of 0 or less gives 0, which puts every point on the bottom line.
		float yScale = vo.getMaxValue() > 0 ? (bottom - top) / vo.getMaxValue() : 0;
		String[] legendArr = vo.getLegendArr();
		// Pixels between neighbouring legend entries. For example, 600 px of width with 4 entries
		// gives 200. A single entry gives 0, so every point lands on the left axis.
		float xStep = legendArr.length > 1 ? (right - left) / (legendArr.length - 1) : 0;
		float textSize = paint.getTextSize();

		// Axis, grid and labels
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setColor(Color.LTGRAY);
		paint.setTextAlign(Paint.Align.RIGHT);
		// An increment of 0 or less skips the loop entirely instead of never ending. The defaults
		// 500 and 100 draw six grid lines, at 0, 100, …, 500.
		for (int value = 0; vo.getIncrement() > 0 && value <= vo.getMaxValue(); value += vo.getIncrement()) {
			float y = bottom - value * yScale;
			canvas.drawLine(left, y, right, y, paint);
			// The label is right-aligned half a text size left of the axis and lowered by a third
			// of a text size, so it sits roughly centred on its grid line.
			canvas.drawText(String.valueOf(value), left - textSize / 2, y + textSize / 3, paint);
		}
		canvas.drawLine(left, top, left, bottom, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < legendArr.length; i++) {
			canvas.drawText(legendArr[i], left + i * xStep, bottom + textSize * 1.5f, paint);
		}

		// How far along the x positions the lines reach
		float reach = legendArr.length - 1;
		// reach is measured in legend indexes. With 5 entries, a duration of 1000 and 500 ms
		// elapsed, progress is 0.5 and reach is 4 × 0.5 = 2.
		if (vo.getAnimation() != null && vo.getAnimation().getDuration() > 0) {
			long now = SystemClock.uptimeMillis();
			// startTime is set only on the first animated draw and is never reset. Draws after the
			// duration has passed therefore always show the full lines.
			if (startTime < 0) {
				startTime = now;
			}
			float progress = Math.min(1f, (now - startTime) / (float) vo.getAnimation().getDuration());
			reach *= progress;
			if (progress < 1f) {
				// This asks for another frame, so onDraw keeps running until progress reaches 1.
				postInvalidate();
			}
		}

		// Lines and points
		for (LineGraph graph : vo.getGraphs()) {
			float[] values = graph.getValues();
			Path path = new Path();
			paint.setColor(graph.getColor());
			paint.setStyle(Paint.Style.FILL);
			// Only whole indexes up to reach get a point. A graph with fewer values than legend
			// entries stops at its last value.
			for (int i = 0; i < values.length && i <= reach; i++) {
				float x = left + i * xStep;
				float y = bottom - values[i] * yScale;
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
				canvas.drawCircle(x, y, 6, paint);
				// When the next point lies past reach, the path runs part of the way toward it.
				// With reach 2.5 and i = 2, part is 0.5, so the line ends halfway to point 3.
				if (i + 1 < values.length && i + 1 > reach) {
					float part = reach - i;
					// The y change is subtracted because screen y grows downward.
					path.lineTo(x + part * xStep, y - (values[i + 1] - values[i]) * yScale * part);
				}
			}
			// The stroke is drawn after the filled points; style and width are set again because
			// the next graph resets the paint to FILL.
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			canvas.drawPath(path, paint);
		}

		// Name box
		if (vo.getGraphNameBox() != null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setTextAlign(Paint.Align.LEFT);
			// Each name row is 1.5 text sizes tall. The colour square spans 0.2–0.8 of the row
			// height, and the text starts 0.8 row to the right of the square's left edge.
			float row = textSize * 1.5f;
			float nameWidth = 0;
			for (LineGraph graph : vo.getGraphs()) {
				nameWidth = Math.max(nameWidth, paint.measureText(graph.getName()));
			}
			// The box is placed so that the widest name plus one row of swatch and gap ends at
			// width − paddingRight.
			float boxLeft = getWidth() - vo.getPaddingRight() - nameWidth - row;
			// Rows start at marginTop, inside the top padding, and step down one row per graph.
			float y = vo.getMarginTop();
			for (LineGraph graph : vo.getGraphs()) {
				paint.setColor(graph.getColor());
				canvas.drawRect(boxLeft, y + row * 0.2f, boxLeft + row * 0.6f, y + row * 0.8f, paint);
				canvas.drawText(graph.getName(), boxLeft + row * 0.8f, y + row * 0.7f, paint);
				y += row;
			}
		}
	}
}
