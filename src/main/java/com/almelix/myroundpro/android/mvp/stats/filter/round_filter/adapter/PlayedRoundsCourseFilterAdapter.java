/*
 * Shows the rounds as rows with the course name, the formatted played date and a check mark for
 * each selected round id. The selection is kept as a set of ids. The presenter seeds it through
 * setSelectedRound, and tapping a row toggles that id, tells the listener the new state along with
 * the round, and then redraws every row. A listener has to be set before any row is tapped.
 */
package com.almelix.myroundpro.android.mvp.stats.filter.round_filter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.utils.DateTimeUtils;
import com.almelix.myroundpro.android.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class PlayedRoundsCourseFilterAdapter extends RecyclerView.Adapter<PlayedRoundsCourseFilterAdapter.ViewHolder>{

  /**
   * Formats a date as the full month name, a two-digit day and a four-digit year.
   */
  private static final SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");

  private List<LightRoundDto> rounds;

  private HashSet<Long> selectedRounds;

  private SelectedRoundListener selectedRoundListener;

  private Context context;

  public void setSelectedRoundListener(SelectedRoundListener selectedRoundListener) {
    this.selectedRoundListener = selectedRoundListener;
  }

  public PlayedRoundsCourseFilterAdapter(List<LightRoundDto> rounds) {
    this.rounds = rounds;
    if(selectedRounds == null) {
      selectedRounds = new HashSet<>();
    }
  }

  public interface SelectedRoundListener {
    void onSelectedStatusChange(boolean isChecked, LightRoundDto round);
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Keeps the parent's context, which getParsedDate needs for the not-available string.
    context = parent.getContext();
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_item_stats_rounds_courses, parent, false);
    return new ViewHolder(itemView);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    LightRoundDto dto = rounds.get(position);
    if(dto != null) {
      holder.mainTitle.setText(dto.getCourseName());
      holder.secondaryTitle.setText(getParsedDate(dto));
      // Shows selection through the image view's selected state rather than a checkable state.
      holder.checkBox.setSelected(selectedRounds.contains(dto.getId()));
    }

    // The click handler captures this row's position and round at bind time.
    holder.container.setOnClickListener(v -> onRoundClick(position, dto));
  }

  @Override public int getItemCount() {
    return rounds.size();
  }

  /**
   * Returns the date already cached on the dto when there is one. Otherwise it removes any Z from
   * playedOn, parses it with the DTO format and caches the result on the dto so later binds skip
   * parsing. An empty or unparseable value returns the not-available string.
   */
  String getParsedDate(LightRoundDto dto) {
    if (dto.getParsedDate() != null) {
      return sdf.format(dto.getParsedDate());
    }
    if (TextUtils.isEmpty(dto.getPlayedOn())) {
      return context.getString(R.string.not_available_acronym);
    }
    String playedOn = dto.getPlayedOn().replace("Z", "");
    try {
      Date date = DateTimeUtils.DTO_DATE_FORMAT.parse(playedOn);
      dto.setParsedDate(date);
      return sdf.format(date);
    } catch (ParseException e) {
      Logger.e(getClass(), "Failed to parse date: " + dto.getPlayedOn(), e);
      return context.getString(R.string.not_available_acronym);
    }
  }

  public void setSelectedRound(HashSet<Long> selectedRound) {
    // Adds to the current set, so ids that are already selected stay selected.
    this.selectedRounds.addAll(selectedRound);
  }
  private boolean isRoundSelected(int position) {
    return selectedRounds.contains(rounds.get(position).getId());
  }

  private void onRoundClick(int position, LightRoundDto roundDto){
    // Toggles the id: it is removed if present and added if not. The listener then receives the
    // state read after the toggle, so true means the round is now selected.
    if(!isRoundSelected(position)) {
      selectedRounds.add(roundDto.getId());
    } else {
      selectedRounds.remove(roundDto.getId());
    }
    selectedRoundListener.onSelectedStatusChange(isRoundSelected(position), rounds.get(position));
    notifyDataSetChanged();
  }

  /**
   * Looks up the row's child views once for each inflated item.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {


    TextView mainTitle;
    TextView secondaryTitle;
    ImageView checkBox;
    View container;

    public ViewHolder(View itemView) {
      super(itemView);
      mainTitle = itemView.findViewById(R.id.txt_main_title);
      secondaryTitle = itemView.findViewById(R.id.txt_secondary_title);
      checkBox = itemView.findViewById(R.id.chbox_stats_rounds_courses);
      container = itemView.findViewById(R.id.container_stats_rounds_courses);
    }
  }
}
