/*
 * Checks that the statistic detail screen for one stored match can switch to a line graph of both
 * players' per-inning points, that the graph animates in, and that the board button brings the
 * result table back. The test stores one match in the local database and opens the detail activity
 * with that match's start and play times as extras. It then clicks the graph button and renders
 * the LineGraphView into an 800x600 bitmap through draw, which also logs every drawn text with its
 * paint color into texts. Pixel checks go through assertColor, which allows small channel
 * differences.
 */
package com.calvovik.scoreboards.carom.activity.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.graph.graphview.LineGraphView;
import com.calvovik.scoreboards.carom.Constants;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.data.DataMatchResult;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * NATIVE mode makes drawing on the Canvas really rasterize pixels, so getPixel can read back what
 * the graph drew.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticDetailGraphTest {
	/**
	 * Holds one "text#aarrggbb" entry per drawText call. draw clears it, so it only reflects the
	 * latest render.
	 */
	private final List<String> texts = new ArrayList<>();

	@Test
	public void graphDrawsBothPlayersInningsAndBoardHidesIt() {
		Activity host = Robolectric.setupActivity(Activity.class);
		MWLibs.initialize(host);
		// The application folder is created before the database is opened. The helper is closed
		// after the insert, so the activity opens the database on its own.
		new File(Constants.PATH.APPLICATION).mkdirs();
		DatabaseOpenHelper db = new DatabaseOpenHelper().DBOpen();
		db.insertLMatchResult(match());
		db.DBClose();

		Intent intent = new Intent(host, StatisticDetailActivity.class);
		// These extras equal the start and play times that match() stores, and they are how the
		// activity is pointed at that row.
		intent.putExtra("datePlay", "00:12:34");
		intent.putExtra("dateStart", "2024-05-01 10:00:00");
		StatisticDetailActivity activity = Robolectric.buildActivity(StatisticDetailActivity.class, intent).setup().get();
		View graphLayout = activity.findViewById(R.id.llStatisticResultGraph);
		activity.findViewById(R.id.btStatisticGraph).performClick();
		// Runs the tasks posted by the click so the graph view is added before it is looked up.
		ShadowLooper.idleMainLooper();

		assertEquals(View.VISIBLE, graphLayout.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.llStatisticResult).getVisibility());
		LineGraphView view = (LineGraphView) ((ViewGroup) graphLayout).getChildAt(0);
		// Plot 100..600 x 110..500, max 5: inning n at x = 100 + 250 (n - 1), value v at y = 500 - 78 v.
		assertEquals(0, draw(view).getPixel(350, 110));
		// The assertion above shows that before time advances, the peak of Kim's line is still
		// fully transparent. Moving the main looper 2 seconds ahead lets the drawing finish.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		Bitmap full = draw(view);
		// Kim's history 3,5,1 puts inning 2 at y = 500 - 78*5 = 110 and inning 3 at y = 500 - 78*1
		// = 422, both white. Lee's history 1,3,3 puts innings 2 and 3 at y = 500 - 78*3 = 266, in
		// yellow.
		assertColor(0xffffff, full.getPixel(350, 110));
		assertColor(0xffffff, full.getPixel(600, 422));
		assertColor(0xffff00, full.getPixel(350, 266));
		assertColor(0xffff00, full.getPixel(600, 266));
		// Each name is drawn in its ball color with alpha aa, and the numeric labels are opaque
		// gray. containsAll ignores order and any other texts.
		assertTrue(texts.containsAll(List.of("Kim#aaffffff", "Lee#aaffff00", "1#ffcccccc", "3#ffcccccc", "4#ffcccccc")));

		activity.findViewById(R.id.btStatisticBoard).performClick();
		assertEquals(View.GONE, graphLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llStatisticResult).getVisibility());
		// Showing the graph a second time must not stack another LineGraphView in the layout.
		activity.findViewById(R.id.btStatisticGraph).performClick();
		assertEquals(1, ((ViewGroup) graphLayout).getChildCount());
	}

	/**
	 * One finished match whose history strings hold one newline-separated value per inning, three
	 * each, matching the inning counts.
	 */
	private DataMatchResult match() {
		DataMatchResult result = new DataMatchResult();
		result.setDateStart("2024-05-01 10:00:00");
		result.setDatePlay("00:12:34");
		result.setHomeName("Kim");
		result.setHomeHandicap(9);
		result.setHomeInning(3);
		result.setHomeScore(9);
		result.setHomeBallColor("WHITE");
		result.setHomeMatchResult("WIN");
		result.setHomeHistory("3\n5\n1");
		result.setAwayName("Lee");
		result.setAwayHandicap(10);
		result.setAwayInning(3);
		result.setAwayScore(7);
		result.setAwayBallColor("YELLOW");
		result.setAwayMatchResult("LOSE");
		result.setAwayHistory("1\n3\n3");
		return result;
	}

	/**
	 * The fixed 800x600 measure and layout make the pixel coordinates used above land on the plot
	 * area. The anonymous Canvas records texts while still drawing them.
	 */
	private Bitmap draw(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 800, 600);
		Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		texts.clear();
		view.draw(new Canvas(bitmap) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				// toHexString of the ARGB int gives aarrggbb, e.g. 0xAAFFFFFF becomes aaffffff, so
				// the expected strings carry the alpha too.
				texts.add(text + "#" + Integer.toHexString(paint.getColor()));
				super.drawText(text, x, y, paint);
			}
		});
		return bitmap;
	}

	/**
	 * Passes when the pixel is not fully transparent and each channel is within 7 of rgb. The
	 * alpha of rgb is ignored, and the failure message is the pixel in hex.
	 */
	private static void assertColor(int rgb, int pixel) {
		assertTrue(Integer.toHexString(pixel), Color.alpha(pixel) > 0
				&& Math.abs(Color.red(pixel) - Color.red(rgb)) < 8
				&& Math.abs(Color.green(pixel) - Color.green(rgb)) < 8
				&& Math.abs(Color.blue(pixel) - Color.blue(rgb)) < 8);
	}
}
