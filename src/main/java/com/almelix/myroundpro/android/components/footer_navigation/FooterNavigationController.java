/*
 * Maps footer tab indexes to the screen each tab opens. onTabSelected records the index, clears
 * the whole fragment back stack, then loads that tab's fragment into the activity's main container
 * without a transition. syncTab only records the index. The round tab chooses between resuming and
 * starting a round using RoundStatusUtils. An index outside FooterTabsIndex still clears the back
 * stack but loads nothing.
 */
package com.almelix.myroundpro.android.components.footer_navigation;

import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.components.navigation.NavigationTransition;
import com.almelix.myroundpro.android.mvp.clubs.main.MainClubsFragment;
import com.almelix.myroundpro.android.mvp.course_selection.continue_play_round.ContinuePlayRoundFragment;
import com.almelix.myroundpro.android.mvp.course_selection.selection.CourseSelectionFragment;
import com.almelix.myroundpro.android.mvp.main.mygame.MyGameFragment;
import com.almelix.myroundpro.android.mvp.settings.play.PlayFragment;
import com.almelix.myroundpro.android.mvp.stats.main_page.MainStatsFragment;
import com.almelix.myroundpro.android.playround.interactors.RoundStatusUtils;
import com.almelix.myroundpro.android.utils.Logger;

public class FooterNavigationController {

	/**
	 * The constructor overwrites this default; in this class the value is only read by the log
	 * line in onTabSelected.
	 */
	int selectedTabIndex = FooterTabsIndex.MY_GAME;
	final NavigationController navigationController;

	public FooterNavigationController(NavigationController navigationController, int selectedTabIndex) {
		this.navigationController = navigationController;
		this.selectedTabIndex = selectedTabIndex;
	}

	/**
	 * Informs the controller that the footer was just switched to another tab.
	 * Only the selected index is stored here.
	 */
	public void syncTab(int tabIndex) {
		selectedTabIndex = tabIndex;
	}

	/**
	 * It is called when the user clicks on a specific Footer tab
	 * Perform the fragment load to match tab fragment
	 */
	public void onTabSelected(int tabIndex) {
		Logger.i(getClass(), "Nav Bar clicked: [" + tabIndex + "] - current selected: " + selectedTabIndex);

		selectedTabIndex = tabIndex;

		// Pop all the fragments
		navigationController.clearBackStack();

		// MY_GAME is the only tab loaded without a back stack entry; the others add one on the
		// emptied stack, so NavigationController.goBack pops them instead of finishing the
		// activity.
		switch (tabIndex) {
			case FooterTabsIndex.MY_GAME:
				navigationController.loadFragment(MyGameFragment.class)
						.setParameters(null)
						.setAddToBackStack(false)
						.setTransition(NavigationTransition.NONE)
						.load();
				break;
			case FooterTabsIndex.STATS:
				navigationController.loadFragment(MainStatsFragment.class)
						.setParameters(null)
						.setAddToBackStack(true)
						.setTransition(NavigationTransition.NONE)
						.load();

				break;
			case FooterTabsIndex.ROUND:

				// A paused or unsubmitted round opens ContinuePlayRoundFragment, so it is offered
				// before course selection for a new round.
				if (RoundStatusUtils.isRoundPausedOrUnsubmitted()) {
					navigationController.loadFragment(ContinuePlayRoundFragment.class)
							.setParameters(null)
							.setAddToBackStack(true)
							.setTransition(NavigationTransition.NONE)
							.load();
				} else {

					navigationController.loadFragment(CourseSelectionFragment.class)
							.setParameters(null)
							 .setAddToBackStack(true)
							.setTransition(NavigationTransition.NONE)
							.load();
				}

				break;
			case FooterTabsIndex.CLUBS:
				navigationController.loadFragment(MainClubsFragment.class)
						.setParameters(null)
						.setAddToBackStack(true)
						.setTransition(NavigationTransition.NONE)
						.load();

				break;
			case FooterTabsIndex.MORE:
				// The MORE tab opens PlayFragment from the settings package.
				navigationController.loadFragment(PlayFragment.class)
						.setParameters(null)
						.setAddToBackStack(true)
						.setTransition(NavigationTransition.NONE)
						.load();
				break;
		}
	}
}
