/*
 * Runs a four-player carom practice scoreboard. Tapping the upper or lower half of a player's
 * score panel raises or lowers that score within fixed bounds, speaks the new value aloud and
 * redraws all panels. Scores live in four DataPlayer objects; they are saved to shared preferences
 * on pause and reloaded on resume, so they survive leaving the screen. When the time-limit
 * preference is on, every score redraw restarts a countdown that a Handler ticks once a second
 * into a progress bar. initValues and setFonts use the LayoutPlayer objects that initLayouts
 * builds, so initLayouts must run first.
 */
package com.calvovik.scoreboards.carom.activity.match.practice;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvovik.libs.mwlib.Enums;
import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.system.MWLog;
import com.calvovik.libs.mwlib.system.MWSharedPreference;
import com.calvovik.libs.mwlib.system.MWSound;
import com.calvovik.libs.mwlib.system.MWToast;
import com.calvovik.libs.mwlib.system.MWTypeface;
import com.calvovik.scoreboards.carom.Constants;
import com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.activity._extend.MWActivityAdView;
import com.calvovik.scoreboards.carom.data.DataInfo;
import com.calvovik.scoreboards.carom.data.DataPlayer;
import com.calvovik.scoreboards.carom.data.LayoutPlayer;

public class MatchPractice4Activity extends MWActivityAdView implements View.OnClickListener, TextToSpeech.OnInitListener {

	private LinearLayout llTopMenuButton;
	private Button btMatchFriendlyInit;
	private Button btMatchFriendlyChangeBall;
	private Button btMatchFriendlyExit;
	private ProgressBar pbMatchTimer;
	private TextToSpeech textToSpeech;

	// Ticks once per second while the turn timer runs
	private Handler handlerProgress = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The next tick is queued before the work is done. The loop therefore only stops
			// because setProgressTimer removes this pending message when the count reaches zero,
			// or because onPause or a restart removes it.
			handlerProgress.sendEmptyMessageDelayed(0, 1000);
			setProgressTimer();
		}
	};

	private LayoutPlayer layoutPlayer1 = null;
	private LayoutPlayer layoutPlayer2 = null;
	private LayoutPlayer layoutPlayer3 = null;
	private LayoutPlayer layoutPlayer4 = null;

	private DataPlayer dataPlayer1 = null;
	private DataPlayer dataPlayer2 = null;
	private DataPlayer dataPlayer3 = null;
	private DataPlayer dataPlayer4 = null;
	private DataInfo dataInfo = null;

	/**
	 * Seconds left in the current countdown. UPDATE_SCORE resets it to the rule limit, and
	 * setProgressTimer decrements it once per tick.
	 */
	private int timerCount;
	/**
	 * Loaded from the matchTimeLimit preference in initValues. When false, the countdown is never
	 * started.
	 */
	private boolean isTimeLimit = false;

	// Activity

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_match_practice4, Enums.MW_SCREEN.FULL_SCREEN);
	}

	@Override
	public void initLayouts() {
		// The top menu is inflated into this container first, because the three buttons looked up
		// next live only in the inflated layout.
		llTopMenuButton = (LinearLayout) findViewById(R.id.llTopMenuButton);
		LayoutInflater inflater = (LayoutInflater) MWLibs.getCurrentActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.include_top_menu_match_practice, llTopMenuButton, true);

		btMatchFriendlyInit = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btMatchPracticeInit);
		btMatchFriendlyChangeBall = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btMatchPracticeChangeBall);
		btMatchFriendlyExit = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btMatchPracticeExit);
		btMatchFriendlyInit.setOnClickListener(this);
		btMatchFriendlyChangeBall.setOnClickListener(this);
		// The change-ball button stays clickable but is drawn dimmed; its click only shows a
		// toast.
		btMatchFriendlyChangeBall.setAlpha(0.5f);

		btMatchFriendlyExit.setOnClickListener(this);
		pbMatchTimer = (ProgressBar) MWLibs.getCurrentActivity().findViewById(R.id.pbMatchTimer);

		layoutPlayer1 = new LayoutPlayer();
		layoutPlayer1.setIcScore(findViewById(R.id.icMatchPractice1));
		layoutPlayer1.setTvPlayerName((TextView) findViewById(R.id.tvMatchPracticePlayer1));
		// A TextView must be selected for a marquee ellipsize to scroll, so long names can move if
		// the layout asks for it.
		layoutPlayer1.getTvPlayerName().setSelected(true);
		// The digit TextViews share the same ids in every included score panel. Searching from
		// each panel's own view keeps each player bound to its own digits.
		layoutPlayer1.setTvScoreL((TextView) layoutPlayer1.getIcScore().findViewById(R.id.tvMatchPracticeScoreL));
		layoutPlayer1.setTvScoreR((TextView) layoutPlayer1.getIcScore().findViewById(R.id.tvMatchPracticeScoreR));

		layoutPlayer2 = new LayoutPlayer();
		layoutPlayer2.setIcScore(findViewById(R.id.icMatchPractice2));
		layoutPlayer2.setTvPlayerName((TextView) findViewById(R.id.tvMatchPracticePlayer2));
		layoutPlayer2.getTvPlayerName().setSelected(true);
		layoutPlayer2.setTvScoreL((TextView) layoutPlayer2.getIcScore().findViewById(R.id.tvMatchPracticeScoreL));
		layoutPlayer2.setTvScoreR((TextView) layoutPlayer2.getIcScore().findViewById(R.id.tvMatchPracticeScoreR));

		layoutPlayer3 = new LayoutPlayer();
		layoutPlayer3.setIcScore(findViewById(R.id.icMatchPractice3));
		layoutPlayer3.setTvPlayerName((TextView) findViewById(R.id.tvMatchPracticePlayer3));
		layoutPlayer3.getTvPlayerName().setSelected(true);
		layoutPlayer3.setTvScoreL((TextView) layoutPlayer3.getIcScore().findViewById(R.id.tvMatchPracticeScoreL));
		layoutPlayer3.setTvScoreR((TextView) layoutPlayer3.getIcScore().findViewById(R.id.tvMatchPracticeScoreR));

		layoutPlayer4 = new LayoutPlayer();
		layoutPlayer4.setIcScore(findViewById(R.id.icMatchPractice4));
		layoutPlayer4.setTvPlayerName((TextView) findViewById(R.id.tvMatchPracticePlayer4));
		layoutPlayer4.getTvPlayerName().setSelected(true);
		layoutPlayer4.setTvScoreL((TextView) layoutPlayer4.getIcScore().findViewById(R.id.tvMatchPracticeScoreL));
		layoutPlayer4.setTvScoreR((TextView) layoutPlayer4.getIcScore().findViewById(R.id.tvMatchPracticeScoreR));

		super.initLayouts();
	}

	@Override
	public void initValues() {
		super.initValues();
		MWLog.DEBUG();
		dataInfo = new DataInfo();
		// Reread on every call, including the reset button, so a changed preference takes effect
		// after a reset.
		isTimeLimit = MWSharedPreference.getBoolean("matchTimeLimit");

		dataPlayer1 = new DataPlayer();
		dataPlayer1.setStrName(getString(R.string.match_practice_player_name1));

		dataPlayer2 = new DataPlayer();
		dataPlayer2.setStrName(getString(R.string.match_practice_player_name2));

		dataPlayer3 = new DataPlayer();
		dataPlayer3.setStrName(getString(R.string.match_practice_player_name3));

		dataPlayer4 = new DataPlayer();
		dataPlayer4.setStrName(getString(R.string.match_practice_player_name4));

		// The speech engine is created only once. Later calls from the reset button reuse it
		// instead of opening a second engine.
		if (textToSpeech == null) {
			textToSpeech = new TextToSpeech(this, this);
		}
		// Draws names, colours and scores from the fresh player objects. Through UPDATE_SCORE,
		// this also restarts the countdown when the limit is on.
		onUpdate(UPDATE_MATCH.GAME_READY);
		setAdView(R.id.adView);
	}

	// TextToSpeech

	@Override
	public void onInit(int status) {
		// Pitch and rate are set only when the engine came up. On failure the defaults are left
		// and the engine object is still used by ttsSay.
		if (status != TextToSpeech.ERROR) {
			textToSpeech.setPitch(1.0f);
			textToSpeech.setSpeechRate(1.0f);
			MWLog.DEBUG("textToSpeech 초기화");
		}
	}

	@Override
	public void setFonts() {
		super.setFonts();
		Typeface typefaceDigitalNumber = MWTypeface.getInstance().fontType("digital_number");
		Typeface typefaceNanumExtraBold = MWTypeface.getInstance().fontType("nanum_gothic_extra_bold");

		layoutPlayer1.getTvPlayerName().setTypeface(typefaceNanumExtraBold);
		layoutPlayer2.getTvPlayerName().setTypeface(typefaceNanumExtraBold);
		layoutPlayer3.getTvPlayerName().setTypeface(typefaceNanumExtraBold);
		layoutPlayer4.getTvPlayerName().setTypeface(typefaceNanumExtraBold);

		layoutPlayer1.getTvScoreL().setTypeface(typefaceDigitalNumber);
		layoutPlayer1.getTvScoreR().setTypeface(typefaceDigitalNumber);
		layoutPlayer2.getTvScoreL().setTypeface(typefaceDigitalNumber);
		layoutPlayer2.getTvScoreR().setTypeface(typefaceDigitalNumber);
		layoutPlayer3.getTvScoreL().setTypeface(typefaceDigitalNumber);
		layoutPlayer3.getTvScoreR().setTypeface(typefaceDigitalNumber);
		layoutPlayer4.getTvScoreL().setTypeface(typefaceDigitalNumber);
		layoutPlayer4.getTvScoreR().setTypeface(typefaceDigitalNumber);
	}

	@Override
	public void onClick(View v) {
		// Every button click plays the same sound before it is handled.
		MWSound.getInstance().play(102);
		switch (v.getId()) {
		case R.id.btMatchPracticeInit:
			MWToast.showToast(getString(R.string.match_practice_toast_init_game));
			// initValues replaces the player objects, and the zeros written next are then read
			// back into them. The stored and shown scores both end at 0 even if the new objects
			// start with other values.
			initValues();
			setSharedPreferenceData(0, 0, 0, 0);
			break;
		case R.id.btMatchPracticeChangeBall:
			MWToast.showToast(getString(R.string.match_practice_toast_change_ball_cant));
			break;
		case R.id.btMatchPracticeExit:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Redraws part of the scoreboard. GAME_READY is a full redraw that runs UPDATE_INFO_PLAYER and
	 * then UPDATE_SCORE through a recursive call.
	 */
	private void onUpdate(UPDATE_MATCH displayType) {
		MWLog.DEBUG(displayType.toString());
		switch (displayType) {
		case GAME_READY:
			onUpdate(UPDATE_MATCH.UPDATE_INFO_PLAYER);
			onUpdate(UPDATE_MATCH.UPDATE_SCORE);
			break;
		case UPDATE_INFO_PLAYER:
			// Each seat has a fixed colour that does not depend on the player data.
			layoutPlayer1.getTvScoreL().setBackgroundResource(R.drawable.score_white);
			layoutPlayer1.getTvScoreR().setBackgroundResource(R.drawable.score_white);

			layoutPlayer2.getTvScoreL().setBackgroundResource(R.drawable.score_yellow);
			layoutPlayer2.getTvScoreR().setBackgroundResource(R.drawable.score_yellow);

			layoutPlayer3.getTvScoreL().setBackgroundResource(R.drawable.score_cyan);
			layoutPlayer3.getTvScoreR().setBackgroundResource(R.drawable.score_cyan);

			layoutPlayer4.getTvScoreL().setBackgroundResource(R.drawable.score_green);
			layoutPlayer4.getTvScoreR().setBackgroundResource(R.drawable.score_green);

			layoutPlayer1.getTvPlayerName().setText(dataPlayer1.getStrName());
			layoutPlayer2.getTvPlayerName().setText(dataPlayer2.getStrName());
			layoutPlayer3.getTvPlayerName().setText(dataPlayer3.getStrName());
			layoutPlayer4.getTvPlayerName().setText(dataPlayer4.getStrName());
			break;
		case UPDATE_SCORE:
			// A score is split across two panels as its tens and ones digits. For example, 37
			// shows 3 and 7, and 7 shows 0 and 7.
			layoutPlayer1.getTvScoreL().setText("" + dataPlayer1.getIntScore() / 10);
			layoutPlayer1.getTvScoreR().setText("" + dataPlayer1.getIntScore() % 10);
			layoutPlayer2.getTvScoreL().setText("" + dataPlayer2.getIntScore() / 10);
			layoutPlayer2.getTvScoreR().setText("" + dataPlayer2.getIntScore() % 10);
			layoutPlayer3.getTvScoreL().setText("" + dataPlayer3.getIntScore() / 10);
			layoutPlayer3.getTvScoreR().setText("" + dataPlayer3.getIntScore() % 10);
			layoutPlayer4.getTvScoreL().setText("" + dataPlayer4.getIntScore() / 10);
			layoutPlayer4.getTvScoreR().setText("" + dataPlayer4.getIntScore() % 10);

			// Any score change or full redraw clears the pending tick and restarts from the full
			// limit. Each turn therefore gets a fresh countdown.
			if (isTimeLimit) {
				handlerProgress.removeMessages(0);
				timerCount = Constants.MATCH_RULE.LIMIT_SECOND;
				handlerProgress.sendEmptyMessageDelayed(0, 1000);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger lifting counts, so one tap changes a score once. The base class still
		// gets the event either way.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			onCheckEvent(event);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Finds which score panel the tap fell in, using screen rectangles that are measured fresh on
	 * each tap. It then moves that player's score by one, speaks it and redraws.
	 */
	private void onCheckEvent(MotionEvent event) {
		Rect rcScore = null;
		Rect rcScore1 = new Rect();
		Rect rcScore2 = new Rect();
		Rect rcScore3 = new Rect();
		Rect rcScore4 = new Rect();

		layoutPlayer1.getIcScore().getGlobalVisibleRect(rcScore1);
		layoutPlayer2.getIcScore().getGlobalVisibleRect(rcScore2);
		layoutPlayer3.getIcScore().getGlobalVisibleRect(rcScore3);
		layoutPlayer4.getIcScore().getGlobalVisibleRect(rcScore4);

		// The bounds are strict, so a tap exactly on an edge misses. Panels are tried from 1 to 4,
		// and the first match wins.
		if (event.getX() > rcScore1.left && event.getX() < rcScore1.right && event.getY() > rcScore1.top && event.getY() < rcScore1.bottom) {
			rcScore = rcScore1;
		} else if (event.getX() > rcScore2.left && event.getX() < rcScore2.right && event.getY() > rcScore2.top && event.getY() < rcScore2.bottom) {
			rcScore = rcScore2;
		} else if (event.getX() > rcScore3.left && event.getX() < rcScore3.right && event.getY() > rcScore3.top && event.getY() < rcScore3.bottom) {
			rcScore = rcScore3;
		} else if (event.getX() > rcScore4.left && event.getX() < rcScore4.right && event.getY() > rcScore4.top && event.getY() < rcScore4.bottom) {
			rcScore = rcScore4;
		}

		if (rcScore != null) {
			// Upper half of a score panel counts up, lower half counts down
			if (event.getY() > rcScore.top && event.getY() < rcScore.top + rcScore.height() / 2) {
				dataInfo.setIsTouchScoreUp(true);
				MWLog.DEBUG("isScoreUp");
			} else if (event.getY() > rcScore.top + rcScore.height() / 2 && event.getY() < rcScore.bottom) {
				dataInfo.setIsTouchScoreUp(false);
				MWLog.DEBUG("isScoreDown");
			}

			if (dataInfo.isTouchScoreUp()) {
				if (rcScore == rcScore1) {
					// An increment is skipped at the maximum and a decrement is skipped at the
					// minimum. Nothing is spoken in those cases, but the redraw below still runs
					// and restarts the countdown.
					if (dataPlayer1.getIntScore() < Constants.MATCH_FRIENDLY.SCORE_MAX) {
						dataPlayer1.setIntScore(dataPlayer1.getIntScore() + 1);
						ttsSay(dataPlayer1.getIntScore());
					}
				} else if (rcScore == rcScore2) {
					if (dataPlayer2.getIntScore() < Constants.MATCH_FRIENDLY.SCORE_MAX) {
						dataPlayer2.setIntScore(dataPlayer2.getIntScore() + 1);
						ttsSay(dataPlayer2.getIntScore());
					}
				} else if (rcScore == rcScore3) {
					if (dataPlayer3.getIntScore() < Constants.MATCH_FRIENDLY.SCORE_MAX) {
						dataPlayer3.setIntScore(dataPlayer3.getIntScore() + 1);
						ttsSay(dataPlayer3.getIntScore());
					}
				} else if (rcScore == rcScore4) {
					if (dataPlayer4.getIntScore() < Constants.MATCH_FRIENDLY.SCORE_MAX) {
						dataPlayer4.setIntScore(dataPlayer4.getIntScore() + 1);
						ttsSay(dataPlayer4.getIntScore());
					}
				}
			} else {
				if (rcScore == rcScore1) {
					if (dataPlayer1.getIntScore() > Constants.MATCH_FRIENDLY.SCORE_MIN) {
						dataPlayer1.setIntScore(dataPlayer1.getIntScore() - 1);
						ttsSay(dataPlayer1.getIntScore());
					}
				} else if (rcScore == rcScore2) {
					if (dataPlayer2.getIntScore() > Constants.MATCH_FRIENDLY.SCORE_MIN) {
						dataPlayer2.setIntScore(dataPlayer2.getIntScore() - 1);
						ttsSay(dataPlayer2.getIntScore());
					}
				} else if (rcScore == rcScore3) {
					if (dataPlayer3.getIntScore() > Constants.MATCH_FRIENDLY.SCORE_MIN) {
						dataPlayer3.setIntScore(dataPlayer3.getIntScore() - 1);
						ttsSay(dataPlayer3.getIntScore());
					}
				} else if (rcScore == rcScore4) {
					if (dataPlayer4.getIntScore() > Constants.MATCH_FRIENDLY.SCORE_MIN) {
						dataPlayer4.setIntScore(dataPlayer4.getIntScore() - 1);
						ttsSay(dataPlayer4.getIntScore());
					}
				}
			}
			// Runs for every tap inside a panel, even when the score did not change.
			onUpdate(UPDATE_MATCH.UPDATE_SCORE);
		}
	}

	/**
	 * Runs once per Handler tick. It shows the current count, then decrements it. For example, a
	 * limit of 3 shows 3, then 2, then 1; on the third tick the count reaches 0, so the end sound
	 * plays, the bar is hidden and the loop stops.
	 */
	private void setProgressTimer() {
		pbMatchTimer.setVisibility(View.VISIBLE);
		pbMatchTimer.setProgress(timerCount);
		timerCount--;
		MWLog.DEBUG("timerCount : " + timerCount);

		// The checks use the value after the decrement, so each announcement comes on the tick
		// that displayed one more.
		if (timerCount == 10) {
			ttsSay(10, "초");
		}

		if (timerCount == 5) {
			ttsSay(5, "초");
		}

		if (timerCount == 0) {
			MWLog.DEBUG("timer finished");
			MWSound.getInstance().play(103);
			pbMatchTimer.setVisibility(View.INVISIBLE);
			handlerProgress.removeMessages(0);
		}
	}

	/**
	 * Writes the four scores to preferences, reads them back into the player objects and redraws
	 * everything. The stored values and the screen therefore always match after a call.
	 */
	private void setSharedPreferenceData(int player1, int player2, int player3, int player4) {
		MWSharedPreference.put("playerScore1", player1);
		MWSharedPreference.put("playerScore2", player2);
		MWSharedPreference.put("playerScore3", player3);
		MWSharedPreference.put("playerScore4", player4);
		getSharedPreferenceData();
		onUpdate(UPDATE_MATCH.GAME_READY);
	}

	/**
	 * Only the scores are loaded here; names come from string resources in initValues.
	 */
	private void getSharedPreferenceData() {
		dataPlayer1.setIntScore(MWSharedPreference.getInteger("playerScore1"));
		dataPlayer2.setIntScore(MWSharedPreference.getInteger("playerScore2"));
		dataPlayer3.setIntScore(MWSharedPreference.getInteger("playerScore3"));
		dataPlayer4.setIntScore(MWSharedPreference.getInteger("playerScore4"));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the scores saved on pause. Through GAME_READY, this also restarts the countdown
		// when the limit is on.
		getSharedPreferenceData();
		onUpdate(UPDATE_MATCH.GAME_READY);
	}

	@Override
	public void onPause() {
		// Saving redraws through GAME_READY, which can queue a new tick. The removal that follows
		// must come after this save, or the countdown would keep running while the screen is
		// paused.
		setSharedPreferenceData(dataPlayer1.getIntScore(), dataPlayer2.getIntScore(), dataPlayer3.getIntScore(), dataPlayer4.getIntScore());
		handlerProgress.removeMessages(0);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (textToSpeech != null) {
			// Pending speech is stopped before the engine is released. The engine can't be used
			// after shutdown.
			textToSpeech.stop();
			textToSpeech.shutdown();
		}
		super.onDestroy();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void ttsSay(int score) {
		// QUEUE_FLUSH drops any speech still queued. With quick taps, only the latest score is
		// heard.
		textToSpeech.speak(String.valueOf(score), TextToSpeech.QUEUE_FLUSH, null);
		MWLog.DEBUG();
	}

	private void ttsSay(int seconds, String type) {
		// Speaks the count followed by the unit text that type selects. A type that matches
		// neither branch speaks nothing.
		if (type == "second") {
			textToSpeech.speak(String.valueOf(seconds) + "second", TextToSpeech.QUEUE_FLUSH, null);
		} else if (type == "초") {
			textToSpeech.speak(String.valueOf(seconds) + "초", TextToSpeech.QUEUE_FLUSH, null);
		}
		MWLog.DEBUG();
	}
}
