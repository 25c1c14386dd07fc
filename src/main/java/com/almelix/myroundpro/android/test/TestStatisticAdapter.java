/*
 * Renders each stored StatisticModel as one list row showing its time, position, accuracy,
 * detected hole and battery level. A ViewHolder kept in the row's tag lets recycled rows skip the
 * findViewById lookups. The settings text in every row comes from the current preferences, not
 * from those in force when the sample was taken.
 */
package com.almelix.myroundpro.android.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.storage.models.StatisticModel;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import java.util.Date;
import java.util.List;

public class TestStatisticAdapter extends ArrayAdapter<StatisticModel> {

    Context context;
    List<StatisticModel> models;

    public TestStatisticAdapter(Context context, int resource, List<StatisticModel> models) {
        super(context, resource, models);
        this.models = models;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from the list given to the constructor, which getView also indexes, so
        // the two stay in step.
        return models.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A null convertView means there is no row to reuse, so a new one is inflated and its text
        // views are cached; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_test_view_results, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.time = convertView.findViewById(R.id.adapter_test_time);
            viewHolder.latLng = convertView.findViewById(R.id.adapter_test_latlng);
            viewHolder.acc = convertView.findViewById(R.id.adapter_test_acc);
            viewHolder.hole = convertView.findViewById(R.id.adapter_test_hole);
            viewHolder.battery = convertView.findViewById(R.id.adapter_test_battery);
            viewHolder.settings = convertView.findViewById(R.id.adapter_settings);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StatisticModel model = models.get(position);

        // The timestamp is treated as epoch milliseconds and printed with Date.toString in the
        // device's default time zone.
        viewHolder.time.setText(new Date(model.getTimestamp()).toString());
        viewHolder.latLng.setText("[" +model.getLatitude() + ", " + model.getLongitude() + "]");
        viewHolder.battery.setText("batt: " + model.getBatteryPercentage());
        viewHolder.acc.setText("acc: " + model.getAccuracy());
        viewHolder.hole.setText("h: " + model.getDetectedHole());

        // Example: an edge threshold of 5.0, a factor of 2 and an update time of 1000 give the
        // text [ et:5.0 uf:2 ut:1000].
        viewHolder.settings.setText("[ et:" + AppPreferences.getEdgeTreshold() +
                                        " uf:" + AppPreferences.getLocationFastestUpdateFactor() +
                                        " ut:" + AppPreferences.getLocationUpdateTime() + "]");

        return convertView;
    }


    static class ViewHolder {
        TextView time;
        TextView latLng;
        TextView acc;
        TextView hole;
        TextView battery;
        TextView settings;

    }
}
