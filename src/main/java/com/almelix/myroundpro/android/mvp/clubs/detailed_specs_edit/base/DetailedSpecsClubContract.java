/*
 * Pairs a view that shows a header and a list of string choices with a presenter that receives
 * whichever string the user picks.
 */
package com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.base;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

import java.util.List;

public interface DetailedSpecsClubContract
{
    interface View extends BaseView
    {
        void setValues(List<String> valuesList);
        void setHeaderTitle(int id);
    }

    interface Presenter extends BasePresenter
    {
        void onItemSelected(String itemSelected);
    }
}
