/*
 * Fragment setup hooks that take the root view. Value setup may throw SQLException.
 */
package com.calvovik.libs.mwlib.context;

import android.view.View;

import java.sql.SQLException;

public interface MWFragmentInterface {
	void initLayouts(View view);
	void initValues(View view) throws SQLException;
}
