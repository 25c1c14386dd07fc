/*
 * Creates fragments by reflection through their public no-argument constructor. The second
 * overload also hands the given object to BaseParametrizedFragment instances through setData and
 * ignores it for other fragments. Both overloads log the exception and return null when
 * instantiation fails.
 */
package com.almelix.myroundpro.android.components.navigation;

import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.utils.Logger;

public class FragmentFactory {
    public static <T extends BaseFragment> T createFragment(Class<T> fragmentClass){
        try {
            // Abstract classes or a missing accessible no-argument constructor make newInstance
            // throw, which leads to the null return.
            return fragmentClass.newInstance();
        } catch (InstantiationException e) {
            Logger.i(FragmentFactory.class, "Exception: ", e);
        } catch (IllegalAccessException e) {
            Logger.i(FragmentFactory.class, "Exception: ", e);
        }
        return null;
    }

    public static <T extends BaseFragment> T createFragment(Class<T> fragmentClass, Object objectFlow){
        try {
            BaseFragment fragmentInstance = fragmentClass.newInstance();

            if (fragmentInstance instanceof BaseParametrizedFragment) {
                ((BaseParametrizedFragment) fragmentInstance).setData(objectFlow);
            }
            // The unchecked cast holds because the instance was created from fragmentClass itself.
            return (T) fragmentInstance;
        } catch (InstantiationException e) {
            Logger.i(FragmentFactory.class, "Exception: ", e);
        } catch (IllegalAccessException e) {
            Logger.i(FragmentFactory.class, "Exception: ", e);
        }
        return null;
    }
}
