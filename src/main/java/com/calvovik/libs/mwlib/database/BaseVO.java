/*
 * Parcelable base for records. It writes nothing to the parcel and reports no special contents.
 */
package com.calvovik.libs.mwlib.database;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseVO implements Parcelable{

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
