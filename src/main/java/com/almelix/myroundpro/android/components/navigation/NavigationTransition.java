/*
 * Transition styles for NavigationHelper; NONE selects no custom animation anywhere.
 */
package com.almelix.myroundpro.android.components.navigation;

public enum NavigationTransition {
	RIGHT_TO_LEFT, LEFT_TO_RIGHT, SLIDE_UP, SLIDE_DOWN, NONE
}
