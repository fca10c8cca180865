/*
 * Defines the local SQLite player table: its name, its column names and the script that creates
 * it. Each player name must be unique and each player has an integer handicap.
 */
package com.calvovik.scoreboards.carom.database.local.table;

import android.provider.BaseColumns;

public class LPlayer implements BaseColumns {
    public static final String _TABLE_NAME = "TD_PLAYER";

    /**
     * 선수명 데이터 칼럼
     */
    public static final String PLAYER_NAME = "PLAYER_NAME";
    /**
     * 핸디캡 데이터 칼럼
     */
    public static final String PLAYER_HANDICAP = "PLAYER_HANDICAP";

    /**
     * 데이터 생성용 스크립트
     */
    public static final String _CREATE = "CREATE TABLE " + _TABLE_NAME + "("
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "

            + PLAYER_NAME + " TEXT NOT NULL UNIQUE , "
            + PLAYER_HANDICAP + " INTEGER NOT NULL "
            + ");";
}
