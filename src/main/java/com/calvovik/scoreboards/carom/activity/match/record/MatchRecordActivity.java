/*
 * Runs a two-player carom scoreboard screen: touches on a player's score panel add or take back
 * points, or close the other player's turn. Each closed turn is stored as a DataScore in
 * arScoreHome or arScoreAway. doGetAutoSave rebuilds every total, high run, turn and inning from
 * those two lists, and onUpdate dispatches each state change and screen refresh. Three
 * self-rescheduling Handlers drive the wall clock, the play time and the shot clock. A finished
 * match is written to the local database and can be captured and shared. Across onPause and
 * onResume the lists are saved to files, and the paused flag is kept in shared preferences.
 */
package com.calvovik.scoreboards.carom.activity.match.record;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvovik.libs.mwlib.Enums;
import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.datatype.MWDateFormatUtils;
import com.calvovik.libs.mwlib.datatype.MWStringFormatUtils;
import com.calvovik.libs.mwlib.system.MWDialog;
import com.calvovik.libs.mwlib.system.MWLog;
import com.calvovik.libs.mwlib.system.MWSharedPreference;
import com.calvovik.libs.mwlib.system.MWSound;
import com.calvovik.libs.mwlib.system.MWToast;
import com.calvovik.libs.mwlib.system.MWTypeface;
import com.calvovik.scoreboards.carom.Constants;
import com.calvovik.scoreboards.carom.Enums.MW_BALL_COLOR;
import com.calvovik.scoreboards.carom.Enums.MW_MATCH_RESULT;
import com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.activity._extend.MWActivityAdView;
import com.calvovik.scoreboards.carom.data.DataInfo;
import com.calvovik.scoreboards.carom.data.DataMatchResult;
import com.calvovik.scoreboards.carom.data.DataPlayer;
import com.calvovik.scoreboards.carom.data.DataScore;
import com.calvovik.scoreboards.carom.data.LayoutInfo;
import com.calvovik.scoreboards.carom.data.LayoutPlayer;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import static com.calvovik.scoreboards.carom.Enums.MW_MATCH_RESULT.DRAW;
import static com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH.GAME_EXIT;
import static com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH.GAME_FINISH;
import static com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH.GAME_PAUSE;
import static com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH.GAME_READY;
import static com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH.UPDATE_ALL;
import static com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH.UPDATE_INFO;
import static com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH.UPDATE_SCORE;
import static com.calvovik.scoreboards.carom.Enums.UPDATE_MATCH.UPDATE_UI;

/**
 * The activity answers its own button clicks and the start-up callback of the speech engine. Most
 * state changes go through onUpdate, which can call itself with narrower update types.
 */
public class MatchRecordActivity extends MWActivityAdView implements View.OnClickListener, TextToSpeech.OnInitListener {

    /**
     * Container that initLayouts fills with the inflated top-menu button row.
     */
    private LinearLayout llTopMenuButton;

    /**
     * Start, Pause, Resume, Cancel, New and Exit are shown or hidden by the UPDATE_UI case to fit
     * the current game state.
     */
    private Button btMatchRecordCancel;
    private Button btMatchRecordPause;
    private Button btMatchRecordResume;
    private Button btMatchRecordStart;
    private Button btMatchRecordNew;
    private Button btMatchRecordExit;

    /**
     * Shot-clock bar; setProgressTimer moves it one step a second and hides it when the count
     * reaches zero.
     */
    private ProgressBar pbMatchTimer;
    /**
     * Result overlay for the left panel (index 1) and the right panel (index 2), whichever ball
     * each holds.
     */
    private ImageView ivMatchRecordScoreResult1;
    private ImageView ivMatchRecordScoreResult2;

    /**
     * View holders; after initValues, layoutPlayerHome is always the panel of the white-ball
     * player.
     */
    private LayoutInfo layoutInfo = null;
    private LayoutPlayer layoutPlayerHome = null;
    private LayoutPlayer layoutPlayerAway = null;

    /**
     * After initValues, dataPlayerHome always holds the white ball and dataPlayerAway the yellow
     * one.
     */
    private DataInfo dataInfo = null;
    private DataPlayer dataPlayerHome = null;
    private DataPlayer dataPlayerAway = null;
    /**
     * One entry per closed turn (name, handicap, inning, run); doGetAutoSave sums these lists to
     * get the scores.
     */
    private ArrayList<DataScore> arScoreHome = new ArrayList<>();
    private ArrayList<DataScore> arScoreAway = new ArrayList<>();

    /**
     * Created anew and opened for each save in doSaveGameResult, then closed again.
     */
    private DatabaseOpenHelper databaseOpenHelper;

    /**
     * Read from preferences in initValues; the time limit enables the shot clock, the inning limit
     * enables a draw in doGetAutoSave.
     */
    private boolean isTimeLimit;
    private boolean isInningLimit;
    private int inningLimit;

    /**
     * Reads out score counts and shot-clock warnings; it is replaced on each initValues call and
     * released in onDestroy.
     */
    private TextToSpeech textToSpeech;

    /**
     * Seconds left on the shot clock; reset by GAME_START and UPDATE_SCORE, and decremented once
     * per tick by setProgressTimer.
     */
    private int timerCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in full-screen mode through the base class's setView.
        setView(R.layout.activity_match_record, Enums.MW_SCREEN.FULL_SCREEN);
    }

    /**
     * Looks up every view once and groups them into LayoutInfo and LayoutPlayer holders; the base
     * class's initLayouts is called last.
     */
    @Override
    public void initLayouts() {

        llTopMenuButton = (LinearLayout) findViewById(R.id.llTopMenuButton);
        // The top-menu row is inflated into llTopMenuButton first, so the button lookups below can
        // find views that only exist in that included layout.
        LayoutInflater inflater = (LayoutInflater) MWLibs.getCurrentActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.include_top_menu_match_record, llTopMenuButton, true);

        btMatchRecordCancel = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btMatchRecordCancel);
        btMatchRecordPause = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btMatchRecordPause);
        btMatchRecordResume = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btMatchRecordResume);
        btMatchRecordStart = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btMatchRecordStart);
        btMatchRecordNew = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btMatchRecordNew);
        btMatchRecordExit = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btMatchRecordExit);

        // Every button routes to the same onClick, which turns its id into an onUpdate event.
        btMatchRecordCancel.setOnClickListener(this);
        btMatchRecordPause.setOnClickListener(this);
        btMatchRecordResume.setOnClickListener(this);
        btMatchRecordStart.setOnClickListener(this);
        btMatchRecordNew.setOnClickListener(this);
        btMatchRecordExit.setOnClickListener(this);

        pbMatchTimer = (ProgressBar) MWLibs.getCurrentActivity().findViewById(R.id.pbMatchTimer);
        ivMatchRecordScoreResult1 = (ImageView) findViewById(R.id.ivMatchRecordScoreResult1);
        ivMatchRecordScoreResult2 = (ImageView) findViewById(R.id.ivMatchRecordScoreResult2);

        layoutInfo = new LayoutInfo();
        layoutInfo.setIcInfo(findViewById(R.id.icMatchRecordInfo));
        layoutInfo.setSvMatchRecordInnings((ScrollView) layoutInfo.getIcInfo().findViewById(R.id.svMatchRecordInnings));
        layoutInfo.setTvInningCurrent((TextView) layoutInfo.getIcInfo().findViewById(R.id.tvMatchRecordInningCurrent));
        layoutInfo.setTvInnings1((TextView) layoutInfo.getIcInfo().findViewById(R.id.tvMatchRecordInnings1));
        layoutInfo.setTvInnings2((TextView) layoutInfo.getIcInfo().findViewById(R.id.tvMatchRecordInnings2));
        layoutInfo.setTvInningsTitle((TextView) layoutInfo.getIcInfo().findViewById(R.id.tvMatchRecordInningsTitle));
        layoutInfo.setTvClock((TextView) layoutInfo.getIcInfo().findViewById(R.id.tvMatchRecordClock));

        // At this point Home is the left panel (index 1) and Away the right one; initValues swaps
        // the two holders when white plays from the right.
        layoutPlayerHome = new LayoutPlayer();
        layoutPlayerHome.setIcScore(findViewById(R.id.icMatchRecordScore1));
        layoutPlayerHome.setTvScoreWrap((TextView) findViewById(R.id.tvMatchRecordScorePlayer1));
        layoutPlayerHome.setTvScoreL((TextView) layoutPlayerHome.getIcScore().findViewById(R.id.tvMatchRecordScoreL));
        layoutPlayerHome.setTvScoreR((TextView) layoutPlayerHome.getIcScore().findViewById(R.id.tvMatchRecordScoreR));
        layoutPlayerHome.setIcPlayer(findViewById(R.id.icMatchRecordScorePlayer1));
        layoutPlayerHome.setTvPlayerName((TextView) layoutPlayerHome.getIcPlayer().findViewById(R.id.tvMatchRecordPlayer));
        // Selection is what lets a TextView marquee scroll a long name.
        layoutPlayerHome.getTvPlayerName().setSelected(true); // 롤링 텍스트 사용
        layoutPlayerHome.setTvPlayerHandicap((TextView) layoutPlayerHome.getIcPlayer().findViewById(R.id.tvMatchRecordHandicap));
        layoutPlayerHome.setIcRecord(findViewById(R.id.icMatchRecordScoreRecord1));
        layoutPlayerHome.setTvRecordAverageTitle((TextView) layoutPlayerHome.getIcRecord().findViewById(R.id.tvMatchRecordAverageTitle));
        layoutPlayerHome.setTvRecordAverage((TextView) layoutPlayerHome.getIcRecord().findViewById(R.id.tvMatchRecordAverage));
        layoutPlayerHome.setTvRecordHighRunTitle((TextView) layoutPlayerHome.getIcRecord().findViewById(R.id.tvMatchRecordHighRunTitle));
        layoutPlayerHome.setTvRecordHighRun((TextView) layoutPlayerHome.getIcRecord().findViewById(R.id.tvMatchRecordHighRun));

        layoutPlayerAway = new LayoutPlayer();
        layoutPlayerAway.setIcScore(findViewById(R.id.icMatchRecordScore2));
        layoutPlayerAway.setTvScoreWrap((TextView) findViewById(R.id.tvMatchRecordScorePlayer2));
        layoutPlayerAway.setTvScoreL((TextView) layoutPlayerAway.getIcScore().findViewById(R.id.tvMatchRecordScoreL));
        layoutPlayerAway.setTvScoreR((TextView) layoutPlayerAway.getIcScore().findViewById(R.id.tvMatchRecordScoreR));
        layoutPlayerAway.setIcPlayer(findViewById(R.id.icMatchRecordScorePlayer2));
        layoutPlayerAway.setTvPlayerName((TextView) layoutPlayerAway.getIcPlayer().findViewById(R.id.tvMatchRecordPlayer));
        layoutPlayerAway.getTvPlayerName().setSelected(true); // 롤링 텍스트 사용
        layoutPlayerAway.setTvPlayerHandicap((TextView) layoutPlayerAway.getIcPlayer().findViewById(R.id.tvMatchRecordHandicap));
        layoutPlayerAway.setIcRecord(findViewById(R.id.icMatchRecordScoreRecord2));
        layoutPlayerAway.setTvRecordAverageTitle((TextView) layoutPlayerAway.getIcRecord().findViewById(R.id.tvMatchRecordAverageTitle));
        layoutPlayerAway.setTvRecordAverage((TextView) layoutPlayerAway.getIcRecord().findViewById(R.id.tvMatchRecordAverage));
        layoutPlayerAway.setTvRecordHighRunTitle((TextView) layoutPlayerAway.getIcRecord().findViewById(R.id.tvMatchRecordHighRunTitle));
        layoutPlayerAway.setTvRecordHighRun((TextView) layoutPlayerAway.getIcRecord().findViewById(R.id.tvMatchRecordHighRun));

        super.initLayouts();
    }

    @Override
    public void initValues() {
        // After the base values, the wall-clock chain is queued, then players, limits and ball
        // colours are read from preferences before the ready state is drawn.
        super.initValues();

        //region 타이머 동작 시작(시간 계산 Handler)
        handlerCurrentTime.sendEmptyMessageDelayed(0, 1000);
        //endregion

        //region 데이터 정리
        dataInfo = new DataInfo();
        // The side white plays from decides below whether the Home and Away data and layouts are
        // swapped.
        dataInfo.setIsLeftWhite(MWSharedPreference.getBoolean("isLeftWhite"));

        // 01) Home
        dataPlayerHome = new DataPlayer();
        dataPlayerHome.setStrName(MWSharedPreference.getString("playerName1"));
        dataPlayerHome.setIntHandicap(MWSharedPreference.getInteger("playerHandicap1"));

        // 02) Away
        dataPlayerAway = new DataPlayer();
        dataPlayerAway.setStrName(MWSharedPreference.getString("playerName2"));
        dataPlayerAway.setIntHandicap(MWSharedPreference.getInteger("playerHandicap2"));

        // These three values decide whether the shot clock runs and whether a game can end in a
        // draw on innings.
        isTimeLimit = MWSharedPreference.getBoolean("matchTimeLimit");
        isInningLimit = MWSharedPreference.getBoolean("matchInningLimit");
        inningLimit = Constants.MATCH_RULE.LIMIT_INNING;

        // 03) 흰색 우선 설정
        if(dataInfo.isLeftWhite()) {
            // White on the left: the first-named player keeps Home and the left panel, and nothing
            // is swapped.
            dataPlayerHome.setMwBallColor(MW_BALL_COLOR.WHITE);
            dataPlayerAway.setMwBallColor(MW_BALL_COLOR.YELLOW);
            MWLog.DEBUG(dataPlayerHome.getStrName() + "님이 WHITE");
        } else {
            dataPlayerHome.setMwBallColor(MW_BALL_COLOR.YELLOW);
            dataPlayerAway.setMwBallColor(MW_BALL_COLOR.WHITE);
            MWLog.DEBUG(dataPlayerAway.getStrName() + "님이 WHITE");

            // White on the right: both the layouts and the data are swapped, so Home becomes the
            // white player shown on the right panel. Code that keys on Home as white, such as the
            // white backgrounds in UPDATE_INFO_PLAYER and the first turn in doGetAutoSave, relies
            // on this swap.
            LayoutPlayer layoutPlayerTemp = layoutPlayerHome;
            layoutPlayerHome = layoutPlayerAway;
            layoutPlayerAway = layoutPlayerTemp;
            MWLog.DEBUG("홈/어웨이 레이아웃 스왑");

            DataPlayer dataPlayerTemp = dataPlayerHome;
            dataPlayerHome = dataPlayerAway;
            dataPlayerAway = dataPlayerTemp;
            MWLog.DEBUG("홈/어웨이 정보 스왑");

        }
        //endregion

        //region TTS 초기화
        // A new game reaches this again, so the engine of the game before is shut down first.
        if (textToSpeech != null) textToSpeech.shutdown();
        // Passing this activity as listener makes onInit run once the engine is ready; ttsScore
        // and ttsSay use the same field.
        textToSpeech = new TextToSpeech(this, this);
        //endregion

        onUpdate(GAME_READY);

        //region 광고
        setAdView(R.id.adView);
        //endregion
    }

    /**
     * Only a status other than ERROR sets normal pitch and speech rate; on failure the engine
     * keeps its defaults.
     */
    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.ERROR) {
            textToSpeech.setPitch(1.0f); // 음높이
            textToSpeech.setSpeechRate(1.0f); // 재생속도
            MWLog.DEBUG();
        }
    }

    /**
     * Loads two typefaces by name and applies them to every name, score, record, clock and innings
     * view of both panels.
     */
    @Override
    public void setFonts() {
        super.setFonts();

        Typeface typefaceDigitalNumber = MWTypeface.getInstance().fontType("digital_number");
        Typeface typefaceNanumExtraBold = MWTypeface.getInstance().fontType("nanum_gothic_extra_bold");

        // The same faces go to both holders, so the Home/Away swap does not change which panel
        // gets which font.
        layoutPlayerHome.getTvPlayerName().setTypeface(typefaceNanumExtraBold);
        layoutPlayerHome.getTvPlayerHandicap().setTypeface(typefaceDigitalNumber);
        layoutPlayerAway.getTvPlayerName().setTypeface(typefaceNanumExtraBold);
        layoutPlayerAway.getTvPlayerHandicap().setTypeface(typefaceDigitalNumber);

        layoutPlayerHome.getTvScoreL().setTypeface(typefaceDigitalNumber);
        layoutPlayerHome.getTvScoreR().setTypeface(typefaceDigitalNumber);
        layoutPlayerAway.getTvScoreL().setTypeface(typefaceDigitalNumber);
        layoutPlayerAway.getTvScoreR().setTypeface(typefaceDigitalNumber);

        layoutPlayerHome.getTvRecordAverageTitle().setTypeface(typefaceDigitalNumber);
        layoutPlayerHome.getTvRecordAverage().setTypeface(typefaceDigitalNumber);
        layoutPlayerHome.getTvRecordHighRunTitle().setTypeface(typefaceDigitalNumber);
        layoutPlayerHome.getTvRecordHighRun().setTypeface(typefaceDigitalNumber);
        layoutPlayerAway.getTvRecordAverageTitle().setTypeface(typefaceDigitalNumber);
        layoutPlayerAway.getTvRecordAverage().setTypeface(typefaceDigitalNumber);
        layoutPlayerAway.getTvRecordHighRunTitle().setTypeface(typefaceDigitalNumber);
        layoutPlayerAway.getTvRecordHighRun().setTypeface(typefaceDigitalNumber);

        layoutInfo.getTvClock().setTypeface(typefaceDigitalNumber);
        layoutInfo.getTvInningCurrent().setTypeface(typefaceDigitalNumber);
        layoutInfo.getTvInningsTitle().setTypeface(typefaceDigitalNumber);
        layoutInfo.getTvInnings1().setTypeface(typefaceDigitalNumber);
        layoutInfo.getTvInnings2().setTypeface(typefaceDigitalNumber);
    }

    /**
     * The Cancel button undoes the last closed turn through REMOVE_SCORE; the other buttons map to
     * the game-state events of the same name.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btMatchRecordStart:
                onUpdate(UPDATE_MATCH.GAME_START);
                break;
            case R.id.btMatchRecordPause:
                onUpdate(UPDATE_MATCH.GAME_PAUSE);
                break;
            case R.id.btMatchRecordResume:
                onUpdate(UPDATE_MATCH.GAME_RESUME);
                break;
            case R.id.btMatchRecordNew:
                onUpdate(UPDATE_MATCH.GAME_RESTART);
                break;
            case R.id.btMatchRecordCancel:
                onUpdate(UPDATE_MATCH.REMOVE_SCORE);
                break;
            case R.id.btMatchRecordExit:
                onUpdate(UPDATE_MATCH.GAME_EXIT);
                break;
        }
    }

    /**
     * Only the lift of a finger counts. While a game is playing and not paused the touch is
     * scored; otherwise a toast asks the user to start. The event is always handed on to the base
     * class.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: // 터치를 뗀 경우

                if((dataInfo.isPlaying() == true) && (dataInfo.isPause() == false)) {
                    onCheckEvent(event);
                } else {
                    MWToast.showToast(getString(R.string.match_record_toast_start));
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Decides which panel and which half a touch hit and acts on it. The upper half scores for the
     * player at the table, the lower half takes one point of the running turn back, and either
     * half of the waiting player's panel closes the current turn. A win or a closed turn leads to
     * GAME_FINISH or doGetAutoSave, and the score view is refreshed last.
     */
    private void onCheckEvent(MotionEvent event) {

        Rect rcScore = null;
        Rect rcScore1 = new Rect();
        Rect rcScore2 = new Rect();

        // Whichever branch runs, rcScore1 always holds the left panel's rectangle (index 1) and
        // rcScore2 the right one, because Home's holder is the right panel when white is on the
        // right.
        if (dataInfo.isLeftWhite()) {
            layoutPlayerHome.getIcScore().getGlobalVisibleRect(rcScore1);
            layoutPlayerAway.getIcScore().getGlobalVisibleRect(rcScore2);
        } else {
            layoutPlayerHome.getIcScore().getGlobalVisibleRect(rcScore2);
            layoutPlayerAway.getIcScore().getGlobalVisibleRect(rcScore1);
        }

        // Bounds are strict, so a touch exactly on a panel edge matches neither rectangle and
        // nothing happens.
        if (event.getX() > rcScore1.left && event.getX() < rcScore1.right && event.getY() > rcScore1.top && event.getY() < rcScore1.bottom) {
            // rcScore ends up as rcScore1 for a touch on the white player's panel and rcScore2 for
            // the yellow one, whatever the side, so the identity tests below pick Home or Away.
            if (dataInfo.isLeftWhite()) {
                rcScore = rcScore1;
            } else {
                rcScore = rcScore2;
            }
        } else if (event.getX() > rcScore2.left && event.getX() < rcScore2.right && event.getY() > rcScore2.top && event.getY() < rcScore2.bottom) {
            if (dataInfo.isLeftWhite()) {
                rcScore = rcScore2;
            } else {
                rcScore = rcScore1;
            }
        }

        if (rcScore != null) {
            // The height is split at its midpoint: with top 100 and height 200, y 150 is the upper
            // half and y 250 the lower. A touch exactly on the midpoint keeps the flag from the
            // previous touch.
            if (event.getY() > rcScore.top && event.getY() < (rcScore.top + (rcScore.height() / 2))) {
                dataInfo.setIsTouchScoreUp(true);
            } else if ((event.getY() > (rcScore.top + (rcScore.height() / 2))) && event.getY() < rcScore.bottom) {
                dataInfo.setIsTouchScoreUp(false);
            }

            if (dataInfo.isTouchScoreUp()) { // 점수 올리기
                if (rcScore == rcScore1) { // 홈
                    if (dataInfo.isHomeTurn()) {
                        // Points stop at the handicap, so a touch at that score does nothing more.
                        if (dataPlayerHome.getIntScore() < dataPlayerHome.getIntHandicap()) {
                            dataPlayerHome.setIntScore(dataPlayerHome.getIntScore() + 1);
                            dataPlayerHome.setIntCurrentScore(dataPlayerHome.getIntCurrentScore() + 1); // 이닝스 점수 업데이트

                            ttsScore(dataPlayerHome.getIntCurrentScore());

                            // Reaching the handicap exactly wins. The score is drawn first, then
                            // the winning run is recorded as a closed turn, then both results are
                            // set, which GAME_FINISH needs before saving.
                            if (dataPlayerHome.getIntScore() == dataPlayerHome.getIntHandicap()) { // 홈 승리

                                onUpdate(UPDATE_SCORE);
                                arScoreHome.add(new DataScore(dataPlayerHome.getStrName(), dataPlayerHome.getIntHandicap(), dataPlayerHome.getIntCurrentInning(), dataPlayerHome.getIntCurrentScore())); // 홈 이닝스 업데이트
                                dataPlayerHome.setMwMatchResult(MW_MATCH_RESULT.WIN);
                                dataPlayerAway.setMwMatchResult(MW_MATCH_RESULT.LOSE);
                                onUpdate(GAME_FINISH);
                            }
                        }
                    } else { // 상대 턴에서 자기 깃발 누른 경우(턴 넘김)
                        // Touching the waiting player's own panel closes the opponent's turn. The
                        // opponent's run is recorded, then doGetAutoSave gives the turn to the
                        // other side and restarts the shot clock.
                        arScoreAway.add(new DataScore(dataPlayerAway.getStrName(), dataPlayerAway.getIntHandicap(), dataPlayerAway.getIntCurrentInning(), dataPlayerAway.getIntCurrentScore())); // 어웨이 턴 넘김
                        doGetAutoSave();
                    }
                } else if (rcScore == rcScore2) { // 어웨이
                    if (!dataInfo.isHomeTurn()) {
                        if (dataPlayerAway.getIntScore() < dataPlayerAway.getIntHandicap()) {
                            dataPlayerAway.setIntScore(dataPlayerAway.getIntScore() + 1);
                            dataPlayerAway.setIntCurrentScore(dataPlayerAway.getIntCurrentScore() + 1); // 이닝스 점수 업데이트

                            ttsScore(dataPlayerAway.getIntCurrentScore());

                            if (dataPlayerAway.getIntScore() == dataPlayerAway.getIntHandicap()) { // 어웨이 승리

                                onUpdate(UPDATE_SCORE);
                                arScoreAway.add(new DataScore(dataPlayerAway.getStrName(), dataPlayerAway.getIntHandicap(), dataPlayerAway.getIntCurrentInning(), dataPlayerAway.getIntCurrentScore())); // 어웨이 이닝스 업데이트
                                dataPlayerHome.setMwMatchResult(MW_MATCH_RESULT.LOSE);
                                dataPlayerAway.setMwMatchResult(MW_MATCH_RESULT.WIN);
                                onUpdate(GAME_FINISH);
                            }
                        }
                    } else { //턴 넘김
                        arScoreHome.add(new DataScore(dataPlayerHome.getStrName(), dataPlayerHome.getIntHandicap(), dataPlayerHome.getIntCurrentInning(), dataPlayerHome.getIntCurrentScore())); // 홈 턴 넘김
                        doGetAutoSave();
                    }
                }
            } else { // 점수 내리기
                if (rcScore == rcScore1) { // 홈
                    if (dataInfo.isHomeTurn()) { // 내 턴에서 자기 깃발 누른 경우
                        // Both counts must be above zero, so only points of the running turn can
                        // be taken back; earlier innings are undone with Cancel.
                        if (dataPlayerHome.getIntScore() > 0 && dataPlayerHome.getIntCurrentScore() > 0) { // 홈 점수 삭감
                            dataPlayerHome.setIntScore(dataPlayerHome.getIntScore() - 1);
                            dataPlayerHome.setIntCurrentScore(dataPlayerHome.getIntCurrentScore() - 1); // 이닝스 점수 다시 계산

                            ttsScore(dataPlayerHome.getIntCurrentScore());
                        }
                    } else { // 상대 턴에서 자기 깃발 누른 경우(턴 넘김)
                        arScoreAway.add(new DataScore(dataPlayerAway.getStrName(), dataPlayerAway.getIntHandicap(), dataPlayerAway.getIntCurrentInning(), dataPlayerAway.getIntCurrentScore())); // 어웨이 턴 넘김
                        doGetAutoSave();
                    }
                } else if (rcScore == rcScore2) { // 어웨이
                    if (!dataInfo.isHomeTurn()) { // 내 턴에서 자기 깃발 누른 경우
                        if (dataPlayerAway.getIntScore() > 0 && dataPlayerAway.getIntCurrentScore() > 0) {
                            dataPlayerAway.setIntScore(dataPlayerAway.getIntScore() - 1); // 어웨이 점수 삭감
                            dataPlayerAway.setIntCurrentScore(dataPlayerAway.getIntCurrentScore() - 1); // 이닝스 점수 다시 계산

                            ttsScore(dataPlayerAway.getIntCurrentScore());
                        }
                    } else { //턴 넘김
                        arScoreHome.add(new DataScore(dataPlayerHome.getStrName(), dataPlayerHome.getIntHandicap(), dataPlayerHome.getIntCurrentInning(), dataPlayerHome.getIntCurrentScore())); // 홈 턴 넘김
                        doGetAutoSave();
                    }
                }
            }
            // Runs after every handled touch, including a win, where isPlaying is already false
            // and so the shot clock is not restarted.
            onUpdate(UPDATE_SCORE);
        }
    }

    /**
     * Single dispatcher for state changes and redraws. The GAME_* cases change dataInfo and the
     * timers, and the UPDATE_* cases redraw parts of the screen, often by calling onUpdate again.
     * REMOVE_SCORE undoes a turn.
     */
    private void onUpdate(UPDATE_MATCH displayType) {
        MWLog.DEBUG(displayType.toString());

        switch (displayType) {

            // Not playing and not finished; the record texts show zero placeholders until the
            // first calculation.
            case GAME_READY:
                dataInfo.setIsPlaying(false);
                dataInfo.setIsFinish(false);

                layoutPlayerHome.getTvRecordAverage().setText("0.000");
                layoutPlayerHome.getTvRecordHighRun().setText("00(00)");
                layoutPlayerAway.getTvRecordAverage().setText("0.000");
                layoutPlayerAway.getTvRecordHighRun().setText("00(00)");

                onUpdate(UPDATE_ALL);
                break;
            // UPDATE_UI runs before the start date is stamped. The wall clock is stopped because
            // the play-time chain writes to the same clock view from now on.
            case GAME_START:
                dataInfo.setIsPlaying(true);
                dataInfo.setIsFinish(false);
                dataInfo.setIsPause(false);

                onUpdate(UPDATE_UI);

                dataInfo.setDateStart(MWDateFormatUtils.nowDate());
                handlerCurrentTime.removeMessages(0);

                handlerPlayTime.sendEmptyMessageDelayed(0, 1000);

                handlerProgress.removeMessages(0);
                // The shot clock counts down from 40 one second at a time, with the time limit on.
                timerCount = Constants.MATCH_RULE.LIMIT_SECOND;
                if (isTimeLimit) handlerProgress.sendEmptyMessageDelayed(0, 1000);
                break;
            case GAME_PAUSE:
                // The flag is persisted so that doGetAutoSave and getSharedPreferenceData restore
                // a paused game instead of a running one.
                dataInfo.setIsPause(true);
                MWSharedPreference.put("isPause", true);

                // All three chains stop, including the wall clock, so the clock view freezes on
                // the current play time.
                handlerCurrentTime.removeMessages(0);
                handlerPlayTime.removeMessages(0);
                handlerProgress.removeMessages(0);

                onUpdate(UPDATE_UI);
                break;
            // The tick chains restart without removing earlier messages. This relies on GAME_PAUSE
            // or onPause having cleared them. With the time limit on, the shot clock resumes from
            // its remaining count while time is left.
            case GAME_RESUME:
                dataInfo.setIsPause(false);
                MWSharedPreference.put("isPause", false);

                handlerPlayTime.sendEmptyMessageDelayed(0, 1000);
                if (isTimeLimit && timerCount > 0) handlerProgress.sendEmptyMessageDelayed(0, 1000);

                onUpdate(UPDATE_UI);
                break;
            // Both match results must already be set before this point, because doSaveGameResult
            // calls toString on them. The play time and shot clock stop, as on GAME_PAUSE.
            case GAME_FINISH:
                MWToast.showToast("게임이 종료되었습니다");

                // UPDATE_UI with isFinish set draws the win/lose overlays. The clock text still
                // shows the play time, which is saved as the match duration.
                dataInfo.setIsPlaying(false);
                dataInfo.setIsFinish(true);
                handlerPlayTime.removeMessages(0);
                handlerProgress.removeMessages(0);

                onUpdate(UPDATE_UI);

                dataInfo.setDatePlay(layoutInfo.getTvClock().getText().toString());

                onUpdate(UPDATE_MATCH.UPDATE_INFO_INNING_DETAIL);
                doSaveGameResult();

                // The screenshot question is posted 3 seconds later, so the result overlays are on
                // screen when a capture is taken.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        dialogConfirmFinishScreenShot();

                    }
                }, 3000);
                break;
            case GAME_RESTART:
                dialogConfirmNew();
                break;
            case GAME_EXIT:
                // Shows the library's exit dialog with the finish title and text; the Back key
                // leads here too.
                MWDialog.Exit(getString(R.string.match_record_dialog_finish_title), getString(R.string.match_record_dialog_finish_content), R.drawable.ic_logo_dialog);
                break;
            case UPDATE_ALL:
                onUpdate(UPDATE_UI);
                onUpdate(UPDATE_SCORE);
                onUpdate(UPDATE_INFO);
                // UPDATE_UI 로 이어짐
            case UPDATE_UI:
                // While playing, the player at the table gets the turn frame and paused games show
                // the pause overlay on both panels. A resource id of 0 clears an image or
                // background.
                if (dataInfo.isPlaying()) {
                    btMatchRecordStart.setVisibility(View.GONE);
                    btMatchRecordCancel.setVisibility(View.VISIBLE);
                    btMatchRecordNew.setVisibility(View.VISIBLE);

                    layoutPlayerHome.getTvScoreWrap().setBackgroundResource(dataInfo.isHomeTurn() ? R.drawable.shape_rectangle_turn : R.drawable.shape_rectangle_turn_not);
                    layoutPlayerAway.getTvScoreWrap().setBackgroundResource(dataInfo.isHomeTurn() ? R.drawable.shape_rectangle_turn_not : R.drawable.shape_rectangle_turn);
                    if (dataInfo.isPause()) {
                        btMatchRecordPause.setVisibility(View.GONE);
                        btMatchRecordResume.setVisibility(View.VISIBLE);

                        ivMatchRecordScoreResult1.setImageResource(R.drawable.background_result_pause);
                        ivMatchRecordScoreResult2.setImageResource(R.drawable.background_result_pause);
                    } else {
                        btMatchRecordPause.setVisibility(View.VISIBLE);
                        btMatchRecordResume.setVisibility(View.GONE);

                        ivMatchRecordScoreResult1.setImageResource(0);
                        ivMatchRecordScoreResult2.setImageResource(0);
                    }
                } else {
                    btMatchRecordStart.setVisibility(View.VISIBLE);
                    btMatchRecordCancel.setVisibility(View.GONE);
                    btMatchRecordNew.setVisibility(View.GONE);
                    btMatchRecordPause.setVisibility(View.GONE);
                    btMatchRecordResume.setVisibility(View.GONE);

                    layoutPlayerHome.getTvScoreWrap().setBackgroundResource(0);
                    layoutPlayerAway.getTvScoreWrap().setBackgroundResource(0);

                    // Overlays are placed by side: ivMatchRecordScoreResult1 is the left panel, so
                    // a white win with white on the left shows win there. If neither score equals
                    // its handicap, as in an inning-limit draw, both overlays are left as
                    // doGetAutoSave set them.
                    if(dataInfo.isFinish()) {
                        if(dataPlayerHome.getIntScore() == dataPlayerHome.getIntHandicap()) { // 홈 플레이어가 승리한 경우
                            ivMatchRecordScoreResult1.setImageResource(dataInfo.isLeftWhite() ? R.drawable.background_result_win : R.drawable.background_result_lose);
                            ivMatchRecordScoreResult2.setImageResource(dataInfo.isLeftWhite() ? R.drawable.background_result_lose : R.drawable.background_result_win);
                        } else if(dataPlayerAway.getIntScore() == dataPlayerAway.getIntHandicap()) {
                            ivMatchRecordScoreResult1.setImageResource(dataInfo.isLeftWhite() ? R.drawable.background_result_lose : R.drawable.background_result_win);
                            ivMatchRecordScoreResult2.setImageResource(dataInfo.isLeftWhite() ? R.drawable.background_result_win : R.drawable.background_result_lose);
                        }
                    } else {
                        ivMatchRecordScoreResult1.setImageResource(R.drawable.background_result_ready);
                        ivMatchRecordScoreResult2.setImageResource(R.drawable.background_result_ready);
                    }
                }
                break;
            case UPDATE_SCORE:
                // A score is split into tens and units digits: 27 shows "2" and "7", and 7 shows
                // "0" and "7".
                layoutPlayerHome.getTvScoreL().setText(dataPlayerHome.getIntScore() / 10 + "");
                layoutPlayerHome.getTvScoreR().setText(dataPlayerHome.getIntScore() % 10 + "");
                layoutPlayerAway.getTvScoreL().setText(dataPlayerAway.getIntScore() / 10 + "");
                layoutPlayerAway.getTvScoreR().setText(dataPlayerAway.getIntScore() % 10 + "");

                // Any score change in a running, unpaused game with a time limit resets the shot
                // clock to the full count. A turn change does the same, since doGetAutoSave also
                // comes through here.
                if(dataInfo.isPlaying() && !dataInfo.isPause() && isTimeLimit) {
                    handlerProgress.removeMessages(0);
                    timerCount = Constants.MATCH_RULE.LIMIT_SECOND;
                    handlerProgress.sendEmptyMessageDelayed(0, 1000);
                }
                onCalculateRecord();
                break;
            case UPDATE_INFO:
                onUpdate(UPDATE_MATCH.UPDATE_INFO_PLAYER);
                onUpdate(UPDATE_MATCH.UPDATE_INFO_INNING);
                onUpdate(UPDATE_MATCH.UPDATE_INFO_INNING_DETAIL);
                break;
            case UPDATE_INFO_PLAYER:
                // Home is always the white ball after initValues, so its digits get the white
                // backgrounds and Away's the yellow ones.
                layoutPlayerHome.getTvScoreL().setBackgroundResource(R.drawable.score_white);
                layoutPlayerHome.getTvScoreR().setBackgroundResource(R.drawable.score_white);
                layoutPlayerAway.getTvScoreL().setBackgroundResource(R.drawable.score_yellow);
                layoutPlayerAway.getTvScoreR().setBackgroundResource(R.drawable.score_yellow);

                layoutInfo.getTvInnings1().setTextColor(Color.WHITE);
                layoutInfo.getTvInnings2().setTextColor(Color.YELLOW);

                layoutPlayerHome.getTvPlayerName().setText(dataPlayerHome.getStrName());
                layoutPlayerHome.getTvPlayerHandicap().setText(dataPlayerHome.getIntHandicap() + "");

                layoutPlayerAway.getTvPlayerName().setText(dataPlayerAway.getStrName());
                layoutPlayerAway.getTvPlayerHandicap().setText(dataPlayerAway.getIntHandicap() + "");

                MWLog.DEBUG("HomePlayerName : " + dataPlayerHome.getStrName());
                MWLog.DEBUG("AwayPlayerName : " + dataPlayerAway.getStrName());
                break;
            case UPDATE_INFO_INNING:
                layoutInfo.getTvInningCurrent().setText(dataInfo.getIntInning() + "");
                break;
            case UPDATE_INFO_INNING_DETAIL:

                // Builds three columns of two-digit lines. Home turns with inning numbers 1, 2, 3
                // and runs 3, 0, 5 give "03\n00\n05" and the titles "[01]\n[02]\n[03]". The titles
                // come only from Home's list.
                StringBuilder inningsHome = new StringBuilder();
                StringBuilder inningsAway = new StringBuilder();
                StringBuilder inningsTitle = new StringBuilder();

                int index;
                for (index = 0; index < arScoreHome.size(); index++) {
                    inningsHome.append(String.format("%02d", arScoreHome.get(index).score) + "\n");
                    inningsTitle.append("[" + String.format("%02d", arScoreHome.get(index).inning) + "]" + "\n");
                }
                for (index = 0; index < arScoreAway.size(); index++) {
                    inningsAway.append(String.format("%02d", arScoreAway.get(index).score) + "\n");
                }

                // Column 1 is the left side, so it shows whichever player plays from the left, in
                // that player's ball colour.
                if (dataInfo.isLeftWhite()) {
                    layoutInfo.getTvInnings1().setText(MWStringFormatUtils.lastStringRemove(inningsHome.toString(), "\n", ""));
                    layoutInfo.getTvInnings2().setText(MWStringFormatUtils.lastStringRemove(inningsAway.toString(), "\n", ""));

                    layoutInfo.getTvInnings1().setTextColor(Color.WHITE);
                    layoutInfo.getTvInnings2().setTextColor(Color.YELLOW);
                } else {
                    layoutInfo.getTvInnings1().setText(MWStringFormatUtils.lastStringRemove(inningsAway.toString(), "\n", ""));
                    layoutInfo.getTvInnings2().setText(MWStringFormatUtils.lastStringRemove(inningsHome.toString(), "\n", ""));

                    layoutInfo.getTvInnings1().setTextColor(Color.YELLOW);
                    layoutInfo.getTvInnings2().setTextColor(Color.WHITE);
                }

                layoutInfo.getTvInningsTitle().setText(MWStringFormatUtils.lastStringRemove(inningsTitle.toString(), "\n", ""));

                // The stored history keeps its trailing newline; the on-screen text has it cut off
                // by lastStringRemove.
                dataPlayerHome.setStrHistory(inningsHome.toString());
                dataPlayerAway.setStrHistory(inningsAway.toString());

                MWLog.DEBUG("inningsHome : " + inningsHome);
                MWLog.DEBUG("inningsAway : " + inningsAway);

                onScrollBottom();
                break;
            case REMOVE_SCORE:

                // During Home's turn the last closed turn was Away's, so that entry is dropped. If
                // the new last Away entry has inning 1, Away's current inning is lowered by one.
                if (dataInfo.isHomeTurn()) { // 이전 턴으로 돌아감(어웨이 턴이, 이전 턴이다!)
                    if (arScoreAway.size() != 0) {
                        arScoreAway.remove(arScoreAway.size() - 1);

                        if(arScoreAway.size() != 0) {
                            if(arScoreAway.get(arScoreAway.size() - 1).inning == 1) {
                                dataPlayerAway.setIntCurrentInning(dataPlayerAway.getIntCurrentInning() - 1);
                                MWLog.DEBUG("설마 타겠어");
                            }
                        }
                    } else {
                        MWToast.showToast(getString(R.string.match_record_toast_inning_first));
                    }
                } else { // 이전 턴의 정보를 삭제함(홈 턴이, 이전 턴이다!)
                    // During Away's turn the last closed turn was Home's; an empty Home list
                    // leaves nothing to remove.
                    if (arScoreHome.size() != 0)
                        arScoreHome.remove(arScoreHome.size() - 1);
                }

                // Totals, turn and inning are rebuilt from the shortened lists. Points of the turn
                // still running are in neither list, so they are dropped as well.
                doGetAutoSave();
                break;
        }
    }

    /**
     * Scrolls the innings list down to the info block's bottom coordinate, so the newest rows come
     * into view.
     */
    private void onScrollBottom() {
        int x = layoutInfo.getIcInfo().getLeft();
        int y = layoutInfo.getIcInfo().getBottom();
        layoutInfo.getSvMatchRecordInnings().smoothScrollTo(x, y);
    }

    /**
     * Updates only the player at the table. The average is total score over current inning, as
     * float division, so 12 points in inning 4 give "3.000". A current inning of 0 yields NaN or
     * Infinity rather than an exception. The high run is raised to the running turn when it is at
     * least as large.
     */
    private void onCalculateRecord() {
        //Average, HighRun
        if (dataInfo.isHomeTurn()) { // 홈 턴이던 게 끝남
            float homeAverage = (float) dataPlayerHome.getIntScore() / (float) dataPlayerHome.getIntCurrentInning();
            dataPlayerHome.setFltAverage(homeAverage);
            layoutPlayerHome.getTvRecordAverage().setText(String.format("%.3f", homeAverage));

            if (dataPlayerHome.getIntCurrentScore() >= dataPlayerHome.getIntHighRun())
                dataPlayerHome.setIntHighRun(dataPlayerHome.getIntCurrentScore());
        } else { // 어웨이 턴이던 게 끝남
            float awayAverage = (float) dataPlayerAway.getIntScore() / (float) dataPlayerAway.getIntCurrentInning();
            dataPlayerAway.setFltAverage(awayAverage);
            layoutPlayerAway.getTvRecordAverage().setText(String.format("%.3f", awayAverage));

            if (dataPlayerAway.getIntCurrentScore() >= dataPlayerAway.getIntHighRun())
                dataPlayerAway.setIntHighRun(dataPlayerAway.getIntCurrentScore());
        }

        // Both players show high run and running turn as "HH(CC)", for example "05(03)" for a high
        // run of 5 with 3 in the running turn.
        layoutPlayerHome.getTvRecordHighRun().setText(String.format("%02d", dataPlayerHome.getIntHighRun()) + "(" + String.format("%02d", dataPlayerHome.getIntCurrentScore()) + ")");
        layoutPlayerAway.getTvRecordHighRun().setText(String.format("%02d", dataPlayerAway.getIntHighRun()) + "(" + String.format("%02d", dataPlayerAway.getIntCurrentScore()) + ")");

        MWLog.DEBUG("currentInning : " + dataInfo.getIntInning() + " / homeInning : " + dataPlayerHome.getIntCurrentInning() + " / awayInning : " + dataPlayerAway.getIntCurrentInning());
    }

    // 1초마다 호출 되서 시간을 업데이트 해주는 핸들러
    Handler handlerCurrentTime = new Handler() {
        // Each tick queues the next one before drawing, so the chain runs until someone calls
        // removeMessages(0). Queuing a second chain without removing the first makes two messages
        // arrive each second.
        @Override
        public void handleMessage(Message msg) {
            handlerCurrentTime.sendEmptyMessageDelayed(0, 1000); // 1초 타이머
            setCurrentTimer();
        }
    };

    /**
     * Writes the wall time into the same view that shows play time during a game.
     */
    public void setCurrentTimer() {
        layoutInfo.getTvClock().setText(MWDateFormatUtils.toStringToday("HH:mm:ss"));
    }

    /**
     * Play-time chain: while a game runs, each tick adds one second to dataInfo's clock and shows
     * it. It is stopped by pause, finish, onPause and a new game.
     */
    Handler handlerPlayTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handlerPlayTime.sendEmptyMessageDelayed(0, 1000); // 1초 타이머
            setPlayTimer();
        }
    };

    private void setPlayTimer() {
        dataInfo.setIntClock(dataInfo.getIntClock() + 1);
        layoutInfo.getTvClock().setText(getPlayTime());
    }

    /**
     * Formats the second count as hh:mm:ss, with hours taken modulo 12: 3725 seconds gives
     * "01:02:05", and 46800 seconds (13 hours) gives "01:00:00".
     */
    private String getPlayTime() {
        int hour = (dataInfo.getIntClock() / 3600) % 12;
        int min = (dataInfo.getIntClock() / 60) % 60;
        int sec = dataInfo.getIntClock() % 60;

        return String.format("%02d", hour) + ":" + String.format("%02d", min) + ":" + String.format("%02d", sec);
    }

    // 결과 데이터 저장하기
    private void doSaveGameResult() {

        // Copies the finished match into one DataMatchResult row and inserts it. The inning counts
        // are the sizes of the turn lists, and the ball colours and results are stored as enum
        // names.
        databaseOpenHelper = new DatabaseOpenHelper();
        databaseOpenHelper.DBOpen();

        DataMatchResult dataMatchResult = new DataMatchResult();

        // 게임 정보
        dataMatchResult.setDateStart(MWDateFormatUtils.toString(dataInfo.getDateStart(), "yyyy-MM-dd HH:mm:ss"));
        // Same clock text that GAME_FINISH stored in dataInfo, the play time at the moment of
        // finishing.
        dataMatchResult.setDatePlay(layoutInfo.getTvClock().getText().toString());

        // HOME 플레이어 정보
        dataMatchResult.setHomeName(dataPlayerHome.getStrName());
        dataMatchResult.setHomeHandicap(dataPlayerHome.getIntHandicap());
        dataMatchResult.setHomeScore(dataPlayerHome.getIntScore());
        dataMatchResult.setHomeInning(arScoreHome.size());
        dataMatchResult.setHomeHighRun(dataPlayerHome.getIntHighRun());
        dataMatchResult.setHomeAverage(dataPlayerHome.getFltAverage());
        dataMatchResult.setHomeBallColor(dataPlayerHome.getMwBallColor().toString());
        dataMatchResult.setHomeMatchResult(dataPlayerHome.getMwMatchResult().toString());
        // History is the newline-joined run column built in UPDATE_INFO_INNING_DETAIL and passed
        // on unchanged.
        dataMatchResult.setHomeHistory(convertArrayToString(dataPlayerHome.getStrHistory()));

        // AWAY 플레이어 정보
        dataMatchResult.setAwayName(dataPlayerAway.getStrName());
        dataMatchResult.setAwayHandicap(dataPlayerAway.getIntHandicap());
        dataMatchResult.setAwayScore(dataPlayerAway.getIntScore());
        dataMatchResult.setAwayInning(arScoreAway.size());
        dataMatchResult.setAwayHighRun(dataPlayerAway.getIntHighRun());
        dataMatchResult.setAwayAverage(dataPlayerAway.getFltAverage());
        dataMatchResult.setAwayBallColor(dataPlayerAway.getMwBallColor().toString());
        dataMatchResult.setAwayMatchResult(dataPlayerAway.getMwMatchResult().toString());
        dataMatchResult.setAwayHistory(convertArrayToString(dataPlayerAway.getStrHistory()));

        databaseOpenHelper.insertLMatchResult(dataMatchResult);
        databaseOpenHelper.DBClose();
    }

    /**
     * Logs the history and returns the same string unchanged.
     */
    private String convertArrayToString(String strHistory) {
        MWLog.DEBUG("strHistory : " + strHistory);
        return strHistory;
    }

    /**
     * Hides the shot-clock bar, draws the whole window into its drawing cache and writes it as a
     * PNG named by the current time. It then asks the media scanner to index the file and offers
     * to share it.
     */
    private void doCaptureResultScreen() {
        MWLog.DEBUG("결과 화면 스크린샷");

        pbMatchTimer.setVisibility(View.GONE);

        File directory = new File("/storage/emulated/0/Pictures/MWScoreBoard");
        if (!directory.isDirectory())
            directory.mkdirs();

        // A name such as yyyyMMddHHmmss.png is unique per second, so two captures within the same
        // second write to one file.
        String fileName = MWDateFormatUtils.toStringToday("yyyyMMddHHmmss") + ".png";
        File fullName = new File("/storage/emulated/0/Pictures/MWScoreBoard" + File.separator + fileName);
        View view = this.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap captureView = view.getDrawingCache();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fullName);

            // PNG is lossless, so the quality argument 100 has no effect on the output.
            captureView.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            // The broadcast makes the new image visible to gallery apps without waiting for a full
            // media scan.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fullName)));

            MWToast.showToast(getString(R.string.match_record_toast_result_captured));

            dialogConfirmShareResult(fullName);

        } catch (IOException exception) {
            exception.printStackTrace();
            // Without a file there is nothing to share, so the screen ends as on declining.
            MWToast.showToast(getString(R.string.match_record_toast_result_capture_failed));
            finish();
        }
    }

    /**
     * Serializes each turn list to its own file under the application path. Each write has its own
     * try, so a failure on one file still lets the other be written. The writes need DataScore to
     * be serializable.
     */
    private void doSaveCurrentGame() {
        MWLog.DEBUG("현재 점수 저장하기");

        // arScoreHome 저장
        File directory = new File(Constants.PATH.APPLICATION);
        if (!directory.isDirectory())
            directory.mkdirs();

        File fileNameHome = new File(Constants.PATH.APPLICATION + File.separator + "autoSaveHome.sav");
        try {
            FileOutputStream fos = new FileOutputStream(fileNameHome);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(arScoreHome);
            oos.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // arScoreAway 저장
        File fileNameAway = new File(Constants.PATH.APPLICATION + File.separator + "autoSaveAway.sav");
        try {
            FileOutputStream fos = new FileOutputStream(fileNameAway);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(arScoreAway);
            oos.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads both lists back. A missing or unreadable file is caught and printed, and that list
     * keeps its current content. The totals are then rebuilt from whatever lists result.
     */
    @SuppressWarnings("unchecked")
    private void doLoadCurrentGame() {
        MWLog.DEBUG("점수 저장된 파일에서 Array(Home/Away) 불러오기");

        // arScoreHome 불러오기
        File fileNameHome = new File(Constants.PATH.APPLICATION + File.separator + "autoSaveHome.sav");
        try {
            FileInputStream fis = new FileInputStream(fileNameHome);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // The list field is replaced by a new object, not refilled in place.
            arScoreHome = (ArrayList<DataScore>) ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // arScoreAway 불러오기
        File fileNameAway = new File(Constants.PATH.APPLICATION + File.separator + "autoSaveAway.sav");
        try {
            FileInputStream fis = new FileInputStream(fileNameAway);
            ObjectInputStream ois = new ObjectInputStream(fis);
            arScoreAway = (ArrayList<DataScore>) ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        doGetAutoSave();
    }

    /**
     * Rebuilds the whole score state from arScoreHome and arScoreAway, so it must run after every
     * change to either list. First the inning limit is checked, then totals and high runs are
     * summed, turn and inning are derived while playing, the running turns are cleared and the
     * screen is redrawn.
     */
    private void doGetAutoSave() {

        //이닝제한이 있는 경우
        if(isInningLimit && dataPlayerHome.getIntCurrentInning() > inningLimit) {
            // A draw is declared once Home has moved past the inning limit. The draw overlays are
            // set before GAME_FINISH, whose UPDATE_UI leaves them in place because neither score
            // reached its handicap. The rebuild below still runs after the finish.
            dataPlayerHome.setMwMatchResult(DRAW);
            dataPlayerAway.setMwMatchResult(DRAW);

            ivMatchRecordScoreResult1.setImageResource(R.drawable.background_result_draw);
            ivMatchRecordScoreResult2.setImageResource(R.drawable.background_result_draw);

            onUpdate(GAME_FINISH);
        }

        // Totals and high runs start again from zero and are summed from the lists. For example,
        // runs 3, 0 and 5 give a total of 8 and a high run of 5.
        dataPlayerHome.setIntScore(0);
        dataPlayerAway.setIntScore(0);
        dataPlayerHome.setIntHighRun(0);
        dataPlayerAway.setIntHighRun(0);

        if (arScoreAway.size() != 0) {
            for (int i = 0; i < arScoreAway.size(); i++) {
                DataScore dataScore = arScoreAway.get(i);
                dataPlayerAway.setIntScore(dataPlayerAway.getIntScore() + dataScore.score);

                if (dataPlayerAway.getIntHighRun() <= dataScore.score) {
                    dataPlayerAway.setIntHighRun(dataScore.score);
                }
                dataPlayerAway.setIntCurrentScore(dataScore.score);

                MWLog.DEBUG("Away Inning : " + dataScore.inning);
                if (dataInfo.isPlaying()) {
                    // After the loop the current inning is the last recorded inning plus one, so
                    // an Away list ending in inning 2 makes Away's next inning 3. This only
                    // happens while a game is playing.
                    dataPlayerAway.setIntCurrentInning(dataScore.inning + 1); // 기록된 이닝의 다음 이닝
                }
            }
        } else { // 어웨이의 array가 없는 경우
            // Each empty list sets the turn and inning to 1. Home's check comes second, so when
            // both lists are empty Home, the white player, begins.
            dataInfo.setIsHomeTurn(false);
            dataInfo.setIntInning(1);
            dataPlayerAway.setIntCurrentInning(1);
        }

        if (arScoreHome.size() != 0) {
            for (int i = 0; i < arScoreHome.size(); i++) {
                DataScore dataScore = arScoreHome.get(i);
                dataPlayerHome.setIntScore(dataPlayerHome.getIntScore() + dataScore.score);

                if (dataPlayerHome.getIntHighRun() <= dataScore.score) {
                    dataPlayerHome.setIntHighRun(dataScore.score);
                }
                dataPlayerHome.setIntCurrentScore(dataScore.score);

                MWLog.DEBUG("Home Inning : " + dataScore.inning);
                if (dataInfo.isPlaying()) {
                    dataPlayerHome.setIntCurrentInning(dataScore.inning + 1); // 기록된 이닝의 다음 이닝
                }
            }
        } else { // 홈의 array가 없는 경우
            dataInfo.setIsHomeTurn(true);
            dataInfo.setIntInning(1);
            dataPlayerHome.setIntCurrentInning(1);
        }

        if(dataInfo.isPlaying()) {
            // Equal list sizes mean both players closed the same number of turns, so Home is up in
            // the next inning. Otherwise Away is finishing Home's last inning. For example, Home
            // entries for innings 1 and 2 and one Away entry for inning 1 give Away's turn in
            // inning 2.
            if (arScoreHome.size() == arScoreAway.size()) {
                dataInfo.setIsHomeTurn(true);
                if(arScoreHome.size() != 0) {
                    dataInfo.setIntInning(arScoreHome.get(arScoreHome.size() - 1).inning + 1);
                }
                MWLog.DEBUG("홈과 어웨이 사이즈가 같음");
            } else { // 어웨이

                dataInfo.setIsHomeTurn(false);
                dataInfo.setIntInning(arScoreHome.get(arScoreHome.size() - 1).inning);
                MWLog.DEBUG("홈과 어웨이 사이즈가 같지않아");
            }
        }

        // The running turns start at zero. Points scored in an unclosed turn are not in the lists
        // and do not come back.
        dataPlayerHome.setIntCurrentScore(0);
        dataPlayerAway.setIntCurrentScore(0);

        // The persisted pause flag decides whether the rebuilt screen appears paused or in its
        // normal state.
        if (MWSharedPreference.getBoolean("isPause") == true) {
            onUpdate(GAME_PAUSE);
        } else {
            onUpdate(UPDATE_UI);
        }
        // Redrawing the score also restarts the shot clock and recomputes the average of the
        // player now at the table.
        onUpdate(UPDATE_SCORE);
        onUpdate(UPDATE_MATCH.UPDATE_INFO_INNING);
        onUpdate(UPDATE_MATCH.UPDATE_INFO_INNING_DETAIL);

        // The score pass above recomputes the average of the player at the table only. The waiting
        // player's average is his score over his last recorded inning, as when that inning closed.
        ArrayList<DataScore> arScoreWaiting = dataInfo.isHomeTurn() ? arScoreAway : arScoreHome;
        if (arScoreWaiting.size() != 0) {
            DataPlayer dataPlayerWaiting = dataInfo.isHomeTurn() ? dataPlayerAway : dataPlayerHome;
            dataPlayerWaiting.setFltAverage((float) dataPlayerWaiting.getIntScore() / (float) arScoreWaiting.get(arScoreWaiting.size() - 1).inning);
            (dataInfo.isHomeTurn() ? layoutPlayerAway : layoutPlayerHome).getTvRecordAverage().setText(String.format("%.3f", dataPlayerWaiting.getFltAverage()));
        }
    }

    /**
     * Shot-clock chain: each tick queues the next one, then setProgressTimer moves the count one
     * step down.
     */
    Handler handlerProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handlerProgress.sendEmptyMessageDelayed(0, 1000); // 1초 타이머
            setProgressTimer();
        }
    };

    /**
     * Shows the count, then lowers it by one. A spoken warning is given when the count has just
     * become 10 and again at 5, and at 0 a sound plays, the bar hides and the chain is stopped.
     */
    private void setProgressTimer() {
        pbMatchTimer.setVisibility(View.VISIBLE);
        pbMatchTimer.setProgress(timerCount);
        timerCount--;
        MWLog.DEBUG("timerCount : " + timerCount);

        if(timerCount == 10) {
            ttsSay(10, "초");
        }

        if(timerCount == 5) {
            ttsSay(5, "초");
        }

        if (timerCount == 0) {
            MWLog.DEBUG("timer finished");
            MWSound.getInstance().play(103);
            pbMatchTimer.setVisibility(View.INVISIBLE);
            // handleMessage queued the next tick before calling this method, so this removal is
            // what actually ends the chain.
            handlerProgress.removeMessages(0); //핸들러 종료
        }
    }

    // 게임 다시 시작
    private void dialogConfirmNew() {
        // Non-cancelable confirmation; only Yes starts a new game, and No just logs.
        String title = getString(R.string.match_record_dialog_new_title);
        String message = getString(R.string.match_record_dialog_new_content);

        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(getString(android.R.string.yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // A new game clears the innings and the pause, puts the layouts back as
                        // initValues finds them on opening (it swaps them again when white is on
                        // the right), and rebuilds all values from the stored preferences. The
                        // play-time chain and shot clock are stopped afterwards, because
                        // initValues does not stop them.
                        arScoreHome.clear();
                        arScoreAway.clear();
                        MWSharedPreference.put("isPause", false);
                        if (!dataInfo.isLeftWhite()) {
                            LayoutPlayer layoutPlayerTemp = layoutPlayerHome;
                            layoutPlayerHome = layoutPlayerAway;
                            layoutPlayerAway = layoutPlayerTemp;
                        }
                        // initValues also restarts the wall clock, re-reads the players and draws
                        // the ready state.
                        initValues();
                        handlerPlayTime.removeMessages(0); // 플레이 시간 타이머 종료
                        handlerProgress.removeMessages(0); //핸들러 종료
                        pbMatchTimer.setVisibility(View.INVISIBLE);
                    }
                }).setNegativeButton(getString(android.R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        MWLog.DEBUG("아니요 클릭");
                    }
                }).show();
    }

    // 결과화면 캡쳐
    private void dialogConfirmFinishScreenShot() {
        // Non-cancelable question after a finished match: Yes captures the screen, and No closes
        // the activity.
        String title = getString(R.string.match_record_dialog_capture_title);
        String message = getString(R.string.match_record_dialog_capture_content);

        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(getString(android.R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        doCaptureResultScreen();
                    }
                }).setNegativeButton(getString(android.R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                }).show();
    }

    // 결과화면 공유하기
    private void dialogConfirmShareResult(final File fileName) {
        // After a capture: Share hands the image to other apps, and Cancel closes the activity.
        // Both paths end the screen.
        String title = getString(R.string.match_record_dialog_share_title);
        String message = getString(R.string.match_record_dialog_share_content);

        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.match_record_dialog_share_title),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        doShareResult(fileName);
                    }
                }).setNegativeButton(getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                }).show();
    }

    /**
     * Sends the PNG as an image through ACTION_SEND with a title and text. Any exception from
     * starting the chooser shows a toast instead. The activity finishes in every case.
     */
    private void doShareResult(File fileName) {

        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(fileName));
            intent.putExtra(android.content.Intent.EXTRA_TITLE, "ScoreBoard (Carom 3C)");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "Download This Application\n\nhttps://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER");
            startActivity(intent);
        } catch (Exception e) {
            MWToast.showToast(getString(R.string.match_record_capture_not_supported));
        }
        finish();
    }

    /**
     * Used from onPause to mark a game in play paused and keep its start date and play time.
     * Before Start nothing is playing, so the screen comes back ready.
     */
    private void setSharedPreferenceData() {
        // The flag is written from isPlaying, so a running game is remembered as paused and a
        // finished or unstarted one as not.
        MWSharedPreference.put("isPause", dataInfo.isPlaying());
        MWSharedPreference.put("dateStart", MWDateFormatUtils.toString(dataInfo.getDateStart(), MWDateFormatUtils.DATE_FORMAT_YMDHMS));
        MWSharedPreference.put("playClock", dataInfo.getIntClock());
    }

    /**
     * Restores the paused state, with the start date and play time, when the flag is set and
     * otherwise resets to ready.
     */
    private void getSharedPreferenceData() {
        if (MWSharedPreference.getBoolean("isPause") == true) {
            dataInfo.setDateStart(MWDateFormatUtils.parse(MWDateFormatUtils.DATE_FORMAT_YMDHMS, MWSharedPreference.getString("dateStart")));
            dataInfo.setIntClock(MWSharedPreference.getInteger("playClock"));
            layoutInfo.getTvClock().setText(getPlayTime());
            // isPlaying is set before GAME_PAUSE so that UPDATE_UI shows the Pause/Resume controls
            // of a game in progress rather than the Start button.
            dataInfo.setIsPlaying(true);
            onUpdate(GAME_PAUSE);
        } else {
            onUpdate(GAME_READY);
        }
    }

    @Override
    public void onBackPressed() {
        onUpdate(GAME_EXIT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The wall clock that onPause stopped runs again while no game has started or finished;
        // one chain only, since initValues has already queued a tick on opening.
        if (!dataInfo.isPlaying() && !dataInfo.isFinish()) {
            handlerCurrentTime.removeMessages(0);
            handlerCurrentTime.sendEmptyMessageDelayed(0, 1000);
        }
        // The play state is restored before the lists are loaded, because doGetAutoSave derives
        // turn and inning only while a game is playing.
        getSharedPreferenceData();
        doLoadCurrentGame();
    }

    @Override
    public void onPause() {

        // A pause of the activity during play marks the game paused, so returning to it shows a
        // paused game in progress.
        setSharedPreferenceData();
        // The lists are written before the chains stop, so a return to the screen can rebuild the
        // score from them.
        doSaveCurrentGame();

        // No chain keeps ticking while the activity is not in the foreground; onResume and Resume
        // start the needed ones again.
        handlerCurrentTime.removeMessages(0);
        handlerPlayTime.removeMessages(0);
        handlerProgress.removeMessages(0);

        super.onPause();
    }

    @Override
    public void onDestroy() {

        //TTS 종료
        if (textToSpeech != null) {
            // Stops any speech still playing before the engine is released.
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

        super.onDestroy();
    }

    // TTS로 읽도록 요청
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void ttsSay(String message) {
        // QUEUE_FLUSH drops anything still queued, so only the newest message is spoken. This
        // three-argument speak is the form deprecated since API 21.
        textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
        MWLog.DEBUG();
    }

    // TTS로 읽도록 요청
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void ttsScore(int score) {
        // Speaks the running turn's count after each point added or taken back, cutting off the
        // previous number.
        textToSpeech.speak(String.valueOf(score), TextToSpeech.QUEUE_FLUSH, null);
        MWLog.DEBUG();
    }

    /**
     * The type is compared by reference; the "초" literal passed from setProgressTimer is the same
     * interned constant, so the second branch speaks the count followed by that suffix.
     */
    @SuppressWarnings("deprecation")
    private void ttsSay(int seconds, String type) {

        if(type == "second") {
            textToSpeech.speak(String.valueOf(seconds) + "second", TextToSpeech.QUEUE_FLUSH, null);
        } else if(type == "초") {
            textToSpeech.speak(String.valueOf(seconds) + "초", TextToSpeech.QUEUE_FLUSH, null);
        }
        MWLog.DEBUG();
    }
}
