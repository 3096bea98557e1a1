package org.miscwidgets.widget;

/**
 * Stand-in for the open/close callback of the android-misc-widgets Panel, under the obfuscated
 * name that the app implements.
 */
public interface e {
	void a();
}
