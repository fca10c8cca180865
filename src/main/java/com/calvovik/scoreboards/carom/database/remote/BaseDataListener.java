/*
 * The RHistory handlers call onStart first, then onSuccess or onFailure, then onComplete.
 */
package com.calvovik.scoreboards.carom.database.remote;

import android.content.Context;

public interface BaseDataListener {
    void onStart(Context context);
    void onSuccess(Context context, BaseEntity dataEntity);
    void onFailure(Context context);
    void onComplete(Context context);
}
