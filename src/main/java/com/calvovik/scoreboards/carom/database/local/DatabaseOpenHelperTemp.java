/*
 * Describes a second SQLite file, caromTemp.db, with the same TD_PLAYER and TD_MATCH_RESULT schema
 * and the same drop-and-recreate upgrade as carom.db. DatabaseOpenHelper.mergeLPlayer opens it
 * with getWritableDatabase, reads its players and closes it. DBOpen builds a nested helper without
 * opening any database, and DBClose closes both.
 */
package com.calvovik.scoreboards.carom.database.local;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.system.MWLog;
import com.calvovik.scoreboards.carom.Constants;

import java.io.File;

public class DatabaseOpenHelperTemp extends SQLiteOpenHelper {
    /**
     * Nested helper created by DBOpen; DBClose closes it.
     */
    private DatabaseOpenHelperTemp databaseOpenHelper;
    
    /**
     * Takes its Context from MWLibs.getCurrentContext() and always targets caromTemp.db.
     */
    public DatabaseOpenHelperTemp ()
    {
        super(MWLibs.getCurrentContext(), Constants.PATH.APPLICATION + File.separator + "caromTemp.db", null, Constants.VERSION.DB);
    }

    @Override
    public void onCreate (SQLiteDatabase sqLiteDatabase)
    {
        MWLog.DEBUG("데이터베이스 생성 : " + Constants.PATH.APPLICATION + File.separator + "caromTemp.db" + "Version (" + Constants.VERSION.DB + ")");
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

    @Override
    public void onUpgrade (SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
        MWLog.DEBUG("데이터베이스 업그레이드 : " + oldVersion + " > " + newVersion + "! " + "모든 데이터가 삭제됩니다.");
        // Any version bump drops both tables and rebuilds them empty.
        sqLiteDatabase.execSQL(
            "DROP TABLE IF EXISTS " + "TD_PLAYER"
        );
        sqLiteDatabase.execSQL(
            "DROP TABLE IF EXISTS " + "TD_MATCH_RESULT"
        );
        onCreate(sqLiteDatabase);
    }

    public DatabaseOpenHelperTemp DBOpen() throws SQLException
    {
        // Only constructs the nested helper; no getWritableDatabase call happens here, so no file
        // is opened or created.
        databaseOpenHelper = new DatabaseOpenHelperTemp();
    
        MWLog.DEBUG("DBOpen()");
    
        return this;
    }

    /**
     * Closes this helper, whose database the caller opened, and the one DBOpen built. Throws
     * NullPointerException unless DBOpen ran first on this instance.
     */
    public void DBClose()
    {
        close();
        databaseOpenHelper.close();
        
        MWLog.DEBUG("DBClose()");
    }
}
