/*
 * Reads the common part of a JSON response: STATUS_CODE and NUM_RESULTS. The string constructor
 * parses through getJSONObject, which caches the parsed object. If parsing fails, the error is
 * logged, jsonError is set, and STATUS_CODE may be left null. The no-argument constructor starts
 * at FAILURE with zero results instead.
 */
package com.calvovik.scoreboards.carom.database.remote;

import android.util.Log;

import com.calvovik.libs.mwlib.Enums;
import com.calvovik.libs.mwlib.system.MWLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseEntity {

    protected JSONObject jsonObject;
    protected boolean jsonError;

    public Enums.MW_STATUS_CODE STATUS_CODE;
    public int NUM_RESULTS;
    public int PAGE_NO;
    public int PAGE_SIZE;

    /**
     * Parses only while nothing is cached and no earlier parse has failed. After that it returns
     * the cached object whatever string is passed, and after a failure it returns null.
     */
    public JSONObject getJSONObject(String string) throws JSONException {
        if (jsonObject == null && jsonError == false) {
            jsonObject = new JSONObject(string);
        }
        return jsonObject;
    }

    public BaseEntity() {
        STATUS_CODE = Enums.MW_STATUS_CODE.FAILURE;
        NUM_RESULTS = 0;

        jsonObject = null;
        jsonError = false;
    }

    /**
     * This constructor does not run the no-argument one, so a parse failure leaves STATUS_CODE
     * null rather than FAILURE. Callers comparing it to SUCCESS still treat that as a failure.
     */
    public BaseEntity(String string) {
        try {
            JSONObject jsonObject = getJSONObject(string);
            if (jsonObject != null) {
                STATUS_CODE = Enums.MW_STATUS_CODE.valueOf(jsonObject.getString("STATUS_CODE"));
                NUM_RESULTS = jsonObject.getInt("NUM_RESULTS");
            }
        } catch (JSONException e) {
            MWLog.DEBUG(string);
            MWLog.DEBUG(Log.getStackTraceString(e));

            jsonError = true;
        }
    }

}
