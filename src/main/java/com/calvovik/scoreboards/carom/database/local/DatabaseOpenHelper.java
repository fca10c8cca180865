/*
 * Manages the app's main SQLite file, carom.db under Constants.PATH.APPLICATION. It holds a player
 * table keyed by a unique name and a match-result table that stores home and away stats side by
 * side in one row. Callers must run DBOpen first: it opens a writable handle through a nested
 * helper and stores it in sqLiteDatabase, which every insert, update, delete, select and merge
 * method then uses. DBClose closes that nested helper. The select methods log each row, close that
 * cursor and return a fresh query that the caller must close.
 */
package com.calvovik.scoreboards.carom.database.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.system.MWLog;
import com.calvovik.scoreboards.carom.Constants;
import com.calvovik.scoreboards.carom.data.DataMatchResult;
import com.calvovik.scoreboards.carom.data.DataPlayer;

import java.io.File;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
    /**
     * Writable handle set by DBOpen; it stays null until DBOpen runs, so any data method called
     * earlier throws NullPointerException.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Set only inside mergeLPlayer; closing databaseOpenHelperTemp there also closes it.
     */
    private SQLiteDatabase sqLiteDatabaseTemp;
    /**
     * Helper built by DBOpen that owns the open connection; DBClose closes this one, not the
     * instance itself.
     */
    private DatabaseOpenHelper databaseOpenHelper;
    private DatabaseOpenHelperTemp databaseOpenHelperTemp;
    
    /**
     * Takes its Context from MWLibs.getCurrentContext(); DBOpen always builds its helper through
     * this constructor.
     */
    public DatabaseOpenHelper ()
    {
        super(MWLibs.getCurrentContext(), Constants.PATH.APPLICATION + File.separator + "carom.db", null, Constants.VERSION.DB);
    }

    public DatabaseOpenHelper (Context context)
    {
        super(context, Constants.PATH.APPLICATION + File.separator + "carom.db", null, Constants.VERSION.DB);
    }
    
    /**
     * The name, factory and version given here do not reach DBOpen, which always opens carom.db
     * through the no-argument constructor.
     */
    public DatabaseOpenHelper (Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version)
    {
        super(context, name, cursorFactory, version);
    }
    
    public DatabaseOpenHelper (Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version, DatabaseErrorHandler errorHandler)
    {
        super(context, name, cursorFactory, version, errorHandler);
    }

    /**
     * SQLiteOpenHelper calls this on first open. The UNIQUE PLAYER_NAME makes a second insert of
     * the same name fail, and every TD_MATCH_RESULT column but _id is NOT NULL, so all twenty data
     * values are required.
     */
    @Override
    public void onCreate (SQLiteDatabase sqLiteDatabase)
    {
        MWLog.DEBUG("데이터베이스 생성 : " + Constants.PATH.APPLICATION + File.separator + "carom.db" + "Version (" + Constants.VERSION.DB + ")");
        sqLiteDatabase.execSQL(
            "CREATE TABLE " + "TD_PLAYER"
                + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "PLAYER_NAME" + " TEXT NOT NULL UNIQUE , "
                + "PLAYER_HANDICAP" + " INTEGER NOT NULL "
                + ");"
        );
        sqLiteDatabase.execSQL(
            "CREATE TABLE " + "TD_MATCH_RESULT"
                + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "DATE_START" + " TEXT NOT NULL , "
                + "PLAY_TIME" + " TEXT NOT NULL , "
                
                + "HOME_NAME" + " TEXT NOT NULL , "
                + "HOME_HANDICAP" + " INTEGER NOT NULL , "
                + "HOME_INNING" + " INTEGER NOT NULL , "
                + "HOME_SCORE" + " INTEGER NOT NULL , "
                + "HOME_HIGH_RUN" + " TEXT NOT NULL , "
                + "HOME_AVERAGE" + " TEXT NOT NULL , "
                + "HOME_BALL_COLOR" + " TEXT NOT NULL , "
                + "HOME_MATCH_RESULT" + " TEXT NOT NULL , "
                + "HOME_HISTORY" + " TEXT NOT NULL , "
    
                + "AWAY_NAME" + " TEXT NOT NULL , "
                + "AWAY_HANDICAP" + " INTEGER NOT NULL , "
                + "AWAY_INNING" + " INTEGER NOT NULL , "
                + "AWAY_SCORE" + " INTEGER NOT NULL , "
                + "AWAY_HIGH_RUN" + " TEXT NOT NULL , "
                + "AWAY_AVERAGE" + " TEXT NOT NULL , "
                + "AWAY_BALL_COLOR" + " TEXT NOT NULL , "
                + "AWAY_MATCH_RESULT" + " TEXT NOT NULL , "
                + "AWAY_HISTORY" + " TEXT NOT NULL "
                + ");"
        );
    }

    /**
     * SQLiteOpenHelper runs this when the stored version is below Constants.VERSION.DB; both
     * tables are dropped and rebuilt empty, so every version bump loses all players and matches.
     */
    @Override
    public void onUpgrade (SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
        MWLog.DEBUG("데이터베이스 업그레이드 : " + oldVersion + " > " + newVersion + "! " + "모든 데이터가 삭제됩니다.");
        sqLiteDatabase.execSQL(
            "DROP TABLE IF EXISTS " + "TD_PLAYER"
        );
        sqLiteDatabase.execSQL(
            "DROP TABLE IF EXISTS " + "TD_MATCH_RESULT"
        );
        onCreate(sqLiteDatabase);
    }

    /**
     * getWritableDatabase creates or upgrades the file through onCreate or onUpgrade, and throws
     * if it cannot be opened; returning this lets a call chain straight into a data method.
     */
    public DatabaseOpenHelper DBOpen() throws SQLException
    {
        databaseOpenHelper = new DatabaseOpenHelper();
        sqLiteDatabase = databaseOpenHelper.getWritableDatabase();
        
        MWLog.DEBUG("DBOpen()");
        
        return this;
    }

    /**
     * Throws NullPointerException unless DBOpen ran; sqLiteDatabase keeps pointing at the closed
     * handle, so data methods fail until DBOpen runs again.
     */
    public void DBClose()
    {
        databaseOpenHelper.close();
        
        MWLog.DEBUG("DBClose()");
    }

    /**
     * Requires DBOpen first. Only names found solely in caromTemp.db are inserted with their
     * handicap, while shared names keep the local handicap. Example: local {Ann, Ben}, temp {Ben,
     * Cy} gives Ann LEFT, Ben BOTH, Cy RIGHT, so only Cy is added.
     */
    public void mergeLPlayer ()
    {
        databaseOpenHelperTemp = new DatabaseOpenHelperTemp();
        // If caromTemp.db does not exist, this creates it with empty tables, so the join yields
        // only LEFT results and nothing is inserted.
        sqLiteDatabaseTemp = databaseOpenHelperTemp.getWritableDatabase();
        
        // CursorJoiner needs both cursors sorted on the join column
        Cursor cursorA = sqLiteDatabase.query("TD_PLAYER", null, null, null, null, null, "PLAYER_NAME");
        Cursor cursorB = sqLiteDatabaseTemp.query("TD_PLAYER", null, null, null, null, null, "PLAYER_NAME");

        // PLAYER_NAME is UNIQUE on both sides, so each name appears at most once per cursor, and
        // each result leaves the cursors on the matching rows.
        CursorJoiner joiner = new CursorJoiner(cursorA,
            new String[] {"PLAYER_NAME"},
            cursorB,
            new String[]{"PLAYER_NAME"});

        for (CursorJoiner.Result joinerResult : joiner) {
            switch (joinerResult) {
                case LEFT :
                    MWLog.DEBUG("현재 디바이스에만 데이터 있음");
                    break;
                case RIGHT :
                    MWLog.DEBUG("대상 디바이스에만 데이터 있음");
                    // cursorB sits on the temp-only row here; _id is omitted so carom.db assigns a
                    // new one, and the returned row id is ignored.
                    ContentValues contentValuesRight = new ContentValues();
                    contentValuesRight.put("PLAYER_NAME", cursorB.getString(cursorB.getColumnIndex("PLAYER_NAME")));
                    contentValuesRight.put("PLAYER_HANDICAP", cursorB.getInt(cursorB.getColumnIndex("PLAYER_HANDICAP")));
                    sqLiteDatabase.insert("TD_PLAYER", null, contentValuesRight);
                    break;
                case BOTH :
                    MWLog.DEBUG("양쪽 다 데이터 있음");
                    break;
            }
        }
        cursorA.close();
        cursorB.close();
        databaseOpenHelperTemp.close();
    }

    /**
     * Returns the new row id, or -1 when the insert fails, such as for a name that already exists.
     */
    public long insertLPlayer (DataPlayer dataPlayer)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("PLAYER_NAME", dataPlayer.getStrName());
        contentValues.put("PLAYER_HANDICAP", dataPlayer.getIntHandicap());
        
        MWLog.DEBUG(
            "PLAYER_NAME" + " : " + dataPlayer.getStrName()
                + " / "
                + "PLAYER_HANDICAP" + " : " + dataPlayer.getIntHandicap()
        );
        
        return sqLiteDatabase.insert("TD_PLAYER", null, contentValues);
    }

    /**
     * Finds the row by PLAYER_NAME and rewrites only its handicap, since the name written is the
     * one matched, so this cannot rename a player; returns rows changed, 0 or 1.
     */
    public long updateLPlayer (DataPlayer dataPlayer)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("PLAYER_NAME", dataPlayer.getStrName());
        contentValues.put("PLAYER_HANDICAP", dataPlayer.getIntHandicap());
        
        MWLog.DEBUG(
            "PLAYER_NAME" + " : " + dataPlayer.getStrName()
                + " / "
                + "PLAYER_HANDICAP" + " : " + dataPlayer.getIntHandicap()
        );
        
        return sqLiteDatabase.update("TD_PLAYER", contentValues, "PLAYER_NAME" + "=?", new String[]{dataPlayer.getStrName()});
    }

    /**
     * Both name and handicap must match, so a different stored handicap leaves the row and returns
     * false; the handicap string compares equal to the INTEGER column through SQLite affinity.
     */
    public boolean deleteLPlayer (String strName, int intHandicap)
    {
        MWLog.DEBUG("name : " + strName + " / " + "handicap : " + intHandicap);
        
        return sqLiteDatabase.delete(
            "TD_PLAYER", "PLAYER_NAME" + "=? AND " + "PLAYER_HANDICAP" + "=?",
            new String[]{strName, String.valueOf(intHandicap)}
        ) > 0;
    }

    /**
     * The returned cursor comes from a second identical query, in storage order and positioned
     * before the first row.
     */
    public Cursor selectLPlayer ()
    {
        Cursor cursor = sqLiteDatabase.query("TD_PLAYER", null, null, null, null, null, null);
        
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                MWLog.DEBUG(
                    "PLAYER_NAME" + " : " +
                        cursor.getString(cursor.getColumnIndex("PLAYER_NAME")) +
                        " / " +
                        "PLAYER_HANDICAP" + " : " +
                        cursor.getInt(cursor.getColumnIndex("PLAYER_HANDICAP"))
                );
            }
        }
        
        cursor.close();
        return sqLiteDatabase.query("TD_PLAYER", null, null, null, null, null, null);
    }

    /**
     * Opening and closing a separate helper makes SQLiteOpenHelper create or upgrade carom.db
     * without keeping a connection; it also replaces this instance's databaseOpenHelper, so a
     * later DBClose here closes that new helper.
     */
    private void doFirstCreatePlayers()
    {
        databaseOpenHelper = new DatabaseOpenHelper();
        databaseOpenHelper.DBOpen();
        databaseOpenHelper.DBClose();
    }

    /**
     * A null in any of the twenty values breaks a NOT NULL constraint and the method returns -1
     * instead of a row id.
     */
    public long insertLMatchResult (DataMatchResult dataMatchResult)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("DATE_START", dataMatchResult.getDateStart());
        contentValues.put("PLAY_TIME", dataMatchResult.getDatePlay());
    
        contentValues.put("HOME_NAME", dataMatchResult.getHomeName());
        contentValues.put("HOME_HANDICAP", dataMatchResult.getHomeHandicap());
        contentValues.put("HOME_SCORE", dataMatchResult.getHomeScore());
        contentValues.put("HOME_INNING", dataMatchResult.getHomeInning());
        contentValues.put("HOME_HIGH_RUN", dataMatchResult.getHomeHighRun());
        contentValues.put("HOME_AVERAGE", dataMatchResult.getHomeAverage());
        contentValues.put("HOME_BALL_COLOR", dataMatchResult.getHomeBallColor());
        contentValues.put("HOME_MATCH_RESULT", dataMatchResult.getHomeMatchResult());
        contentValues.put("HOME_HISTORY", dataMatchResult.getHomeHistory());
    
        contentValues.put("AWAY_NAME", dataMatchResult.getAwayName());
        contentValues.put("AWAY_HANDICAP", dataMatchResult.getAwayHandicap());
        contentValues.put("AWAY_SCORE", dataMatchResult.getAwayScore());
        contentValues.put("AWAY_INNING", dataMatchResult.getAwayInning());
        contentValues.put("AWAY_HIGH_RUN", dataMatchResult.getAwayHighRun());
        contentValues.put("AWAY_AVERAGE", dataMatchResult.getAwayAverage());
        contentValues.put("AWAY_BALL_COLOR", dataMatchResult.getAwayBallColor());
        contentValues.put("AWAY_MATCH_RESULT", dataMatchResult.getAwayMatchResult());
        contentValues.put("AWAY_HISTORY", dataMatchResult.getAwayHistory());
    
        MWLog.DEBUG(
            "DATE_START" + " : " + dataMatchResult.getDateStart()
                + " / " +
                "PLAY_TIME" + " : " + dataMatchResult.getDatePlay()
        );
    
        MWLog.DEBUG(
            "HOME_NAME" + " : " + dataMatchResult.getHomeName()
                + " / " +
                "HOME_HANDICAP" + " : " + dataMatchResult.getHomeHandicap()
        );
    
        MWLog.DEBUG(
            "AWAY_NAME" + " : " + dataMatchResult.getAwayName()
                + " / " +
                "AWAY_HANDICAP" + " : " + dataMatchResult.getAwayHandicap()
        );
        
        return sqLiteDatabase.insert("TD_MATCH_RESULT", null, contentValues);
    }

    /**
     * Deletes every row matching both DATE_START and PLAY_TIME; true when at least one went.
     */
    public boolean deleteLMatchResult (String strDateStart, String strPlayTime)
    {
        MWLog.DEBUG("DATE_START" + " : " + strDateStart + " / " + "PLAY_TIME" + " : " + strPlayTime);
    
        return sqLiteDatabase.delete(
            "TD_MATCH_RESULT", "DATE_START" + "=? AND " + "PLAY_TIME" + "=?",
            new String[]{strDateStart, strPlayTime}
        ) > 0;
    }
    
    public void deleteLMatchResultByHomePlayer (String strName, int intHandicap)
    {
        MWLog.DEBUG("HOME_NAME : " + strName + " / " + "HOME_HANDICAP : " + intHandicap);
        
        // The delete in the condition already removes every matching row and returns the count.
        // The body runs only when that count was exactly 1, and the next check then deletes 0
        // rows, giving 0 - 1 = -1 and ending the loop. Example: 3 matches give 3 - 1 = 2, so the
        // loop is skipped with all 3 gone.
        while (
            sqLiteDatabase.delete(
                "TD_MATCH_RESULT", "HOME_NAME" + "=? AND " + "HOME_HANDICAP" + "=?",
                new String[]{strName, String.valueOf(intHandicap)}
            ) - 1 == 0
        ) {
            sqLiteDatabase.delete(
                "TD_MATCH_RESULT", "HOME_NAME" + "=? AND " + "HOME_HANDICAP" + "=?",
                new String[]{strName, String.valueOf(intHandicap)}
            );
        }
    }
    
    /**
     * Away-side mirror of deleteLMatchResultByHomePlayer; the first delete in the condition
     * removes every match.
     */
    public void deleteLMatchResultByAwayPlayer (String strName, int intHandicap)
    {
        MWLog.DEBUG("AWAY_NAME : " + strName + " / " + "AWAY_HANDICAP : " + intHandicap);
        
        while (
            sqLiteDatabase.delete(
                "TD_MATCH_RESULT", "AWAY_NAME" + "=? AND " + "AWAY_HANDICAP" + "=?",
                new String[]{strName, String.valueOf(intHandicap)}
            ) - 1 == 0
        ) {
            sqLiteDatabase.delete(
                "TD_MATCH_RESULT", "AWAY_NAME" + "=? AND " + "AWAY_HANDICAP" + "=?",
                new String[]{strName, String.valueOf(intHandicap)}
            );
        }
    }
    
    public Cursor selectLMatchResult ()
    {
        Cursor cursor = sqLiteDatabase.query("TD_MATCH_RESULT", null, null, null, null, null, null);
        
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                MWLog.DEBUG(
                    "DATE_START" + " : " +
                        cursor.getString(cursor.getColumnIndex("DATE_START")) +
                        " / " +
                        "PLAY_TIME" + " : " +
                        cursor.getString(cursor.getColumnIndex("PLAY_TIME"))
                );
                MWLog.DEBUG(
                    "HOME_NAME" + " : " +
                        cursor.getString(cursor.getColumnIndex("HOME_NAME")) +
                        " / " +
                        "AWAY_NAME" + " : " +
                        cursor.getString(cursor.getColumnIndex("AWAY_NAME"))
                );
            }
        }
        
        cursor.close();
        
        return sqLiteDatabase.query("TD_MATCH_RESULT", null, null, null, null, null, null);
    }
    
    /**
     * Matches on name alone, binding it once per placeholder, so rows on either side come back
     * whatever handicap was recorded.
     */
    public Cursor selectLMatchResultPlayer (String strName)
    {
        Cursor cursor = sqLiteDatabase.query(
            "TD_MATCH_RESULT",
            null,
            "HOME_NAME" + "=? OR " + "AWAY_NAME" + "=?",
            new String[]{strName, strName},
            null, null, null
        );
    
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                MWLog.DEBUG(
                    "DATE_START" + " : " +
                        cursor.getString(cursor.getColumnIndex("DATE_START")) +
                        " / " +
                        "PLAY_TIME" + " : " +
                        cursor.getString(cursor.getColumnIndex("PLAY_TIME"))
                );
                MWLog.DEBUG(
                    "HOME_NAME" + " : " +
                        cursor.getString(cursor.getColumnIndex("HOME_NAME")) +
                        " / " +
                        "AWAY_NAME" + " : " +
                        cursor.getString(cursor.getColumnIndex("AWAY_NAME"))
                );
            }
        }
        
        cursor.close();
        
        return sqLiteDatabase.query(
            "TD_MATCH_RESULT",
            null,
            "HOME_NAME" + "=? OR " + "AWAY_NAME" + "=?",
            new String[]{strName, strName},
            null, null, null
        );
    }
    
    /**
     * The schema does not make DATE_START plus PLAY_TIME unique, so several rows may return; the
     * log prints the arguments once per row.
     */
    public Cursor selectLMatchResultStatistic (String strDateStart, String strPlayTime)
    {
        Cursor cursor = sqLiteDatabase.query(
            "TD_MATCH_RESULT",
            null,
            "DATE_START" + "=? AND " + "PLAY_TIME" + "=?",
            new String[]{strDateStart, strPlayTime},
            null, null, null
        );
    
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                MWLog.DEBUG(
                    "DATE_START" + " : " +
                        strDateStart +
                        " / " +
                        "PLAY_TIME" + " : " +
                        strPlayTime
                );
            }
        }
        
        cursor.close();
        
        return sqLiteDatabase.query(
            "TD_MATCH_RESULT",
            null,
            "DATE_START" + "=? AND " + "PLAY_TIME" + "=?",
            new String[]{strDateStart, strPlayTime},
            null, null, null
        );
    }
}
