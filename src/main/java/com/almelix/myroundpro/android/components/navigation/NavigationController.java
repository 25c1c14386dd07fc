/*
 * Entry point for screen navigation inside one BaseActivity. It starts fragment and activity load
 * chains, pops the support back stack and closes the activity. Each load call stamps the static
 * lastPushFragmentTime, which canGoBack uses to allow at most one back press per 500 ms after a
 * load or an allowed back. These statics are shared by all controllers. The nested interfaces fix
 * the stage order implemented by the two builder classes, and the two request classes hold the
 * collected values.
 */
package com.almelix.myroundpro.android.components.navigation;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.utils.Logger;

public class NavigationController {

	/**
	 * True only while clearBackStack pops, and reset to false afterwards.
	 */
	public static boolean isDisableFragmentAnimations = false;
	final BaseActivity activity;

	/**
	 * Static wall-clock milliseconds, shared by every controller.
	 */
	public static long lastPushFragmentTime;

	public NavigationController(BaseActivity activity) {
		this.activity = activity;
	}

	public void goBackWithDelay(){
		// Needs a Looper thread; goBack runs one second later against whatever the back stack
		// holds then.
		new Handler().postDelayed(this::goBack, 1000);
	}

	public ActivityLoadRequestParameterInterface loadActivity(Class<? extends BaseActivity> activityClass) {
		lastPushFragmentTime = System.currentTimeMillis();
		return new ActivityLoadRequestBuilder()
				.setActivityToLoad(activity, activityClass);
	}

	public FragmentLoadRequestParameterInterface loadFragment(Class<? extends BaseFragment> fragmentClass) {
		lastPushFragmentTime = System.currentTimeMillis();
		// Targets the activity's main container; the overload below takes any other container id.
		return new FragmentLoadRequestBuilder()
				.loadFragment(activity, fragmentClass)
				.into(activity.getMainContainer().getId());
	}

	public FragmentLoadRequestParameterInterface loadFragment(Class<? extends BaseFragment> fragmentClass, int customContainer) {
		lastPushFragmentTime = System.currentTimeMillis();
		return new FragmentLoadRequestBuilder()
				.loadFragment(activity, fragmentClass)
				.into(customContainer);
	}

	public void goBack() {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		// With no entries left, going back closes the activity instead.
		if (fragmentManager.getBackStackEntryCount() == 0) {
			activity.finish();
			return;
		}

		try {
			// Any exception from the pop, such as one thrown after the state was saved, is printed
			// and ignored.
			fragmentManager.popBackStackImmediate();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	public void goBack(int position) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		// Pops position entries one at a time and never finishes the activity; once the stack is
		// empty, further pops return false and change nothing.
		for (int i = 0; i < position; i++) {
			try {
				fragmentManager.popBackStackImmediate();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	public static boolean canGoBack() {
		// Example: a load at 1000 ms and a back at 1300 ms gives 300, so it is refused; a back at
		// 1600 ms gives 600, so it is allowed and restamps 1600, which blocks further backs until
		// after 2100.
		boolean canGoBack = Math.abs(System.currentTimeMillis() - lastPushFragmentTime) > 500;
		if (canGoBack) {
			lastPushFragmentTime = System.currentTimeMillis();
		}
		return canGoBack ;
	}

	public void goBackToFragment(Class<? extends BaseFragment> fragmentClass) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		// Walks from the top entry down to index 1 and pops until an entry's name equals the
		// class's canonical name; index 0 is never checked, and popBackStack only queues each pop.
		for (int i = fragmentManager.getBackStackEntryCount()-1; i > 0; i--) {
			if (!fragmentManager.getBackStackEntryAt(i).getName().equals(fragmentClass.getCanonicalName())) {
				fragmentManager.popBackStack();
			} else {
				break;
			}
		}

		// The fragment is looked up by its canonical name as tag and re-opened in the main
		// container with a left-to-right transition and no new back stack entry.
		Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getCanonicalName());
		if (fragment != null) {
			NavigationHelper.openFragment(activity, fragment, activity.getMainContainer().getId(), NavigationTransition.LEFT_TO_RIGHT, false);
		} else {
			Logger.e(getClass(), "Unable to find fragment: " + fragmentClass.getCanonicalName());
		}
	}

	/*
     * ============================================
     * Activity related calls
     * ============================================
     */
	public void finishActivity() {
		activity.finish();
	}

	public void finishActivity(NavigationTransition transition) {
		NavigationHelper.closeActivityWithAnimation(activity, transition);
	}

	/*
     * ============================================
     * Cleaner calls
     * ============================================
     */
	public void clearBackStack() {
		// Raised before the pop and lowered after it, even when the pop throws.
		isDisableFragmentAnimations = true;

		try {
			final FragmentManager fragmentManager = activity.getSupportFragmentManager();
			try {
				// A null name with the inclusive flag pops every entry in one call.
				fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		isDisableFragmentAnimations = false;
	}



	/**
	 * Fragment Load Request
	 */

	public interface FragmentLoadRequestFragmentToLoad {
		FragmentLoadRequestLayoutContainer loadFragment(BaseActivity activity, Class<? extends BaseFragment> fragmentToLoad);
	}

	public interface FragmentLoadRequestLayoutContainer {
		FragmentLoadRequestParameterInterface into(int layoutContainer);
	}

	public interface FragmentLoadRequestParameterInterface {
		FragmentLoadRequestAddToBackStack setParameters(Object objectToPass);
	}

	public interface FragmentLoadRequestAddToBackStack {
		FragmentLoadRequestTransition setAddToBackStack(boolean addBackStack);
	}

	public interface FragmentLoadRequestTransition {
		FragmentLoadRequestPerformer setTransition(NavigationTransition transition);
	}

	public interface FragmentLoadRequestPerformer {
		void load();
	}

	/**
	 * A plain holder filled by FragmentLoadRequestBuilder; a layoutContainer of 0 means none was
	 * set.
	 */
	static class FragmentLoadRequest {
		BaseActivity activity;

		Class<? extends BaseFragment> fragmentToLoad;
		int layoutContainer;
		Object objectToPass;
		boolean addBackStack;
		NavigationTransition transition;
	}


	/**
	 * Activity Load Request
	 */
	public interface ActivityLoadRequestClassToLoadInterface {
		ActivityLoadRequestParameterInterface setActivityToLoad(Activity fromActivity, Class<? extends BaseActivity> activityClassToLoad);
	}


	public interface ActivityLoadRequestParameterInterface {
		ActivityLoadRequestFinishCallerInterface setParameters(Object objectToPass);
		ActivityLoadRequestFinishCallerInterface setOpenNewTask(boolean openNewTask);
	}

	public interface ActivityLoadRequestFinishCallerInterface {
		ActivityLoadRequestTransitionInterface setFinishCurrentActivity(boolean finishCaller);
	}

	public interface ActivityLoadRequestTransitionInterface {
		ActivityTransitionPerformer setTransition(NavigationTransition transition);
	}

	public interface ActivityTransitionPerformer {
		void start();
		void startWithDelay();
	}


	/**
	 * A plain holder filled by ActivityLoadRequestBuilder; both flags default to false when their
	 * steps are skipped.
	 */
	static class ActivityLoadRequest {
		Activity fromActivity;

		Class<? extends BaseActivity> activityClassToLoad;
		Object objectToPass;
		boolean finishCaller;
		NavigationTransition transition;
		boolean openNewTask;
	}

}
