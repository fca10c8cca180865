package com.calvovik.scoreboards.carom.activity.match.record;

import android.graphics.Rect;
import android.widget.TextView;

import com.calvovik.scoreboards.carom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.calvovik.scoreboards.carom.activity.match.record.RecordBoard.tap;

@RunWith(RobolectricTestRunner.class)
public class MatchRecordActivityTest {
	private static final int LEFT = R.id.icMatchRecordScore1, RIGHT = R.id.icMatchRecordScore2;

	@Test
	public void explore() {
		ActivityController<MatchRecordActivity> c = RecordBoard.openMatch(false);
		MatchRecordActivity a = c.get();
		Rect r = new Rect();
		a.findViewById(LEFT).getGlobalVisibleRect(r);
		System.out.println("LEFT " + r);
		android.view.View p = a.findViewById(LEFT);
		System.out.println("dims " + p.getWidth() + "x" + p.getHeight() + " att " + p.isAttachedToWindow() + " shown " + p.isShown() + " decor " + a.getWindow().getDecorView().getWidth());
		for (android.view.View q = p; q != null; q = q.getParent() instanceof android.view.View ? (android.view.View) q.getParent() : null) System.out.println("  " + q.getClass().getSimpleName() + " " + q.getVisibility() + " " + q.getLeft() + "," + q.getTop() + " " + q.getWidth() + "x" + q.getHeight());
		a.findViewById(RIGHT).getGlobalVisibleRect(r);
		System.out.println("RIGHT " + r);
		tap(a, LEFT, true);
		System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.btMatchRecordStart).performClick();
		tap(a, LEFT, true);
		tap(a, LEFT, true);
		tap(a, RIGHT, true);
		System.out.println("innings1 " + ((TextView) a.findViewById(R.id.tvMatchRecordInnings1)).getText());
	}
}
