/*
 * Collects a fragment load request through staged interfaces and performs it in load. The order is
 * activity and fragment class, container id, parameters, back stack flag, transition, then load;
 * NavigationController performs the first two steps. load builds the fragment with
 * FragmentFactory, passing the parameters object, and hands it to NavigationHelper.openFragment
 * along with the container, transition and back stack flag.
 */
package com.almelix.myroundpro.android.components.navigation;

import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.utils.Logger;

/**
 * Fluent interface Implementation
 * Fragment Load Request
 */
class FragmentLoadRequestBuilder
		implements NavigationController.FragmentLoadRequestFragmentToLoad,
		NavigationController.FragmentLoadRequestAddToBackStack,
		NavigationController.FragmentLoadRequestTransition,
		NavigationController.FragmentLoadRequestPerformer,
		NavigationController.FragmentLoadRequestLayoutContainer,
		NavigationController.FragmentLoadRequestParameterInterface {

	/**
	 * A single request per builder, filled in place by each step.
	 */
	private NavigationController.FragmentLoadRequest instance;

	public FragmentLoadRequestBuilder() {
		instance = new NavigationController.FragmentLoadRequest();
	}

	@Override
	public NavigationController.FragmentLoadRequestLayoutContainer loadFragment(BaseActivity activity, Class<? extends BaseFragment> fragmentToLoad) {
		instance.activity = activity;
		instance.fragmentToLoad = fragmentToLoad;
		return this;
	}

	@Override
	public NavigationController.FragmentLoadRequestParameterInterface into(int layoutContainer) {
		instance.layoutContainer = layoutContainer;
		return this;
	}

	@Override
	public NavigationController.FragmentLoadRequestTransition setAddToBackStack(boolean addBackStack) {
		instance.addBackStack = addBackStack;
		return this;
	}

	@Override
	public NavigationController.FragmentLoadRequestPerformer setTransition(NavigationTransition transition) {
		instance.transition = transition;
		return this;
	}

	@Override
	public void load() {
		// A null class or a container of 0, the int default, makes load log an error and do
		// nothing.
		if (instance.fragmentToLoad == null) {
			Logger.e(getClass(), "==============> Attempted to load null fragment");
			return;
		}

		if (instance.layoutContainer == 0) {
			Logger.e(getClass(), "==============> Attempted to load a fragment in NULL container");
			return;
		}

		// The parameters object only reaches fragments that extend BaseParametrizedFragment.
		NavigationHelper.openFragment(
				instance.activity,
				FragmentFactory.createFragment(instance.fragmentToLoad, instance.objectToPass),
				instance.layoutContainer,
				instance.transition,
				instance.addBackStack
		);
	}

	/**
	 * Though written last, this is the third stage, called after into.
	 */
	@Override
	public NavigationController.FragmentLoadRequestAddToBackStack setParameters(Object objectToPass) {
		instance.objectToPass = objectToPass;
		return this;
	}
}
