package com.almelix.myroundpro.android.components;

/**
 * A fragment that receives one object when it is loaded (NavigationController setParameters,
 * handed over by FragmentFactory). The object is not saved with the fragment's state.
 */
public abstract class BaseParametrizedFragment<T> extends BaseFragment {

    protected T data;

    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        this.data = (T) data;
    }
}
