/*
 * Base ActionBarActivity that logs every lifecycle callback with the subclass's local class name,
 * and passes itself to MWLibs.initialize on create and on resume. Subclasses call setView to
 * inflate a layout, which then runs initLayouts and then initValues. The start overloads build an
 * explicit Intent for a target class, optionally carrying a Parcelable or Bundle extra, and most
 * of them meet in the three-argument startActivityForResult.
 */
package com.calvovik.libs.mwlib.context;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBarActivity;

import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.system.MWLog;

public class MWActionBarActivity extends ActionBarActivity implements MWActivityInterface{
	/**
	 * Negative request code. The framework treats startActivityForResult with a value below zero
	 * like a plain start, so no result comes back.
	 */
	private final int IGNORE_REQUEST_CODE = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MWLog.DEBUG(this.getLocalClassName());
		super.onCreate(savedInstanceState);
		MWLibs.initialize(this);
	}

	@Override
	protected void onStart() {
		MWLog.DEBUG(this.getLocalClassName());
		super.onStart();
	}

	@Override
	protected void onResume() {
		MWLog.DEBUG(this.getLocalClassName());
		super.onResume();
		// Called again on every resume, not only at creation, so it runs each time this activity
		// returns to the foreground.
		MWLibs.initialize(this);	
	}

	@Override
	protected void onPause() {
		MWLog.DEBUG(this.getLocalClassName());
		super.onPause();
	}

	@Override
	protected void onStop() {
		MWLog.DEBUG(this.getLocalClassName());
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		MWLog.DEBUG(this.getLocalClassName());
		super.onDestroy();
	}
	
	protected void setView(int contentView){
		MWLog.DEBUG(this.getLocalClassName());
		setContentView(contentView);
		// The hooks run only after setContentView, so they can look up views in the inflated
		// layout.
		initLayouts();
		initValues();
	}
	@Override
	public void initLayouts() {
		MWLog.DEBUG(this.getLocalClassName());
	}
	@Override
	public void initValues() {
		MWLog.DEBUG(this.getLocalClassName());
	}	
	protected void startActivity(Class<?> target){
		Intent intent = new Intent(this, target);
		startActivity(intent, null);
		MWLog.DEBUG(this.getLocalClassName());
	}
	protected void startActivity(Class<?> target, String key, Parcelable item){
		Intent intent = new Intent(this, target);
		Bundle bundle = new Bundle();
		bundle.putParcelable(key, item);
		intent.putExtras(bundle);
		startActivity(intent);
		MWLog.DEBUG(this.getLocalClassName());
	}
	protected void startActivity(Class<?> target, Bundle bundle){
		// Going through the result path with IGNORE_REQUEST_CODE reuses its null-target check and
		// its bundle handling.
		startActivityForResult(target, IGNORE_REQUEST_CODE, bundle);
		MWLog.DEBUG(this.getLocalClassName());
	}
	protected void startActivityForResult(Class<?> target, int requestCode){
		startActivityForResult(target, requestCode, null);
		MWLog.DEBUG(this.getLocalClassName());
	}
	protected void startActivityForResult(Class<?> target, int requestCode, String key, Parcelable item){
		Bundle bundle = new Bundle();
		bundle.putParcelable(key, item);
		startActivityForResult(target, requestCode, bundle);
		MWLog.DEBUG(this.getLocalClassName());
	}
	protected void startActivityForResult(Class<?> target, int requestCode, Bundle bundle){
		if(target == null){
			MWLog.DEBUG("Target is empty");
			return;
		}
		Intent intent = new Intent(this, target);
		if(bundle != null){
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
		MWLog.DEBUG(this.getLocalClassName());
	}
}
