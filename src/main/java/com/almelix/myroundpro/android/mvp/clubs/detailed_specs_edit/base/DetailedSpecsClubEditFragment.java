package com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the five spec pickers: a header and the list of values the presenter supplies. A tap on
 * a value hands it to the presenter. Subclasses only create their presenter in initPresenter.
 */
public abstract class DetailedSpecsClubEditFragment extends BaseFragment implements DetailedSpecsClubContract.View {

    protected DetailedSpecsClubContract.Presenter presenter;

    TextView txtHeader;
    ListView listView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_detailed_specs_club;
    }

    @Override
    protected void bindViews() {
        txtHeader = (TextView) rootView.findViewById(R.id.txt_detailed_specs_header);
        listView = (ListView) rootView.findViewById(R.id.list);
        listView.setOnItemClickListener((adapterView, view, i, l) ->
                presenter.onItemSelected((String) adapterView.getItemAtPosition(i)));
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected String getTitle() {
        // The presenter puts the club's name in the toolbar.
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setValues(List<String> valuesList) {
        // A club type without values for this spec (no loft list for irons and putters) shows an
        // empty list.
        List<String> values = valuesList == null ? new ArrayList<>() : valuesList;
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_item_mrp, R.id.txt_list_item_mail_label, values) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                row.findViewById(R.id.txt_list_item_logo_left).setVisibility(View.GONE);
                row.findViewById(R.id.txt_list_item_right_arrow).setVisibility(View.GONE);
                return row;
            }
        });
    }

    @Override
    public void setHeaderTitle(int id) {
        txtHeader.setText(id);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showTip(String message, View anchorView) {

    }
}
