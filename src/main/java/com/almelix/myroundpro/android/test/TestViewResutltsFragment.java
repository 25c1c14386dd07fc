/*
 * Lists every stored StatisticModel, and is opened from the test settings screen.
 */
package com.almelix.myroundpro.android.test;

import android.os.Bundle;
import android.widget.ListView;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.models.StatisticModel;

public class TestViewResutltsFragment extends BaseFragment {

    ListView listResults;
    TestStatisticAdapter testStatisticAdapter;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_test_view_results;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void bindViews() {
        this.listResults = this.rootView.findViewById(R.id.test_list_results);
        // All StatisticModel rows are queried from Realm with no filter or sort and handed to the
        // adapter with the application context; the query runs each time bindViews runs.
        this.testStatisticAdapter = new TestStatisticAdapter(MrpApplication.getAppContext(),
                R.layout.adapter_test_view_results, RealmDb.INSTANCE.getRealm().where(StatisticModel.class).findAll());

        listResults.setAdapter(testStatisticAdapter);
    }

    @Override
    protected void initPresenter(Bundle bundle) {

    }
}
