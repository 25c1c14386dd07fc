/*
 * Shows a horizontal row of text tabs and tracks which one is selected. The selected tab gets a
 * red background and a visible arrow, and the others get a gray background and a hidden arrow.
 * Tapping an unselected tab stores its position, tells the registered listener, and rebinds every
 * row so the highlight moves. Tapping the selected tab does nothing. The selection starts at 0 and
 * can be read back through getSelectedTabIndex.
 */
package com.almelix.myroundpro.android.mvp.stats.main_page.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;

import java.util.List;

public class HorizontalTabFiltersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Keeps the caller's list by reference. Later changes to it appear only after a notify call,
     * and the selected index is not adjusted for them.
     */
    private List<String> items;
    /**
     * Position of the highlighted tab; it starts at the first tab and changes only through a click
     * on a different tab.
     */
    private int selectedTabIndex = 0;
    /**
     * Optional: when no listener is set, a click still moves the highlight.
     */
    TabFilterItemListener listener;

    public HorizontalTabFiltersAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stats_tab_filter_list_item, parent, false);
        return new HorizontalTabFiltersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only this holder type, whatever the
        // viewType.
        HorizontalTabFiltersViewHolder viewHolder = (HorizontalTabFiltersViewHolder) holder;

        viewHolder.txtTitle.setText(items.get(position));

        // Both branches set the arrow and the background, because a recycled holder keeps whatever
        // the previous position left on it.
        if (selectedTabIndex == position) {
            viewHolder.imgArrow.setVisibility(View.VISIBLE);
            viewHolder.txtTitle.setBackground(context.getResources().getDrawable(R.drawable.red_rounded_rectangle_shape));
        } else {
            viewHolder.imgArrow.setVisibility(View.INVISIBLE);
            viewHolder.txtTitle.setBackground(context.getResources().getDrawable(R.drawable.gray_rounded_rectangle_shape));
        }


        // The lambda captures the position bound now; the notifyDataSetChanged call below rebinds
        // all rows and replaces each listener with one holding a fresh position.
        viewHolder.containerItem.setOnClickListener(view -> {
            if (position == selectedTabIndex) return;

            selectedTabIndex = position;
            if (listener != null) listener.onTabItemClick(position);
            // Rebinding every row, not just the two that changed, clears the old highlight and
            // draws the new one.
            notifyDataSetChanged();
        });


    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up the three child views once per holder, so binding only sets text, visibility and
     * background.
     */
    class HorizontalTabFiltersViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        View containerItem;
        ImageButton imgArrow;

        public HorizontalTabFiltersViewHolder(View itemView) {
            super(itemView);

            containerItem = itemView.findViewById(R.id.container_stats_tab_filter_list_item);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_club_stats_header_sub_title);
            imgArrow = (ImageButton) itemView.findViewById(R.id.arrow_down_filter_stats_tab);

        }
    }

    public void setTabFilterItemListener(TabFilterItemListener listener) {
        this.listener = listener;
    }

    public interface TabFilterItemListener {
        void onTabItemClick(int tabIndex);
    }

    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }

}
