/*
 * Helpers shared by the practice and record scoreboard tests. They open a practice screen through
 * the home screen's intent, send a single touch to the upper or lower quarter of a panel, read a
 * panel's two score digits, and count how often a raw sound resource has played.
 */
package com.calvovik.scoreboards.carom.activity.match.practice;

import android.app.Activity;
import android.graphics.Rect;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvovik.libs.mwlib.system.MWSound;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

public final class PracticeBoard {
	/** Opens the practice screen the way the home screen's button does and lets it lay out. */
	static <T extends Activity> ActivityController<T> open(Class<T> screen, int homeButtonId) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(homeButtonId).performClick();
		// Reusing the intent that the home button started gives the practice screen the same
		// extras it gets in the app.
		ActivityController<T> controller = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup();
		// Idling lets layout and posted work finish. tap() needs this because it reads the panel's
		// on-screen bounds.
		ShadowLooper.idleMainLooper();
		return controller;
	}

	/**
	 * Only an ACTION_UP is sent, at the panel's horizontal centre and a quarter of its height in
	 * from the top or bottom. For a panel spanning y 100 to 500, upper taps land at 200 and lower
	 * taps at 400. Going through dispatchTouchEvent lets the screen's own touch handling decide
	 * which panel and which half were hit.
	 */
	public static void tap(Activity activity, int panelId, boolean upper) {
		Rect r = new Rect();
		activity.findViewById(panelId).getGlobalVisibleRect(r);
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.exactCenterX(), upper ? r.top + r.height() / 4f : r.bottom - r.height() / 4f, 0);
		activity.dispatchTouchEvent(up);
		up.recycle();
	}

	static String score(Activity activity, int panelId) {
		View panel = activity.findViewById(panelId);
		// The tens and units digits sit in two text views, joined here as one string such as "07".
		return ((TextView) panel.findViewById(R.id.tvMatchPracticeScoreL)).getText() + "" + ((TextView) panel.findViewById(R.id.tvMatchPracticeScoreR)).getText();
	}

	/**
	 * Reads the private soundPool field of the MWSound singleton by reflection, then returns how
	 * many playbacks of the given raw resource its shadow recorded.
	 */
	public static int plays(int rawId) throws Exception {
		Field pool = MWSound.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(MWSound.getInstance())).getResourcePlaybacks(rawId).size();
	}
}
