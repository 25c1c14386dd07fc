/*
 * Integer ids 1 to 5 for the five footer tabs, matched by
 * FooterNavigationController.onTabSelected.
 */
package com.almelix.myroundpro.android.components.footer_navigation;

public final class FooterTabsIndex {

	public final static int MY_GAME = 1;
	public final static int STATS = 2;
	public final static int ROUND = 3;
	public final static int CLUBS = 4;
	public final static int MORE = 5;

}
