/*
 * Shows a horizontal strip of hole numbers in a RecyclerView, with click handling and two
 * highlights: the hole being viewed and the hole marked as current. The constructor builds a map
 * from hole number to list position. setLocationHole and setViewingHole use it to flip the flags
 * on the right models and refresh only the rows that changed. onBindViewHolder then draws each row
 * from the `selected` field and the model's current flag. Clicks are sent to OnHoleClicked with
 * the hole number of the bound row.
 */
package com.almelix.myroundpro.android.mvp.play_around.course.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HoleStripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<HoleStripAdapterModel> holeModels;
    Context context;
    private int locationHole;
    private int viewingHole;
    private int selected;
    /**
     * Hole number to adapter position; if two models share a hole number, the later index is kept.
     */
    private Map<Integer, Integer> mapsNumberToIndex = new HashMap<>();
    OnHoleClicked listener;

    public HoleStripAdapter(Context context, List<HoleStripAdapterModel> holeModels, OnHoleClicked listener, int locationHole, int viewingHole) {
        this.holeModels = holeModels;
        this.context = context;
        this.listener = listener;
        this.locationHole = locationHole;
        this.viewingHole = viewingHole;

        for (int i = 0; i < this.holeModels.size(); i++) {
            mapsNumberToIndex.put(
                    this.holeModels.get(i).getHoleNumber(), i);
        }

        // setLocationHole returns at once when given the value it already holds.
        setLocationHole(locationHole);
        setViewingHole(viewingHole);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hole_strip, parent, false);
        return new HoleStripViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HoleStripAdapterModel holeModel = holeModels.get(position);
        HoleStripViewHolder vh = (HoleStripViewHolder) holder;
        vh.hole = holeModel.getHoleNumber();
        vh.holeNumber.setText(Integer.toString(holeModel.getHoleNumber()));
        Resources resources = context.getResources();
        // Text colour comes from the `selected` field, not from the model's selected flag; the
        // highlighted hole is white and the rest grey.
        vh.holeNumber.setTextColor(holeModel.getHoleNumber() == selected ? resources.getColor(R.color.mrp_white) : resources.getColor(R.color.mrp_grey));
        // A null background removes the circle from a recycled row that showed it before.
        vh.holeNumber.setBackground(holeModel.isCurrent() ? context.getResources().getDrawable(R.drawable.circle_current_hole_shape) : null);

    }

    @Override
    public int getItemCount() {
        return holeModels.size();
    }

    public void setData(List<HoleStripAdapterModel> holeModels) {
        this.holeModels = holeModels;
        notifyDataSetChanged();
    }

    public void setLocationHole(int locationHole) {
        if (this.locationHole == locationHole) {
            return;
        }
        // A get that returns null means the hole number is not in the map, so that step is skipped
        // rather than indexing a missing row.
        if (mapsNumberToIndex.get(this.locationHole) != null) {
            holeModels.get(mapsNumberToIndex.get(this.locationHole)).setCurrent(false);
            notifyItemChanged(mapsNumberToIndex.get(this.locationHole));
        }
        if (mapsNumberToIndex.get(locationHole) != null) {
            holeModels.get(mapsNumberToIndex.get(locationHole)).setCurrent(true);
            notifyItemChanged(mapsNumberToIndex.get(locationHole));
        }
        this.locationHole = locationHole;
    }

    public void setViewingHole(int viewingHole) {
        // There is no equality check here, so calling again with the same hole still clears and
        // re-sets its flag, refreshes the row and updates `selected`.
        if (mapsNumberToIndex.get(this.viewingHole) != null) {
            holeModels.get(mapsNumberToIndex.get(this.viewingHole)).setSelected(false);
            notifyItemChanged(mapsNumberToIndex.get(this.viewingHole));
        }
        if (mapsNumberToIndex.get(viewingHole) != null) {
            holeModels.get(mapsNumberToIndex.get(viewingHole)).setSelected(true);
            notifyItemChanged(mapsNumberToIndex.get(viewingHole));
        }
        this.viewingHole = viewingHole;
        selected = viewingHole;
    }

    /**
     * Changes only the field and does not notify the adapter, so rows show the new value when they
     * are next bound.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public interface OnHoleClicked {
        void onHoleClicked(int hole);
    }

    class HoleStripViewHolder extends RecyclerView.ViewHolder {

        TextView holeNumber;
        /**
         * Updated on every bind, so the click listener set once in the constructor reports the
         * hole now shown, not the one first bound.
         */
        int hole;

        public HoleStripViewHolder(View itemView) {
            super(itemView);
            holeNumber = (TextView) itemView.findViewById(R.id.tx_hole_number);
            holeNumber.setOnClickListener(v -> listener.onHoleClicked(hole));
        }

    }

}
