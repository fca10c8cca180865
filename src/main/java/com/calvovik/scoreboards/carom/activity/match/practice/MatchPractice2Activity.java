/*
 * Runs a two-player practice scoreboard: tapping the upper or lower half of a player's score box
 * raises or lowers that score within fixed limits, speaks the new value aloud and redraws both
 * boxes. Every redraw goes through onUpdate, which can also restart an optional per-second
 * countdown shown on a progress bar and driven by a self-rescheduling Handler. Scores and which
 * side holds the white ball are written to shared preferences on pause and read back on resume,
 * then the two box layouts are swapped if the shown side does not match the stored one. The
 * top-menu buttons reset the game, switch sides, or close the screen.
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
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.activity._extend.MWActivityAdView;
import com.calvovik.scoreboards.carom.data.DataInfo;
import com.calvovik.scoreboards.carom.data.DataPlayer;
import com.calvovik.scoreboards.carom.data.LayoutPlayer;

public class MatchPractice2Activity extends MWActivityAdView implements View.OnClickListener, TextToSpeech.OnInitListener {
    /**
     * Created once in initValues, kept across resets, and stopped and shut down in onDestroy.
     */
    private TextToSpeech textToSpeech;  // TTS 변수 선언

    private LinearLayout llTopMenuButton;
    private Button btMatchFriendlyInit;         // 초기화
    private Button btMatchFriendlyChangeBall;
    private Button btMatchFriendlyExit;         // 나가기
    /**
     * Each tick schedules the next one before updating the bar, so the removeMessages call in
     * setProgressTimer at zero cancels that pending tick and ends the loop.
     */
    private Handler handlerProgress = new Handler() {
        public void handleMessage(Message msg) {
            handlerProgress.sendEmptyMessageDelayed(0, 1000);
            setProgressTimer();
        }
    };
    private ProgressBar pbMatchTimer;
    /**
     * Seconds left in the countdown; set to the rule limit whenever scores are redrawn and lowered
     * by one per tick.
     */
    private int timerCount;     // 시간제한 카운트
    /**
     * Holds whichever score box currently shows the white-ball player; doSwapPlayer exchanges this
     * with layoutPlayerAway, so after a swap it refers to the second box view.
     */
    private LayoutPlayer layoutPlayerHome = null;
    private LayoutPlayer layoutPlayerAway = null;
    /**
     * Player data is never swapped, so the home player is always drawn in the box held by
     * layoutPlayerHome.
     */
    private DataPlayer dataPlayerHome = null;
    private DataPlayer dataPlayerAway = null;
    private DataInfo dataInfo = null;
    /**
     * Read from the "matchTimeLimit" preference in initValues; when false the countdown never
     * starts.
     */
    private boolean isTimeLimit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_match_practice2, Enums.MW_SCREEN.FULL_SCREEN);
    }

    @Override
    public void initLayouts() {
        llTopMenuButton = (LinearLayout) findViewById(R.id.llTopMenuButton);
        LayoutInflater inflater = (LayoutInflater) MWLibs.getCurrentActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The buttons looked up below exist only inside this inflated menu, so this inflate must
        // come before those lookups.
        inflater.inflate(R.layout.include_top_menu_match_practice, llTopMenuButton, true);

        btMatchFriendlyInit = (Button) (MWLibs.getCurrentActivity().findViewById(R.id.btMatchPracticeInit));
        btMatchFriendlyChangeBall = (Button) (MWLibs.getCurrentActivity().findViewById(R.id.btMatchPracticeChangeBall));
        btMatchFriendlyExit = (Button) (MWLibs.getCurrentActivity().findViewById(R.id.btMatchPracticeExit));

        btMatchFriendlyInit.setOnClickListener(this);
        btMatchFriendlyChangeBall.setOnClickListener(this);
        btMatchFriendlyExit.setOnClickListener(this);

        pbMatchTimer = (ProgressBar) MWLibs.getCurrentActivity().findViewById(R.id.pbMatchTimer);

        layoutPlayerHome = new LayoutPlayer();
        layoutPlayerHome.setIcScore(findViewById(R.id.icMatchPractice1));
        layoutPlayerHome.setTvPlayerName((TextView) findViewById(R.id.tvMatchPracticePlayer1));
        layoutPlayerHome.getTvPlayerName().setSelected(true);
        // Both score boxes reuse the same child ids, so each lookup is scoped to its own included
        // view to keep the two boxes apart.
        layoutPlayerHome.setTvScoreL((TextView) layoutPlayerHome.getIcScore().findViewById(R.id.tvMatchPracticeScoreL));
        layoutPlayerHome.setTvScoreR((TextView) layoutPlayerHome.getIcScore().findViewById(R.id.tvMatchPracticeScoreR));

        layoutPlayerAway = new LayoutPlayer();
        layoutPlayerAway.setIcScore(findViewById(R.id.icMatchPractice2));
        layoutPlayerAway.setTvPlayerName((TextView) findViewById(R.id.tvMatchPracticePlayer2));
        layoutPlayerAway.getTvPlayerName().setSelected(true);
        layoutPlayerAway.setTvScoreL((TextView) layoutPlayerAway.getIcScore().findViewById(R.id.tvMatchPracticeScoreL));
        layoutPlayerAway.setTvScoreR((TextView) layoutPlayerAway.getIcScore().findViewById(R.id.tvMatchPracticeScoreR));

        super.initLayouts();
    }

    @Override
    public void initValues() {
        super.initValues();
        MWLog.DEBUG();

        dataInfo = new DataInfo();

        isTimeLimit = MWSharedPreference.getBoolean("matchTimeLimit");

        dataPlayerHome = new DataPlayer();
        dataPlayerHome.setStrName(getString(R.string.match_practice_player_name1));
        dataPlayerAway = new DataPlayer();
        dataPlayerAway.setStrName(getString(R.string.match_practice_player_name2));

        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(this, this);
        }

        // Draws names and scores into the views bound by initLayouts, which must already have run.
        onUpdate(com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH.GAME_READY);

        setAdView(R.id.adView);
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.ERROR) {
            textToSpeech.setPitch(1.0f);       // 음성 톤 (1.0 - 보통의 톤으로 설정)
            textToSpeech.setSpeechRate(1.0f);  // 읽는 속도 (1.0 - 보통의 속도로 설정)
            MWLog.DEBUG("textToSpeech 초기화");
        }
    }

    @Override
    public void setFonts() {
        super.setFonts();
        Typeface typefaceDigitalNumber = MWTypeface.getInstance().fontType("digital_number");   // 디지털 폰트
        Typeface typefaceNanumExtraBold = MWTypeface.getInstance().fontType("nanum_gothic_extra_bold");

        // Uses the views set up in initLayouts, so it must run after that method.
        layoutPlayerHome.getTvPlayerName().setTypeface(typefaceNanumExtraBold);
        layoutPlayerAway.getTvPlayerName().setTypeface(typefaceNanumExtraBold);

        layoutPlayerHome.getTvScoreL().setTypeface(typefaceDigitalNumber);
        layoutPlayerHome.getTvScoreR().setTypeface(typefaceDigitalNumber);
        layoutPlayerAway.getTvScoreL().setTypeface(typefaceDigitalNumber);
        layoutPlayerAway.getTvScoreR().setTypeface(typefaceDigitalNumber);
    }

    @Override
    public void onClick(View v) {
        MWSound.getInstance().play(102);

        switch (v.getId()) {
            case R.id.btMatchPracticeInit:
                MWToast.showToast(getString(R.string.match_practice_toast_init_game));
                // This replaces both players and the info object, swaps the views back when white
                // was on the right, then stores zero scores and left-white. The saved state then
                // matches what is shown.
                initValues();
                if (layoutPlayerHome.getIcScore().getId() != R.id.icMatchPractice1) doSwapPlayer();

                setSharedPreferenceData(0, 0, true);
                break;
            case R.id.btMatchPracticeChangeBall:
                MWToast.showToast(getString(R.string.match_practice_toast_change_ball));

                // Flips the stored side, then copies it into dataInfo so the value in memory
                // matches the saved one before the layouts are swapped.
                MWSharedPreference.put("isLeftWhitePractice", MWSharedPreference.getBoolean("isLeftWhitePractice") == false ? true : false);
                dataInfo.setIsLeftWhite(MWSharedPreference.getBoolean("isLeftWhitePractice"));
                doSwapPlayer();
                break;
            case R.id.btMatchPracticeExit:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 홈/어웨이 레이아웃을 교체
     */
    private void doSwapPlayer() {
        // Swaps only the view holders, not the data, so the home player's name, score and white
        // background move to the other box on the next redraw.
        LayoutPlayer layoutPlayerTemp = layoutPlayerHome;
        layoutPlayerHome = layoutPlayerAway;
        layoutPlayerAway = layoutPlayerTemp;
        MWLog.DEBUG("홈/어웨이 레이아웃 스왑");
        onUpdate(com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH.GAME_READY);
    }

    /**
     * 화면표시
     */
    private void onUpdate(com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH displayType) {
        MWLog.DEBUG(displayType.toString());

        switch (displayType) {
            case GAME_READY:
                onUpdate(com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH.UPDATE_INFO_PLAYER);
                onUpdate(com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH.UPDATE_SCORE);
                break;
            // Colors are tied to the holder rather than the screen position: whichever box
            // layoutPlayerHome holds gets the white background and the other gets yellow.
            case UPDATE_INFO_PLAYER:
                layoutPlayerHome.getTvScoreL().setBackgroundResource(R.drawable.score_white);
                layoutPlayerHome.getTvScoreR().setBackgroundResource(R.drawable.score_white);

                layoutPlayerAway.getTvScoreL().setBackgroundResource(R.drawable.score_yellow);
                layoutPlayerAway.getTvScoreR().setBackgroundResource(R.drawable.score_yellow);

                layoutPlayerHome.getTvPlayerName().setText(dataPlayerHome.getStrName());
                layoutPlayerAway.getTvPlayerName().setText(dataPlayerAway.getStrName());
                break;
            case UPDATE_SCORE:
                // Splits the score into two digit views, for example 23 shows "2" on the left and
                // "3" on the right.
                layoutPlayerHome.getTvScoreL().setText("" + dataPlayerHome.getIntScore() / 10);
                layoutPlayerHome.getTvScoreR().setText("" + dataPlayerHome.getIntScore() % 10);
                layoutPlayerAway.getTvScoreL().setText("" + dataPlayerAway.getIntScore() / 10);
                layoutPlayerAway.getTvScoreR().setText("" + dataPlayerAway.getIntScore() % 10);

                // Any redraw with scores, including a tap that changes nothing, restarts the
                // countdown at the full limit and drops any tick already pending.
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
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                onCheckEvent(event);
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    private void onCheckEvent(MotionEvent event) {
        Rect rcScore = null;
        Rect rcScore1 = new Rect();
        Rect rcScore2 = new Rect();

        // Box bounds are read on every tap, so they follow the current swap state without being
        // cached.
        layoutPlayerHome.getIcScore().getGlobalVisibleRect(rcScore1);
        layoutPlayerAway.getIcScore().getGlobalVisibleRect(rcScore2);

        // Uses strict comparisons, so a tap exactly on a box edge hits neither box and nothing
        // changes.
        if (event.getX() > rcScore1.left && event.getX() < rcScore1.right && event.getY() > rcScore1.top && event.getY() < rcScore1.bottom) {
            rcScore = rcScore1;
        } else {
            if (event.getX() > rcScore2.left && event.getX() < rcScore2.right && event.getY() > rcScore2.top && event.getY() < rcScore2.bottom) {
                rcScore = rcScore2;
            }
        }

        if (rcScore != null) {
            // For a box with top 100 and height 200, y between 100 and 200 counts as up and y
            // between 200 and 300 counts as down; y exactly 200 matches neither and keeps the
            // previous up/down flag from dataInfo.
            if (event.getY() > rcScore.top && event.getY() < rcScore.top + rcScore.height() / 2) {
                dataInfo.setIsTouchScoreUp(true);
                MWLog.DEBUG("isScoreUp");
            } else {
                if (event.getY() > rcScore.top + rcScore.height() / 2 && event.getY() < rcScore.bottom) {
                    dataInfo.setIsTouchScoreUp(false);
                    MWLog.DEBUG("isScoreDown");
                }
            }

            if (dataInfo.isTouchScoreUp()) {
                // Compared by reference, so rcScore1 always means the box held by
                // layoutPlayerHome, whichever screen position it is in.
                if (rcScore == rcScore1) {
                    // Increments only while below the maximum, so a tap at the limit leaves the
                    // score unchanged and speaks nothing.
                    if (dataPlayerHome.getIntScore() < Constants.MATCH_FRIENDLY.SCORE_MAX) {
                        dataPlayerHome.setIntScore(dataPlayerHome.getIntScore() + 1);
                        ttsSay(dataPlayerHome.getIntScore());
                    }
                } else {
                    if (rcScore == rcScore2) {
                        if (dataPlayerAway.getIntScore() < Constants.MATCH_FRIENDLY.SCORE_MAX) {
                            dataPlayerAway.setIntScore(dataPlayerAway.getIntScore() + 1);
                            ttsSay(dataPlayerAway.getIntScore());
                        }
                    }
                }
            } else {
                if (rcScore == rcScore1) {
                    if (dataPlayerHome.getIntScore() > Constants.MATCH_FRIENDLY.SCORE_MIN) {
                        dataPlayerHome.setIntScore(dataPlayerHome.getIntScore() - 1);
                        ttsSay(dataPlayerHome.getIntScore());
                    }
                } else {
                    if (rcScore == rcScore2) {
                        if (dataPlayerAway.getIntScore() > Constants.MATCH_FRIENDLY.SCORE_MIN) {
                            dataPlayerAway.setIntScore(dataPlayerAway.getIntScore() - 1);
                            ttsSay(dataPlayerAway.getIntScore());
                        }
                    }
                }
            }
            // Redraws even if no score changed, which also restarts the countdown when the time
            // limit is on.
            onUpdate(com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH.UPDATE_SCORE);
        }
    }

    /**
     * @desc 시간제한 프로그레스바
     */
    private void setProgressTimer() {
        pbMatchTimer.setVisibility(View.VISIBLE);
        // The bar shows the value before the decrement; with a limit of 30 the first tick shows 30
        // and leaves 29.
        pbMatchTimer.setProgress(timerCount);
        timerCount--;
        MWLog.DEBUG("timerCount : " + timerCount);
        // These checks use the value after the decrement, so each spoken warning comes at the tick
        // that brings the count down to that number.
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
            // Cancels the tick already scheduled in handleMessage; the count stays at zero until
            // the next score redraw resets it.
            handlerProgress.removeMessages(0);
        }
    }

    /**
     * 현재 스코어를 SharedPreference에 저장
     *
     * @param playerHomeScore
     * @param playerAwayScore
     */
    private void setSharedPreferenceData(int playerHomeScore, int playerAwayScore, boolean isLeftWhite) {
        MWSharedPreference.put("playerScore1", playerHomeScore);
        MWSharedPreference.put("playerScore2", playerAwayScore);
        MWSharedPreference.put("isLeftWhitePractice", isLeftWhite);

        // Reads the just-written values back, so the in-memory scores and side always equal the
        // stored ones before the redraw.
        getSharedPreferenceData();

        onUpdate(com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH.GAME_READY);
    }

    /**
     * SharedPreference에서 정보 읽기
     */
    private void getSharedPreferenceData() {
        dataPlayerHome.setIntScore(MWSharedPreference.getInteger("playerScore1"));
        dataPlayerAway.setIntScore(MWSharedPreference.getInteger("playerScore2"));
        dataInfo.setIsLeftWhite(MWSharedPreference.getBoolean("isLeftWhitePractice"));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores scores and side from preferences, then swaps views when the shown side differs
        // from the stored one.
        getSharedPreferenceData();

        // Swaps when the stored side and the current layout disagree, for example stored
        // left-white true while layoutPlayerHome holds the second box.
        if (dataInfo.isLeftWhite() != (layoutPlayerHome.getIcScore().getId() == R.id.icMatchPractice1)) {
            doSwapPlayer();
        }

        onUpdate(com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH.GAME_READY);
    }

    @Override
    public void onPause() {
        // The save ends in a GAME_READY redraw that can schedule a timer tick, so the
        // removeMessages call must come after it to leave no tick pending while paused.
        setSharedPreferenceData(dataPlayerHome.getIntScore(), dataPlayerAway.getIntScore(), dataInfo.isLeftWhite());
        handlerProgress.removeMessages(0);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

        super.onDestroy();
    }

    /**
     * @desc TTS로 출력
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void ttsSay(int score) {
        // QUEUE_FLUSH drops any speech still queued, so quick repeated taps speak only the latest
        // score.
        textToSpeech.speak(String.valueOf(score), TextToSpeech.QUEUE_FLUSH, null);
        MWLog.DEBUG();
    }

    /**
     * @desc TTS로 출력
     */
    private void ttsSay(int seconds, String type) {
        // Matches the type by reference; setProgressTimer passes a string literal, and Java
        // interns identical literals, so its "초" argument selects the second branch.
        if (type == "second") {
            textToSpeech.speak(String.valueOf(seconds) + "second", TextToSpeech.QUEUE_FLUSH, null);

        } else if (type == "초") {
            textToSpeech.speak(String.valueOf(seconds) + "초", TextToSpeech.QUEUE_FLUSH, null);
        }
        MWLog.DEBUG();
    }
}
