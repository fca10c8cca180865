package com.calvovik.scoreboards.carom.database.local.table;

import android.provider.BaseColumns;

/**
 * Column names and create script for the local match-result table. One row holds both sides of a
 * match, home columns then away columns. Every column except _ID is NOT NULL, so an insert must
 * supply all 20 values. _ID uses AUTOINCREMENT, so ids of deleted rows are not handed out again.
 * HIGH_RUN and AVERAGE are TEXT columns, so SQL sorts them as text: "9.5" comes after "10.0".
 */
public class LMatchResult implements BaseColumns {
    /**
     * The create script builds on this name, so queries and the schema always use the same table.
     */
    public static final String _TABLE_NAME = "TD_MATCH_RESULT";

    /**
     * 경기 시작일자 데이터 칼럼
     */
    public static final String DATE_START = "DATE_START";
    /**
     * 경기 플레이 시간 데이터 칼럼
     */
    public static final String PLAY_TIME = "PLAY_TIME";

    /**
     * 홈팀 선수명 데이터 칼럼
     */
    public static final String HOME_NAME = "HOME_NAME";
    /**
     * 홈팀 핸디캡 데이터 칼럼
     */
    public static final String HOME_HANDICAP = "HOME_HANDICAP";
    /**
     * 홈팀 이닝 데이터 칼럼
     */
    public static final String HOME_INNING = "HOME_INNING";
    /**
     * 홈팀 스코어 데이터 칼럼
     */
    public static final String HOME_SCORE = "HOME_SCORE";
    /**
     * 홈팀 하이런 데이터 칼럼
     */
    public static final String HOME_HIGH_RUN = "HOME_HIGH_RUN";
    /**
     * 홈팀 에버리지 데이터 칼럼
     */
    public static final String HOME_AVERAGE = "HOME_AVERAGE";
    /**
     * 홈팀 수구볼 색상 데이터 칼럼
     */
    public static final String HOME_BALL_COLOR = "HOME_BALL_COLOR";
    /**
     * 홈팀 승패 데이터 칼럼
     */
    public static final String HOME_MATCH_RESULT = "HOME_MATCH_RESULT";
    /**
     * 홈팀 경기내역 데이터 칼럼
     */
    public static final String HOME_HISTORY = "HOME_HISTORY";

    /**
     * 어웨이팀 선수명 데이터 칼럼
     */
    public static final String AWAY_NAME = "AWAY_NAME";
    /**
     * 어웨이팀 핸디캡 데이터 칼럼
     */
    public static final String AWAY_HANDICAP = "AWAY_HANDICAP";
    /**
     * 어웨이팀 이닝 데이터 칼럼
     */
    public static final String AWAY_INNING = "AWAY_INNING";
    /**
     * 어웨이팀 스코어 데이터 칼럼
     */
    public static final String AWAY_SCORE = "AWAY_SCORE";
    /**
     * 어웨이팀 하이런 데이터 칼럼
     */
    public static final String AWAY_HIGH_RUN = "AWAY_HIGH_RUN";
    /**
     * 어웨이팀 에버리지 데이터 칼럼
     */
    public static final String AWAY_AVERAGE = "AWAY_AVERAGE";
    /**
     * 어웨이팀 수구볼 색상 데이터 칼럼
     */
    public static final String AWAY_BALL_COLOR = "AWAY_BALL_COLOR";
    /**
     * 어웨이팀 승패 데이터 칼럼
     */
    public static final String AWAY_MATCH_RESULT = "AWAY_MATCH_RESULT";
    /**
     * 어웨이팀 경기내역 데이터 칼럼
     */
    public static final String AWAY_HISTORY = "AWAY_HISTORY";


    /**
     * 데이터 생성용 스크립트
     */
    public static final String _CREATE = "CREATE TABLE " + _TABLE_NAME + "("
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "

            + DATE_START + " TEXT NOT NULL , "
            + PLAY_TIME + " TEXT NOT NULL , "

            + HOME_NAME + " TEXT NOT NULL , "
            + HOME_HANDICAP + " INTEGER NOT NULL , "
            + HOME_INNING + " INTEGER NOT NULL , "
            + HOME_SCORE + " INTEGER NOT NULL , "
            + HOME_HIGH_RUN + " TEXT NOT NULL , "
            + HOME_AVERAGE + " TEXT NOT NULL , "
            + HOME_BALL_COLOR + " TEXT NOT NULL , "
            + HOME_MATCH_RESULT + " TEXT NOT NULL , "
            + HOME_HISTORY + " TEXT NOT NULL , "

            + AWAY_NAME + " TEXT NOT NULL , "
            + AWAY_HANDICAP + " INTEGER NOT NULL , "
            + AWAY_INNING + " INTEGER NOT NULL , "
            + AWAY_SCORE + " INTEGER NOT NULL , "
            + AWAY_HIGH_RUN + " TEXT NOT NULL , "
            + AWAY_AVERAGE + " TEXT NOT NULL , "
            + AWAY_BALL_COLOR + " TEXT NOT NULL , "
            + AWAY_MATCH_RESULT + " TEXT NOT NULL , "
            + AWAY_HISTORY + " TEXT NOT NULL "
            + ");";
}
