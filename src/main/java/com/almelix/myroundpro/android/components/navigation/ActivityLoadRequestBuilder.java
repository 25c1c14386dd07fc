/*
 * Fills an ActivityLoadRequest step by step and passes it to NavigationHelper.openActivity. Each
 * setter returns the next stage: activity class, then parameters or new-task flag, then
 * finish-caller, then transition, then start or startWithDelay. NavigationController.loadActivity
 * performs the first step with its own activity.
 */
package com.almelix.myroundpro.android.components.navigation;

import android.app.Activity;
import android.os.Handler;

import com.almelix.myroundpro.android.components.BaseActivity;

/**
 * Fluent interface Implementation
 * Activity Load Request
 */
class ActivityLoadRequestBuilder
		implements NavigationController.ActivityLoadRequestClassToLoadInterface,
		NavigationController.ActivityLoadRequestParameterInterface,
		NavigationController.ActivityLoadRequestFinishCallerInterface,
		NavigationController.ActivityLoadRequestTransitionInterface,
		NavigationController.ActivityTransitionPerformer
{

	/**
	 * A single request per builder, filled in place by each step.
	 */
	private NavigationController.ActivityLoadRequest instance;

	public ActivityLoadRequestBuilder() {
		instance = new NavigationController.ActivityLoadRequest();
	}

	@Override
	public NavigationController.ActivityLoadRequestParameterInterface setActivityToLoad(Activity fromActivity, Class<? extends BaseActivity> activityClassToLoad) {
		instance.fromActivity = fromActivity;
		instance.activityClassToLoad = activityClassToLoad;
		return this;
	}

	@Override
	public NavigationController.ActivityLoadRequestFinishCallerInterface setParameters(Object objectToPass) {
		instance.objectToPass = objectToPass;
		return this;
	}

	/**
	 * This is an alternative to setParameters at the same stage, so a new-task request carries a
	 * null objectToPass and a parametrized one keeps openNewTask false.
	 */
	@Override
	public NavigationController.ActivityLoadRequestFinishCallerInterface setOpenNewTask(boolean openNewTask) {
		instance.openNewTask = openNewTask;
		return this;
	}

	@Override
	public NavigationController.ActivityLoadRequestTransitionInterface setFinishCurrentActivity(boolean finishCaller) {
		instance.finishCaller = finishCaller;
		return this;
	}

	@Override
	public NavigationController.ActivityTransitionPerformer setTransition(NavigationTransition transition) {
		instance.transition = transition;
		return this;
	}

	@Override
	public void start() {
		NavigationHelper.openActivity(
				instance.fromActivity,
				instance.activityClassToLoad,
				instance.finishCaller,
				instance.objectToPass,
				instance.transition,
				instance.openNewTask
		);
	}

	@Override
	public void startWithDelay() {
		// new Handler() binds to the calling thread's Looper, so this needs a Looper thread,
		// normally the main one; the request fields are read when the 200 ms delay elapses.
		new Handler().postDelayed(() -> NavigationHelper.openActivity(
				instance.fromActivity,
				instance.activityClassToLoad,
				instance.finishCaller,
				instance.objectToPass,
				instance.transition,
				instance.openNewTask
		), 200);
	}

}
