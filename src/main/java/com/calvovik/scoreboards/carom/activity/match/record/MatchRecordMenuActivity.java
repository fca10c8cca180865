/*
 * Lets the user pick two players from the locally stored player list and choose which side gets
 * the white ball, then passes these choices to the match screen. initValues loads players from the
 * database into one list, and a single shared adapter shows that list in both list views. Taps on
 * the left list fill the home player and taps on the right list fill the away player; picking the
 * same name on both sides resets the other side. The sort and change-ball buttons reorder the
 * shared list or swap the ball colours between the sides. Start writes the selections to shared
 * preferences, deletes the previous auto-save files and opens the match screen, and onDestroy
 * closes the database that initValues opened.
 */
package com.calvovik.scoreboards.carom.activity.match.record;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.io.MWFileIO;
import com.calvovik.libs.mwlib.system.MWSharedPreference;
import com.calvovik.libs.mwlib.system.MWToast;
import com.calvovik.scoreboards.carom.Constants;
import com.calvovik.scoreboards.carom.Enums;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.activity._extend.MWActivityAdView;
import com.calvovik.scoreboards.carom.data.DataInfo;
import com.calvovik.scoreboards.carom.data.DataPlayer;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;
import com.calvovik.scoreboards.carom.database.local.adapter.AdapterPlayerList;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 당구 경기기록 > 경기기록 메인메뉴 Layout
 * 
 * @category 당구 경기기록 메인
 * 
 */
public class MatchRecordMenuActivity extends MWActivityAdView implements
		View.OnClickListener {

	/**
	 * Container that the top menu layout is inflated into in initLayouts; the four buttons below
	 * live inside that inflated menu.
	 */
	private LinearLayout llTopMenuButton;
	private Button btMatchRecordMenuSort;
	private Button btMatchRecordMenuChangeBall;
	private Button btMatchRecordMenuStart;
	private Button btMatchRecordMenuExit;

	private LinearLayout llMatchRecordMenu1;
	private LinearLayout llMatchRecordMenu2;
	private ListView lvMatchRecordMenuPlayer1;
	private ListView lvMatchRecordMenuPlayer2;
	private TextView tvMatchRecordMenuPlayer1;
	private TextView tvMatchRecordMenuPlayer2;

	/**
	 * Each of these shows its side's ball colour as the background and that player's handicap as
	 * two-digit text.
	 */
	private TextView tvMatchRecordMenuBall1;
	private TextView tvMatchRecordMenuBall2;

	private DatabaseOpenHelper databaseOpenHelper;
	private Cursor cursor;
	/**
	 * Players read from the database. The same list backs both list views, so a tapped position
	 * indexes this list in its current sort order.
	 */
	private ArrayList<DataPlayer> arrayListDataPlayer;
	private DataPlayer dataPlayer;
	/**
	 * Here it only tracks which side has the white ball; it is created in initValues before
	 * setBallColor reads it.
	 */
	private DataInfo dataInfo = null;
	/**
	 * Home is the left selection and away the right. Both start as the no-player placeholder with
	 * handicap 0, and Start checks for that placeholder to detect a missing choice.
	 */
	private DataPlayer dataPlayerHome;
	private DataPlayer dataPlayerAway;

	private AdapterPlayerList adapterPlayerList;

	/**
	 * Orders players by name using the default locale's collation rules rather than raw character
	 * codes.
	 */
	private static final Comparator<DataPlayer> nameSort = new Comparator<DataPlayer>() {
		private final Collator collator = Collator.getInstance();

		@Override
		public int compare(DataPlayer object1, DataPlayer object2) {
			return collator.compare(object1.getStrName(), object2.getStrName());
		}
	};

	private static final Comparator<DataPlayer> handicapSort = new Comparator<DataPlayer>() {
		private final Collator collator = Collator.getInstance();

		@Override
		public int compare(DataPlayer object1, DataPlayer object2) {
			// Compares handicaps as zero-padded strings, so 5 and 12 become "05" and "12", and
			// "05" sorts before "12" just as the numbers do.
			return collator.compare(String.format("%02d", object1
					.getIntHandicap()), String.format("%02d", object2
					.getIntHandicap()));
		}
	};

	/**
	 * Current list order. It starts as NAME to match the name sort applied after loading.
	 */
	private Enums.MW_SORT_TYPE sortType = Enums.MW_SORT_TYPE.NAME;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_match_record_menu,
				com.calvovik.libs.mwlib.Enums.MW_SCREEN.FULL_SCREEN);
	}

	@Override
	public void initLayouts() {
		llTopMenuButton = (LinearLayout) findViewById(R.id.llTopMenuButton);
		LayoutInflater inflater = (LayoutInflater) MWLibs.getCurrentActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.include_top_menu_match_record_menu,
				llTopMenuButton, true);

		// These buttons belong to the top menu, so they can only be found after the inflate call
		// above has added it.
		btMatchRecordMenuSort = (Button) MWLibs.getCurrentActivity()
				.findViewById(R.id.btMatchRecordMenuSort);
		btMatchRecordMenuChangeBall = (Button) MWLibs.getCurrentActivity()
				.findViewById(R.id.btMatchRecordMenuChangeBall);
		btMatchRecordMenuStart = (Button) MWLibs.getCurrentActivity()
				.findViewById(R.id.btMatchRecordMenuStart);
		btMatchRecordMenuExit = (Button) MWLibs.getCurrentActivity()
				.findViewById(R.id.btMatchRecordMenuExit);

		btMatchRecordMenuSort.setOnClickListener(this);
		btMatchRecordMenuChangeBall.setOnClickListener(this);
		btMatchRecordMenuStart.setOnClickListener(this);
		btMatchRecordMenuExit.setOnClickListener(this);

		llMatchRecordMenu1 = (LinearLayout) findViewById(R.id.llMatchRecordMenu1);
		llMatchRecordMenu2 = (LinearLayout) findViewById(R.id.llMatchRecordMenu2);
		lvMatchRecordMenuPlayer1 = (ListView) findViewById(R.id.lvMatchRecordMenuPlayer1);
		lvMatchRecordMenuPlayer2 = (ListView) findViewById(R.id.lvMatchRecordMenuPlayer2);
		tvMatchRecordMenuPlayer1 = (TextView) findViewById(R.id.tvMatchRecordMenuPlayer1);
		tvMatchRecordMenuPlayer2 = (TextView) findViewById(R.id.tvMatchRecordMenuPlayer2);
		tvMatchRecordMenuPlayer1.setSelected(true);
		tvMatchRecordMenuPlayer2.setSelected(true);
		tvMatchRecordMenuBall1 = (TextView) findViewById(R.id.tvMatchRecordMenuBall1);
		tvMatchRecordMenuBall2 = (TextView) findViewById(R.id.tvMatchRecordMenuBall2);
		btMatchRecordMenuChangeBall = (Button) findViewById(R.id.btMatchRecordMenuChangeBall);
		btMatchRecordMenuChangeBall.setOnClickListener(this);
		super.initLayouts();

	}

	/**
	 * 경기기록 선수 선택 List Item Click Listener
	 */
	private AdapterView.OnItemClickListener clickListener1 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position maps straight into the shared list because the adapter displays that
			// same list object.
			setPlayerL(arrayListDataPlayer.get(position).getStrName(),
					arrayListDataPlayer.get(position).getIntHandicap());
		}
	};

	/**
	 * 경기기록 선수 선택 List Item Click Listener
	 */
	private AdapterView.OnItemClickListener clickListener2 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			setPlayerR(arrayListDataPlayer.get(position).getStrName(),
					arrayListDataPlayer.get(position).getIntHandicap());
		}
	};

	@Override
	public void initValues() {
		super.initValues();
		dataInfo = new DataInfo();
		this.dataPlayerHome = new DataPlayer();
		this.dataPlayerAway = new DataPlayer();

		// The left side starts with the white ball. dataInfo must exist before setBallColor runs,
		// because setBallColor reads it.
		dataInfo.setIsLeftWhite(true);
		setBallColor();

		dataPlayerHome.setStrName(getString(R.string.match_record_menu_no_player));
		dataPlayerHome.setIntHandicap(0);
		dataPlayerAway.setStrName(getString(R.string.match_record_menu_no_player));
		dataPlayerAway.setIntHandicap(0);
		setPlayer();

		// The database stays open for the activity's whole life and is closed in onDestroy.
		databaseOpenHelper = new DatabaseOpenHelper();
		databaseOpenHelper.DBOpen();
		arrayListDataPlayer = new ArrayList<DataPlayer>();
		// The adapter has to exist before doWhileCursorToArray runs, because that method refreshes
		// it.
		adapterPlayerList = new AdapterPlayerList(arrayListDataPlayer);
		lvMatchRecordMenuPlayer1.setAdapter(adapterPlayerList);
		lvMatchRecordMenuPlayer2.setAdapter(adapterPlayerList);
		lvMatchRecordMenuPlayer1.setOnItemClickListener(clickListener1);
		lvMatchRecordMenuPlayer2.setOnItemClickListener(clickListener2);

		doWhileCursorToArray();
		setAdView(R.id.adView);
	}

	/**
	 * The left panel and ball turn white when isLeftWhite is true and the right ones take the
	 * opposite colour, so the two sides always show different colours.
	 */
	private void setBallColor() {
		llMatchRecordMenu1
				.setBackgroundResource((dataInfo.isLeftWhite() ? R.drawable.list_white
						: R.drawable.list_yellow));
		llMatchRecordMenu2
				.setBackgroundResource(((!dataInfo.isLeftWhite()) ? R.drawable.list_white
						: R.drawable.list_yellow));
		tvMatchRecordMenuBall1
				.setBackgroundResource((dataInfo.isLeftWhite() ? R.drawable.ball_white
						: R.drawable.ball_yellow));
		tvMatchRecordMenuBall2
				.setBackgroundResource(((!dataInfo.isLeftWhite()) ? R.drawable.ball_white
						: R.drawable.ball_yellow));
	}

	private void setPlayer() {
		tvMatchRecordMenuPlayer1.setText(this.dataPlayerHome.getStrName());
		tvMatchRecordMenuPlayer2.setText(this.dataPlayerAway.getStrName());
		// Handicaps are shown zero-padded; for example, 7 is shown as "07".
		tvMatchRecordMenuBall1.setText(String.format("%02d", this.dataPlayerHome.getIntHandicap()));
		tvMatchRecordMenuBall2.setText(String.format("%02d", this.dataPlayerAway.getIntHandicap()));
	}

	/**
	 * Stores the ball side and both players under fixed keys and sets the pause flag to false,
	 * then deletes the auto-saved games.
	 */
	private void setSharedPreference() {
		MWSharedPreference.put("isPause", false);
		MWSharedPreference.put("isLeftWhite",
				this.dataInfo.isLeftWhite());
		MWSharedPreference
				.put("playerName1", dataPlayerHome.getStrName());
		MWSharedPreference.put("playerHandicap1",
				dataPlayerHome.getIntHandicap());
		MWSharedPreference.put("playerName2", dataPlayerAway.getStrName());
		MWSharedPreference.put("playerHandicap2",
				dataPlayerAway.getIntHandicap());

		doDeleteCurrentGame();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btMatchRecordMenuSort:
			// Each press toggles between name and handicap order and re-sorts the shared list in
			// place. It then refreshes the adapter, and the button label shows the order now in
			// effect.
			if (sortType == Enums.MW_SORT_TYPE.NAME) {
				sortType = Enums.MW_SORT_TYPE.HANDICAP;
				btMatchRecordMenuSort
						.setText(getString(R.string.match_record_menu_sort_handicap));
				Collections.sort(arrayListDataPlayer, handicapSort);

				adapterPlayerList.setArrayList(arrayListDataPlayer);
				adapterPlayerList.notifyDataSetChanged();
			} else if (sortType == Enums.MW_SORT_TYPE.HANDICAP) {
				sortType = Enums.MW_SORT_TYPE.NAME;
				btMatchRecordMenuSort
						.setText(getString(R.string.match_record_menu_sort_name));
				Collections.sort(arrayListDataPlayer, nameSort);

				adapterPlayerList.setArrayList(arrayListDataPlayer);
				adapterPlayerList.notifyDataSetChanged();
			}
			break;
		case R.id.btMatchRecordMenuChangeBall:
			// Flipping the flag and redrawing swaps the white and yellow balls between the two
			// sides.
			if (dataInfo.isLeftWhite()) {
				dataInfo.setIsLeftWhite(false);
			} else {
				dataInfo.setIsLeftWhite(true);
			}
			setBallColor();
			MWToast.showToast(getString(R.string.match_record_menu_changed_ball));
			break;
		case R.id.btMatchRecordMenuStart:
			// Start is refused while either side still holds the placeholder name.
			if (dataPlayerHome.getStrName().equals(getString(R.string.match_record_menu_no_player))
					|| dataPlayerAway.getStrName().equals(getString(R.string.match_record_menu_no_player))) {
				MWToast.showToast(getString(R.string.match_record_menu_select_player));
			} else {
				// The preferences are written before the match activity starts, and finish then
				// closes this menu.
				setSharedPreference();
				this.startActivity(MatchRecordActivity.class);
				finish();
			}
			break;
		case R.id.btMatchRecordMenuExit:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds the list from a fresh query and clears it first, so repeated calls do not duplicate
	 * entries. When the query returns no rows, it shows a prompt to add players and leaves the
	 * list empty.
	 */
	private void doWhileCursorToArray() {
		cursor = databaseOpenHelper.selectLPlayer();
		arrayListDataPlayer.clear();
		if (cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				dataPlayer = new DataPlayer();
				dataPlayer.setStrName(cursor.getString(cursor
						.getColumnIndex("PLAYER_NAME")));
				dataPlayer.setIntHandicap(cursor.getInt(cursor
						.getColumnIndex("PLAYER_HANDICAP")));
				arrayListDataPlayer.add(dataPlayer);
			}
		} else {
			MWToast.showToast(getString(R.string.match_record_menu_add_player));
		}
		// The cursor is closed on both branches, after any rows have been copied.
		cursor.close();

		// The loaded list is sorted by name, which matches the initial sortType.
		Collections.sort(arrayListDataPlayer, nameSort);

		adapterPlayerList.setArrayList(arrayListDataPlayer);
		adapterPlayerList.notifyDataSetChanged();
	}

	/**
	 * Sets the left player. If the right side already holds the same name, that side is reset to
	 * the placeholder with handicap 0 and a duplicate warning is shown, so one player cannot be
	 * selected on both sides.
	 */
	private void setPlayerL(String name, int handicap) {
		this.dataPlayerHome.setStrName(name);
		this.dataPlayerHome.setIntHandicap(handicap);
		if (dataPlayerAway.getStrName().equals(name)) {
			this.dataPlayerAway
					.setStrName(getString(R.string.match_record_menu_no_player));
			this.dataPlayerAway.setIntHandicap(0);

			MWToast.showToast(getString(R.string.match_record_menu_duplicate_player));
		}
		setPlayer();
	}

	/**
	 * Mirror of setPlayerL for the right side: a matching name on the left is reset to the
	 * placeholder.
	 */
	private void setPlayerR(String name, int handicap) {
		this.dataPlayerAway.setStrName(name);
		this.dataPlayerAway.setIntHandicap(handicap);
		if (dataPlayerHome.getStrName().equals(name)) {
			this.dataPlayerHome
					.setStrName(getString(R.string.match_record_menu_no_player));
			this.dataPlayerHome.setIntHandicap(0);

			MWToast.showToast(getString(R.string.match_record_menu_duplicate_player));
		}
		setPlayer();
	}

	@Override
	public void onDestroy() {
		// Closes the connection opened in initValues before the base class tears down.
		databaseOpenHelper.DBClose();
		super.onDestroy();
	}

	/**
	 * 이전 자동 저장 경기 파일 삭제<br>
	 * 
	 */
	private void doDeleteCurrentGame() {
		// Removes the home and away auto-save files under the application path before a new match
		// begins.
		File fileNameHome = new File(Constants.PATH.APPLICATION
				+ File.separator + "autoSaveHome.sav");
		MWFileIO.deleteFile(fileNameHome);

		File fileNameAway = new File(Constants.PATH.APPLICATION
				+ File.separator + "autoSaveAway.sav");
		MWFileIO.deleteFile(fileNameAway);
	}
}
