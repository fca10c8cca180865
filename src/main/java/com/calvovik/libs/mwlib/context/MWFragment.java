/*
 * Support-library Fragment base that hands its host activity to MWLibs.initialize when its view is
 * created and on each resume. Subclasses call setFragmentView with their inflated root. That call
 * stores the root view's context in MWLibs, then runs initLayouts before initValues, and both are
 * empty by default.
 */
package com.calvovik.libs.mwlib.context;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvovik.libs.mwlib.MWLibs;

public class MWFragment extends Fragment implements MWFragmentInterface {

	public MWFragment() {
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		MWLibs.initialize(getActivity());
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		MWLibs.initialize(getActivity());
		super.onResume();
	}

	/*
	 * Sets the current context from the root view and initialises the fragment's layouts and values.
	 */
	protected void setFragmentView(View rootView) {
		MWLibs.setCurrentContext(rootView.getContext());
		initLayouts(rootView);
		initValues(rootView);
	}

	@Override
	public void initLayouts(View rootView) {
	}

	@Override
	public void initValues(View rootView) {
	}
}
