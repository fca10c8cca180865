/*
 * Checks RHistory's remote row lookups against a local HistoryServer that is started on port 80
 * before each test and stopped after it. Each test sets the request's SEQ through provider and
 * calls getRow or getRowsByLastSeq. It then polls until the listener has recorded "complete". The
 * calls list keeps the callback order, and result keeps the entity given to onSuccess. The
 * expected values depend on the rows the server reads from its data file.
 */
package com.calvovik.scoreboards.carom.database.remote.table;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.calvovik.libs.mwlib.datatype.MWDateFormatUtils;
import com.calvovik.scoreboards.carom.database.remote.BaseDataListener;
import com.calvovik.scoreboards.carom.database.remote.BaseEntity;
import com.calvovik.stubs.HistoryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RHistoryTest {
	private final List<String> calls = new ArrayList<>();
	private RHistory.DataEntity result;
	private HistoryServer server;

	/**
	 * Records each callback by name in order. onSuccess casts the entity to RHistory.DataEntity,
	 * which both tested calls are expected to deliver.
	 */
	private final BaseDataListener listener = new BaseDataListener() {
		public void onStart(Context context) { calls.add("start"); }
		public void onSuccess(Context context, BaseEntity dataEntity) { calls.add("success"); result = (RHistory.DataEntity) dataEntity; }
		public void onFailure(Context context) { calls.add("failure"); }
		public void onComplete(Context context) { calls.add("complete"); }
	};

	@Before
	public void setUp() throws Exception {
		server = new HistoryServer(80);
		server.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * PARAMS is set to a data entity taken from the same RHistory instance, and its SEQ selects
	 * the row, or the starting point, of the request.
	 */
	private RHistory.DataProvider provider(int seq) {
		RHistory.DataProvider provider = RHistory.getInstance().getDataProvider();
		provider.PARAMS = RHistory.getInstance().getDataEntity();
		provider.PARAMS.SEQ = seq;
		return provider;
	}

	/**
	 * This loop runs posted main-looper tasks between short sleeps. It gives up after 10 seconds
	 * without failing, so a timeout shows up as a wrong calls list in the assertions.
	 */
	private void awaitComplete() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!calls.contains("complete") && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	@Test
	public void getRowGivesTheStoredRow() throws Exception {
		provider(2).getRow(RuntimeEnvironment.getApplication(), listener);
		awaitComplete();
		assertEquals(Arrays.asList("start", "success", "complete"), calls);
		assertEquals(2, result.SEQ);
		assertEquals("2024-01-13", MWDateFormatUtils.toString(result.DATE));
		assertEquals("5,9,17,28,36,44+2", result.WIN_NUMBER);
		assertEquals(1, result.CLASS1_COUNT);
		assertEquals(Long.valueOf(3100000000L), result.CLASS1_MONEY);
		assertEquals(201000, result.CLASS5_COUNT);
		assertEquals(Long.valueOf(5000L), result.CLASS5_MONEY);
	}

	@Test
	public void getRowOfUnknownSeqFails() throws Exception {
		// SEQ 99 matches no stored row, so the expected sequence has failure in place of success.
		provider(99).getRow(RuntimeEnvironment.getApplication(), listener);
		awaitComplete();
		assertEquals(Arrays.asList("start", "failure", "complete"), calls);
	}

	@Test
	public void getRowsByLastSeqGivesEveryRowAfterIt() throws Exception {
		// Asks for every row with SEQ greater than 1, which with the expected data is SEQ 2 and
		// SEQ 3, in that order.
		provider(1).getRowsByLastSeq(RuntimeEnvironment.getApplication(), listener);
		awaitComplete();
		assertEquals(Arrays.asList("start", "success", "complete"), calls);
		// The test expects the entity's own SEQ and DATE to come from the last row (3,
		// 2024-01-20), while ROWS holds both rows in server order.
		assertEquals(2, result.NUM_RESULTS);
		assertEquals(3, result.SEQ);
		assertEquals("2024-01-20", MWDateFormatUtils.toString(result.DATE));
		assertEquals(2, result.ROWS.size());
		assertEquals(2, result.ROWS.get(0).SEQ);
		assertEquals("2024-01-13", MWDateFormatUtils.toString(result.ROWS.get(0).DATE));
		assertEquals("2,14,21,30,38,45+10", result.ROWS.get(1).WIN_NUMBER);
	}
}
