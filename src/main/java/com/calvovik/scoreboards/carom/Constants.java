/*
 * Groups app-wide constants into nested static classes used as namespaces: a database version, key
 * strings, file names, storage paths and web addresses, and score and match limits. Every field is
 * public static final, and all except PATH.APPLICATION are compile-time constants that the
 * compiler copies into calling code.
 */
package com.calvovik.scoreboards.carom;

import com.calvovik.libs.mwlib.MWLibs;

public class Constants {
	public static class VERSION {
		public static final int DB = 6;
	}
	
	public static class SHARED_PREFERENCES_KEYS {
		/**
		 * Changing any of these strings means lookups by the new value no longer find data saved
		 * under the old one.
		 */
		public static final String RECORD_PLAYER_NAME1 = "playerName1";
		public static final String RECORD_PLAYER_NAME2 = "playerName2";
		public static final String RECORD_PLAYER_HANDICAP1 = "playerHandicap1";
		public static final String RECORD_PLAYER_HANDICAP2 = "playerHandicap2";
		public static final String RECORD_IS_LEFT_WHITE = "isLeftWhite";
		public static final String RECORD_IS_PAUSE = "isPause";
		
		public static final String PRACTICE_IS_LEFT_WHITE = "isLeftWhitePractice";
		/**
		 * These practice keys carry no practice marker in their strings, unlike
		 * PRACTICE_IS_LEFT_WHITE, so no other key may reuse these strings.
		 */
		public static final String PRACTICE_PLAYER_SCORE1 = "playerScore1";
		public static final String PRACTICE_PLAYER_SCORE2 = "playerScore2";
		public static final String PRACTICE_PLAYER_SCORE3 = "playerScore3";
		public static final String PRACTICE_PLAYER_SCORE4 = "playerScore4";
		
		public static final String MY_NAME = "myName";
		public static final String MY_EMAIL = "myEmail";
		public static final String MY_HANDICAP = "myHandicap";
		
		public static final String SET_APPLICATION_RESTORE = "restore";
		public static final String SET_APPLICATION_EMAIL = "email";
		public static final String SET_APPLICATION_BACKUP = "backup";
		public static final String SET_MATCH_TIME_LIMIT = "matchTimeLimit";
		public static final String SET_MATCH_INNING_LIMIT = "matchInningLimit";
	}
	
	public static class FILE {
		public static final String CAROM_DB = "carom.db";
		public static final String CAROM_DB_TEMP = "caromTemp.db";
		public static final String AUTO_SAVE_HOME = "autoSaveHome.sav";
		public static final String AUTO_SAVE_AWAY = "autoSaveAway.sav";
	}
	
	public static class PATH {
		public static final String COMMUNITY_CENTER = "http://community.example/blog/community-center";
		public static final String GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=com.calvovik.scoreboards.carom";
		/**
		 * Computed once when PATH is first initialized, so MWLibs.getCurrentActivity() must
		 * already return an activity by then; getExternalFilesDir(null) returns null when shared
		 * storage is unavailable, which makes getPath() throw. Reading the other PATH fields does
		 * not trigger this, because they are inlined constants.
		 */
		public static final String APPLICATION = MWLibs.getCurrentActivity().getExternalFilesDir(null).getPath();
		/**
		 * Both paths are fixed absolute locations on the primary external storage mount rather
		 * than queried from the device.
		 */
		public static final String CAPTURE = "/storage/emulated/0/Pictures/MWScoreBoard";
		public static final String DOWNLOAD = "/storage/emulated/0/Download";
	}

	public static class MATCH_FRIENDLY {
		public static final int SCORE_MAX = 99;
		public static final int SCORE_MIN = 0;
	}
	
	public static class MATCH_RULE {
		public static final int LIMIT_INNING = 30;		// 기본 이닝제한 = 30이닝
		public static final int LIMIT_SECOND = 40;
	}
}
