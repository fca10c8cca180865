package com.calvovik.scoreboards.carom.activity.match.practice;
import android.graphics.Rect;
import android.view.View;
import com.calvovik.scoreboards.carom.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class DbgTest {
	@Test public void t() {
		MatchPractice2Activity a = PracticeBoard.open(MatchPractice2Activity.class, R.id.btMatchFriendly1).get();
		Rect r = new Rect(); View p = a.findViewById(R.id.icMatchPractice1);
		System.out.println("VIS " + p.getGlobalVisibleRect(r) + " " + r + " w=" + p.getWidth() + " h=" + p.getHeight() + " ad=" + a.findViewById(R.id.adView).getHeight() + " top=" + a.findViewById(R.id.llTopMenuButton).getHeight() + " decor=" + a.getWindow().getDecorView().getWidth());
		PracticeBoard.tap(a, R.id.icMatchPractice1, true);
		System.out.println("SCORE " + PracticeBoard.score(a, R.id.icMatchPractice1));
	}
}
