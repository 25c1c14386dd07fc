/*
 * Binds a list of LightRoundDto rounds into swipeable list rows, keeping each row's looked-up
 * views in a ViewHolder stored in the row's tag so recycled rows reuse them. getView works out one
 * of four display states from the round's flags and id, styles the row for that state, and then
 * lets multiplayer or basic mode override the background and label. Delete taps and row taps go to
 * listeners registered with setSwipeListener and setItemClickListener. Whether a row can be swiped
 * is decided when it is bound, so a swipe listener must be set before rows are bound for those
 * rows to swipe.
 */
package com.almelix.myroundpro.android.mvp.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.utils.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.List;

public class AllRoundsAdapter extends ArrayAdapter<LightRoundDto>{

    private static final SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");

    /**
     * Display states a row can take; getView compares them with == and picks its styling branch by
     * them.
     */
    private static class RoundStatus{
        public static int PROCESSING = 1;
        public static int PENDING = 2;
        public static int COMPLETED = 3;
        public static int INPROGRESS = 4;
    }

    /**
     * Receives delete taps from the swipe menu; rows bound while this is null have swiping turned
     * off.
     */
    SwipeLayoutListener listener = null;
    /**
     * Called when a row's container is tapped; rows bound while this is null get no click listener
     * from this adapter.
     */
    AdapterView.OnItemClickListener itemClickListener;

    /**
     * Callback for the delete button shown by swiping a row; it receives the row position and that
     * row's round.
     */
    public interface SwipeLayoutListener {
        void onDeleteClick(int position, LightRoundDto item);
    }


    public AllRoundsAdapter(final Context context, final int resource, final List<LightRoundDto> objects) {
        super(context, resource, objects);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Reuses the holder from the tag when Android passes a recycled view, so every property set
     * below must be set again on each bind, or the row keeps what its previous round left.
     */
    @Override
    public View getView(int position, final View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        View itemView = convertView;
        // A new row is inflated and its views are looked up once, then stored in the tag so later
        // binds of this view skip findViewById.
        if (convertView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_round, parent, false);
            final ViewHolder temp = new ViewHolder();
            temp.rootContainer = itemView.findViewById(R.id.list_item_round_container);
            temp.containerRoundScore = itemView.findViewById(R.id.container_circle_round_score);
            temp.courseName = itemView.findViewById(R.id.txt_course_name);
            temp.dateLabel = itemView.findViewById(R.id.txt_date_round);
            temp.totalScore = itemView.findViewById(R.id.txt_round_item_par_course);
            temp.scoreTorPar = itemView.findViewById(R.id.txt_round_item_score);
            temp.txtRoundState = itemView.findViewById(R.id.txt_round_state);
            temp.txtArrow = itemView.findViewById(R.id.label_right_arrow);
            temp.processingMask = itemView.findViewById(R.id.processing_mask);
            temp.btnDelete = itemView.findViewById(R.id.btnDelete);
            temp.swipeLayout = itemView.findViewById(R.id.swipelayout);
            holder = temp;
            itemView.setTag(temp);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        final LightRoundDto item = getItem(position);
        holder.courseName.setText(item.getCourseName());
        // A new date format is built on each bind, giving a short weekday, a month name, the day
        // and a four-digit year.
        holder.dateLabel.setText(item.getParsedDate(new SimpleDateFormat("EEE MMM dd, yyyy")));
        holder.rootContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pure_white));

        holder.totalScore.setText(String.valueOf(item.getRoundScoreCached()));
        // Score to par shows E for 0 and a dash for -1000. Any other value is formatted with no
        // decimals by ValueFormatter.formatSigned.
        if (item.getScoreToParCached() == 0) {
            holder.scoreTorPar.setText("E ");
        }else if(item.getScoreToParCached() == -1000){
            holder.scoreTorPar.setText("- ");
        }
        else {
            holder.scoreTorPar.setText(ValueFormatter.formatSigned(item.getScoreToParCached(), "%.0f"));
        }

        // Starts as PROCESSING. It moves to INPROGRESS when the round is in progress, PENDING when
        // it is not completed, and COMPLETED only when both completed and stats-completed are
        // true. For example, isInProgress false, isCompleted true and isStatsCompleted false
        // leaves PROCESSING.
        int roundStatus = RoundStatus.PROCESSING;
        if (item.isInProgress()) {
            roundStatus = RoundStatus.INPROGRESS;
        } else if (!item.isCompleted()) {
            roundStatus = RoundStatus.PENDING;
        } else {
            if (item.isStatsCompleted() && item.isCompleted()) {
                roundStatus = RoundStatus.COMPLETED;
            }
        }

        // An id of 0 forces PROCESSING after the checks above, whatever the flags said.
        if(item.getId()==0){
            roundStatus = RoundStatus.PROCESSING;
        }

        // Each branch sets the background, text colors, score circle, state label and mask, so a
        // recycled row keeps nothing from its previous status. PENDING and INPROGRESS also blank
        // the score-to-par text set above.
        if (roundStatus == RoundStatus.PROCESSING) {
            holder.rootContainer.setBackground(getContext().getResources().getDrawable(R.drawable.white_rectangle_shape_3_radius_selector));
            holder.courseName.setTextColor(getContext().getResources().getColor(R.color.mrp_text_color_black));
            holder.txtArrow.setTextColor(getContext().getResources().getColor(R.color.mrp_text_color_light_gray));
            holder.containerRoundScore.setBackground(getContext().getResources().getDrawable(R.drawable.roundscore_circle_big_solid_open));
            holder.txtRoundState.setVisibility(View.VISIBLE);
            holder.txtRoundState.setText(R.string.processing);
            holder.processingMask.setVisibility(View.VISIBLE);

        } else if (roundStatus == RoundStatus.PENDING) {
            holder.rootContainer.setBackground(getContext().getResources().getDrawable(R.drawable.black_rectangle_shape_3_radius_selector));
            holder.courseName.setTextColor(getContext().getResources().getColor(R.color.mrp_white));
            holder.txtArrow.setTextColor(getContext().getResources().getColor(R.color.mrp_white));
            holder.containerRoundScore.setBackground(getContext().getResources().getDrawable(R.drawable.pending_circle));
            holder.scoreTorPar.setText("");
            holder.txtRoundState.setVisibility(View.VISIBLE);
            holder.txtRoundState.setText(R.string.pending);
            holder.processingMask.setVisibility(View.GONE);
        }
        else if (roundStatus == RoundStatus.COMPLETED) {
            holder.rootContainer.setBackground(getContext().getResources().getDrawable(R.drawable.white_rectangle_shape_3_radius_selector));
            holder.courseName.setTextColor(getContext().getResources().getColor(R.color.mrp_text_color_black));
            holder.txtArrow.setTextColor(getContext().getResources().getColor(R.color.mrp_text_color_black));
            holder.containerRoundScore.setBackground(getContext().getResources().getDrawable(R.drawable.roundscore_circle_big_solid_open));
            holder.txtRoundState.setVisibility(View.GONE);
            holder.processingMask.setVisibility(View.GONE);
        } else {
            holder.rootContainer.setBackground(getContext().getResources().getDrawable(R.drawable.black_rectangle_shape_3_radius_selector));
            holder.courseName.setTextColor(getContext().getResources().getColor(R.color.mrp_white));
            holder.txtArrow.setTextColor(getContext().getResources().getColor(R.color.mrp_white));
            holder.containerRoundScore.setBackground(getContext().getResources().getDrawable(R.drawable.pending_circle));
            holder.scoreTorPar.setText("");
            holder.txtRoundState.setVisibility(View.VISIBLE);
            holder.txtRoundState.setText(R.string.in_progress);
            holder.processingMask.setVisibility(View.GONE);
        }

        // Multiplayer mode wins when both modes are set. Either mode turns the row green and
        // replaces the status label with a white mode label, except for PENDING rows, which keep
        // their pending look.
        if(item.isMultiPlayersMode() && roundStatus != RoundStatus.PENDING) {
            holder.rootContainer.setBackground(getContext().getResources().getDrawable(R.drawable.green_rectangle_shape_3_radius_selector));
            holder.txtRoundState.setVisibility(View.VISIBLE);
            holder.txtRoundState.setText(R.string.my_game_multiplayer_mode);
            holder.txtRoundState.setTextColor(Color.WHITE);
            holder.courseName.setTextColor(getContext().getResources().getColor(R.color.mrp_white));
            holder.txtArrow.setTextColor(getContext().getResources().getColor(R.color.mrp_white));

        } else if(item.isBasicMode() && roundStatus != RoundStatus.PENDING) {
            holder.rootContainer.setBackground(getContext().getResources().getDrawable(R.drawable.green_rectangle_shape_3_radius_selector));
            holder.txtRoundState.setVisibility(View.VISIBLE);
            holder.txtRoundState.setText(R.string.my_game_simple_mode);
            holder.txtRoundState.setTextColor(Color.WHITE);
            holder.courseName.setTextColor(getContext().getResources().getColor(R.color.mrp_white));
            holder.txtArrow.setTextColor(getContext().getResources().getColor(R.color.mrp_white));
        } else {
            // The gray label color is restored here because the mode branches set it to white, and
            // a recycled row would otherwise keep white state text.
            holder.txtRoundState.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
        }

        // The listener field is read at tap time rather than bind time, so a swipe listener set
        // after binding still receives the delete tap.
        final int index = position;
        holder.btnDelete.setOnClickListener((v) -> {
            if(listener != null) {
                listener.onDeleteClick(index, item);
            }
        });

        // Closing without animation makes a recycled row that was swiped open in its previous use
        // show closed.
        holder.swipeLayout.close(false);
        holder.swipeLayout.setSwipeEnabled(listener != null);

        if(itemClickListener != null) {
            // The tap is forwarded with a null AdapterView and an id of 1, not an id taken from
            // the round.
            holder.rootContainer.setOnClickListener((v)-> itemClickListener.onItemClick(null, v, position, 1));
        }

        return itemView;
    }

    /**
     * Views of one inflated row, found once and kept in that row's tag.
     */
    static class ViewHolder {
        View rootContainer;
        View containerRoundScore;
        TextView courseName;
        TextView dateLabel;
        TextView totalScore;
        TextView scoreTorPar;
        TextView txtRoundState;
        TextView txtArrow;
        View processingMask;
        View btnDelete;
        SwipeLayout swipeLayout;
    }

    /**
     * Swipe enabling follows this field only when a row is next bound, so rows already on screen
     * keep their swipe state until they are bound again.
     */
    public void setSwipeListener(SwipeLayoutListener listener) {
        this.listener = listener;
    }
}
