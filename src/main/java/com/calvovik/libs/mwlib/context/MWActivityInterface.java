/*
 * Two hooks that setView calls in order, layouts first, then values.
 */
package com.calvovik.libs.mwlib.context;

public interface MWActivityInterface {
	void initLayouts();
	void initValues();
}
