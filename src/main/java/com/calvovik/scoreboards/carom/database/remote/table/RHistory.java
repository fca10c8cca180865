/*
 * Fetches history records from a remote HTTP service and turns each JSON reply into DataEntity
 * objects for a BaseDataListener. The single RHistory instance hands out a new DataProvider on
 * each call. Where a request needs SEQ, the caller sets PARAMS on the provider before calling one
 * of its three GET methods. Each handler calls onStart, then onSuccess only when the parsed
 * STATUS_CODE is SUCCESS and onFailure otherwise, then onComplete. DataEntity reads the shared
 * status through BaseEntity and then reads its RESULTS array into ROWS.
 */
package com.calvovik.scoreboards.carom.database.remote.table;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.calvovik.libs.mwlib.Enums;
import com.calvovik.libs.mwlib.datatype.MWDateFormatUtils;
import com.calvovik.libs.mwlib.net.MWAsyncHttpClientHelper;
import com.calvovik.libs.mwlib.system.MWLog;
import com.calvovik.scoreboards.carom.database.remote.BaseDataListener;
import com.calvovik.scoreboards.carom.database.remote.BaseDataProvider;
import com.calvovik.scoreboards.carom.database.remote.BaseEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RHistory {

	private static RHistory instance;

	/**
	 * Creates the instance on first use and returns the same object after that.
	 */
	public static RHistory getInstance() {
		if (instance == null) {
			instance = new RHistory();
		}
		return instance;
	}

	/**
	 * Returns a fresh provider each time, so PARAMS set on one provider never affects another.
	 */
	public DataProvider getDataProvider() {
		return new DataProvider();
	}

	/**
	 * Returns an empty entity with FAILURE status and zero results, ready to be filled in as
	 * PARAMS.
	 */
	public DataEntity getDataEntity() {
		return new DataEntity();
	}

	/**
	 * Inner class, so an RHistory instance is needed to create it, as getDataProvider does.
	 */
	public class DataProvider extends BaseDataProvider {
		/**
		 * Request input: getRow and getRowsByLastSeq read PARAMS.SEQ, so PARAMS must be set before
		 * either call or they throw NullPointerException. getRows does not use it.
		 */
		public DataEntity PARAMS;

		/**
		 * Requests the single record with the SEQ held in PARAMS and reports the parsed reply
		 * through dataListener.
		 */
		public void getRow(final Context context, final BaseDataListener dataListener) {
			String urlString = String.format("%s/history/getRow", "http://app.example/apps/lottery");
			RequestParams params = new RequestParams();
			params.put("SEQ"    , PARAMS.SEQ   );

			// The request runs asynchronously; this method returns at once, and the outcome
			// reaches the caller only through the handler below.
			MWAsyncHttpClientHelper.get(urlString, params ,new AsyncHttpResponseHandler() {

				@Override
				public void onRetry(int retryNo) {
					// called when request is retried
				}

				@Override
				public void onStart() {
					dataListener.onStart(context);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						// Decodes the body as UTF-8 and parses it. A body that is not valid JSON
						// gives a null STATUS_CODE, so it goes to onFailure, not onSuccess.
						DataEntity dataEntity = new DataEntity(new String(responseBody, "UTF-8"));
						// A reply that arrives over HTTP but has a non-SUCCESS status is still
						// reported as a failure.
						if (dataEntity.STATUS_CODE == Enums.MW_STATUS_CODE.SUCCESS) {
							dataListener.onSuccess(context, dataEntity);
						}
						else {
							dataListener.onFailure(context);
						}
					} catch (UnsupportedEncodingException e) {
						MWLog.DEBUG(Log.getStackTraceString(e));
						dataListener.onFailure(context);
					}
					// Runs after both the success and the failure branches, so onComplete follows
					// every decoded reply.
					dataListener.onComplete(context);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// 실패시 에러메시지 출력
					MWLog.DEBUG(Log.getStackTraceString(error));
					// On a transport or HTTP error, onFailure and then onComplete are called, and
					// no entity is passed.
					dataListener.onFailure(context);
					dataListener.onComplete(context);
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);
				}
			});
		}

		/**
		 * Requests a list of records. PARAMS is not read here, so this call works without setting
		 * it.
		 */
		public void getRows(final Context context, final BaseDataListener dataListener) {
			String urlString = String.format("%s/history/getRows", "http://app.example/apps/lottery");
			RequestParams params = new RequestParams();
			// Sends empty paging values, so no page number or size is given to the server.
			params.put("PAGE_NO"		, ""	);
			params.put("PAGE_SIZE"		, ""	);

			MWAsyncHttpClientHelper.get(urlString, params ,new AsyncHttpResponseHandler() {

				@Override
				public void onRetry(int retryNo) {
					// called when request is retried
				}

				@Override
				public void onStart() {
					dataListener.onStart(context);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						DataEntity dataEntity = new DataEntity(new String(responseBody, "UTF-8"));
						if (dataEntity.STATUS_CODE == Enums.MW_STATUS_CODE.SUCCESS) {
							dataListener.onSuccess(context, dataEntity);
						}
						else {
							dataListener.onFailure(context);
						}
					} catch (UnsupportedEncodingException e) {
						MWLog.DEBUG(Log.getStackTraceString(e));
						dataListener.onFailure(context);
					}
					dataListener.onComplete(context);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// 실패시 에러메시지 출력
					MWLog.DEBUG(Log.getStackTraceString(error));
					dataListener.onFailure(context);
					dataListener.onComplete(context);
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);
				}
			});
		}

		/**
		 * Requests records related to the SEQ in PARAMS, which must be set beforehand; the
		 * handling matches getRow.
		 */
		public void getRowsByLastSeq(final Context context, final BaseDataListener dataListener) {
			String urlString = String.format("%s/history/getRowsByLastSeq", "http://app.example/apps/lottery");
			RequestParams params = new RequestParams();
			params.put("SEQ"    , PARAMS.SEQ   );

			MWAsyncHttpClientHelper.get(urlString, params ,new AsyncHttpResponseHandler() {

				@Override
				public void onRetry(int retryNo) {
					// called when request is retried
				}

				@Override
				public void onStart() {
					dataListener.onStart(context);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						DataEntity dataEntity = new DataEntity(new String(responseBody, "UTF-8"));
						if (dataEntity.STATUS_CODE == Enums.MW_STATUS_CODE.SUCCESS) {
							dataListener.onSuccess(context, dataEntity);
						}
						else {
							dataListener.onFailure(context);
						}
					} catch (UnsupportedEncodingException e) {
						MWLog.DEBUG(Log.getStackTraceString(e));
						dataListener.onFailure(context);
					}
					dataListener.onComplete(context);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// 실패시 에러메시지 출력
					MWLog.DEBUG(Log.getStackTraceString(error));
					dataListener.onFailure(context);
					dataListener.onComplete(context);
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);
				}
			});
		}

	}



	/**
	 * Holds the history rows from the RESULTS array of the response: each one in ROWS, and the
	 * last one in its own fields.
	 */
	public class DataEntity extends BaseEntity {
		/**
		 * Stays 0 when RESULTS is empty or when parsing fails before the last element.
		 */
		public int SEQ;
		public Date DATE;
		public String WIN_NUMBER;
		public int CLASS1_COUNT;
		/**
		 * Boxed Long, so it stays null on entities where no row was parsed.
		 */
		public Long CLASS1_MONEY;
		public int CLASS2_COUNT;
		public Long CLASS2_MONEY;
		public int CLASS3_COUNT;
		public Long CLASS3_MONEY;
		public int CLASS4_COUNT;
		public Long CLASS4_MONEY;
		public int CLASS5_COUNT;
		public Long CLASS5_MONEY;
		/**
		 * Gets one entry for each parsed element, in array order. The last entry is this entity
		 * itself, so for a reply with 3 elements it holds two new entities followed by this one.
		 */
		public ArrayList<DataEntity> ROWS = new ArrayList<DataEntity>();

		public DataEntity () {
			super();
		}

		public DataEntity(String string) {
			// The parent call parses the same string once to set STATUS_CODE and NUM_RESULTS; it
			// is parsed again here to read RESULTS.
			super(string);
			// JSONObject에 저장하여 파싱 시작
			try {
				JSONObject jsonObject = new JSONObject(string);
				if (jsonObject != null) {
					// A missing RESULTS key throws and is caught below, which leaves ROWS empty
					// but keeps the status already read by the parent.
					JSONArray result = jsonObject.getJSONArray("RESULTS");
					MWLog.DEBUG("result.toString() : " + result.toString());
					// Each element is read into a row of its own; the last one is this entity,
					// so its fields hold that row. An empty array leaves them at 0 and null.
					for (int i = 0; i < result.length(); i++) {
						JSONObject jsonResult = result.getJSONObject(i);
						// Rows other than the last are built with the no-argument constructor, so
						// their own STATUS_CODE is FAILURE; only this entity carries the reply's
						// status.
						DataEntity row = (i == result.length() - 1) ? this : new DataEntity();
						row.SEQ = jsonResult.getInt("SEQ");
						row.DATE = MWDateFormatUtils.parse(jsonResult.getString("DATE"));
						row.WIN_NUMBER = jsonResult.getString("WIN_NUMBER");
						row.CLASS1_COUNT = jsonResult.getInt("CLASS1_COUNT");
						row.CLASS1_MONEY = jsonResult.getLong("CLASS1_MONEY");
						row.CLASS2_COUNT = jsonResult.getInt("CLASS2_COUNT");
						row.CLASS2_MONEY = jsonResult.getLong("CLASS2_MONEY");
						row.CLASS3_COUNT = jsonResult.getInt("CLASS3_COUNT");
						row.CLASS3_MONEY = jsonResult.getLong("CLASS3_MONEY");
						row.CLASS4_COUNT = jsonResult.getInt("CLASS4_COUNT");
						row.CLASS4_MONEY = jsonResult.getLong("CLASS4_MONEY");
						row.CLASS5_COUNT = jsonResult.getInt("CLASS5_COUNT");
						row.CLASS5_MONEY = jsonResult.getLong("CLASS5_MONEY");
						// Added only after every field has been read, so an element with a missing
						// key is not added to ROWS.
						ROWS.add(row);
					}
				}
			} catch (JSONException e) {
				// A failure part way through the array is only logged. Rows added before it stay
				// in ROWS, and this entity's row fields keep their defaults.
				MWLog.DEBUG(Log.getStackTraceString(e));
			}

		}
	}
}
