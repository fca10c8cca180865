/*
 * Every GET goes through one static AsyncHttpClient shared by all callers; the given handler
 * receives the response.
 */
package com.calvovik.libs.mwlib.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class MWAsyncHttpClientHelper {
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(url, params, responseHandler);
    }
}
