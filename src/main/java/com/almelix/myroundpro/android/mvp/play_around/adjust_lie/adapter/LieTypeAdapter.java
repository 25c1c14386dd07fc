/*
 * Shows a list of lie types in which the chosen row is followed by two extra rows built from the
 * R.string.normal and R.string.difficult strings, with each group keeping its own radio selection.
 * A click on a lie row goes through onItemClick, which maps the position back to the list without
 * the extra rows and rebuilds them in addLevelDifficultItems. It then refreshes the list and
 * reports to the LieTypeClickListener. The adapter edits the list it was given in place, and the
 * index fields all point into that edited list.
 */
package com.almelix.myroundpro.android.mvp.play_around.adjust_lie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;

import java.util.ArrayList;
import java.util.List;

public class LieTypeAdapter extends BaseAdapter {
    /**
     * Returned by getItemId and used by getView to choose the row layout: 0 for a lie row, 1 for
     * an inserted row.
     */
    private static final int NORMAL_ITEM_ID = 0;
    private static final int DIFFICULTY_ITEM_ID = 1;
    private List<String> items = new ArrayList<>();
    private Context context;
    private int selectedIndex = 0;
    /**
     * Positions of the two inserted rows, always selectedIndex + 1 and + 2, or -1 when none are
     * shown.
     */
    private int normalItemIndex = -1;
    private int difficultItemIndex = -1;
    private int selectedDifficultyIndex = -1;
    private LieTypeClickListener lieTypeClickListener;

    public LieTypeAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setLieTypeClickListener(LieTypeClickListener lieTypeClickListener) {
        this.lieTypeClickListener = lieTypeClickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Both inserted rows get id 1, so getView gives them the difficulty layout and routes
        // their clicks to onDifficultyItemClick.
        if (i == normalItemIndex || i == difficultItemIndex) return DIFFICULTY_ITEM_ID;
        return NORMAL_ITEM_ID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        long itemId = getItemId(position);

        if (itemId == NORMAL_ITEM_ID) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_lie_type, parent, false);
            holder = new ViewHolder();
            holder.radioButton = (RadioButton) view.findViewById(R.id.rb_lie_type);
            holder.mainLabel = (TextView) view.findViewById(R.id.txt_lie_type);

            holder.container = view.findViewById(R.id.lie_type_item_container);

            holder.radioButton.setChecked((selectedIndex == position));
            holder.mainLabel.setText(getItem(position));
            holder.container.setOnClickListener(v -> onItemClick(position));
            holder.radioButton.setOnClickListener(v -> onItemClick(position));

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_lie_type_difficulty, parent, false);
            holder = new ViewHolder();
            holder.radioButton = (RadioButton) view.findViewById(R.id.rb_lie_type);
            holder.mainLabel = (TextView) view.findViewById(R.id.txt_lie_type);

            holder.container = view.findViewById(R.id.lie_type_item_container);

            holder.radioButton.setChecked((selectedDifficultyIndex == position));
            holder.mainLabel.setText(getItem(position));
            holder.container.setOnClickListener(v -> onDifficultyItemClick(position));
            holder.radioButton.setOnClickListener(v -> onDifficultyItemClick(position));
        }
        return view;
    }

    private void onItemClick(int position) {
        if (selectedIndex == position) {
            return;
        }
        // The position is counted in the list that still holds the extra rows, but selectedIndex
        // must point into the list after they are removed. For example, with lie 1 selected and
        // extra rows at 2 and 3, a click on position 5 is base item 3, so 5 - 2 = 3. Positions
        // above the selection need no shift.
        if (position < selectedIndex || normalItemIndex == -1) {
            selectedIndex = position;
        } else {
            selectedIndex = position - 2;
        }
        addLevelDifficultItems();
        notifyDataSetChanged();
        // After the rebuild, selectedDifficultyIndex is either reset to normalItemIndex or the
        // rows are gone, so the flag sent next is false.
        lieTypeClickListener.onLieTypeClick(getItem(selectedIndex));
        lieTypeClickListener.onDifficultLevelClick(normalItemIndex != -1 && selectedDifficultyIndex == difficultItemIndex);
    }

    private void onDifficultyItemClick(int position) {
        selectedDifficultyIndex = position;
        lieTypeClickListener.onDifficultLevelClick(selectedDifficultyIndex == difficultItemIndex);
        notifyDataSetChanged();
    }

    private void addLevelDifficultItems() {

        // The higher index is removed first so the lower one still points at the same row.
        if (normalItemIndex != -1) {
            items.remove(difficultItemIndex);
            items.remove(normalItemIndex);
        }
        // The check runs after removal, so selectedIndex reads the base list; "Off course" gets no
        // extra rows.
        if (getItem(selectedIndex).equals("Off course")) {
            normalItemIndex = -1;
            difficultItemIndex = -1;
            return;
        }

        normalItemIndex = selectedIndex + 1;
        difficultItemIndex = selectedIndex + 2;

        // When the selected lie is the last row, index-based insertion would go past the end, so
        // the rows are appended instead.
        if (items.size() <= normalItemIndex) {
            items.add(context.getString(R.string.normal));
            items.add(context.getString(R.string.difficult));
        } else {
            items.add(normalItemIndex, context.getString(R.string.normal));
            items.add(difficultItemIndex, context.getString(R.string.difficult));
        }

        // A new lie always starts with the first extra row checked.
        selectedDifficultyIndex = normalItemIndex;
    }

    /**
     * The index counts positions in the list without the extra rows, because
     * addLevelDifficultItems removes the old rows before it reads selectedIndex. The call must
     * come before the difficulty index is chosen, since it sets both new indexes.
     */
    public void setSelectedIndex(int index, boolean isDifficulty) {
        selectedIndex = index;
        addLevelDifficultItems();
        selectedDifficultyIndex = isDifficulty ? difficultItemIndex : normalItemIndex;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        RadioButton radioButton;
        TextView mainLabel;

        View container;
    }

    public interface LieTypeClickListener {
        void onDifficultLevelClick(boolean isSelected);

        void onLieTypeClick(String lieType);
    }

}
