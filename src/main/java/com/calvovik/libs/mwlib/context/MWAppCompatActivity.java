/*
 * Base AppCompatActivity with the same lifecycle logging, MWLibs.initialize calls on create and
 * resume, and setView hook order as the other base activities. Its two start helpers launch
 * through MWLibs.getCurrentContext() instead of through this activity.
 */
package com.calvovik.libs.mwlib.context;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.system.MWLog;

public class MWAppCompatActivity extends AppCompatActivity implements MWActivityInterface{
	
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
		Intent intent = new Intent(MWLibs.getCurrentContext(), target);
		// Launches from the context MWLibs currently holds, with null launch options, rather than
		// from this activity.
		MWLibs.getCurrentContext().startActivity(intent, null);
	}
	protected void startActivity(String action){
		// Implicit intent: the system picks the component that handles this action string.
		Intent intent = new Intent(action);
		MWLibs.getCurrentContext().startActivity(intent, null);
	}
}
