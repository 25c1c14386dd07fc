/*
 * Lists club model DTOs as text rows and filters them by name. originalData keeps the list passed
 * in, and the Filter matches names as a case-insensitive substring over it off the UI thread.
 * publishResults swaps in filteredData and sets isFiltered, which getCount and getItem check to
 * choose which list to read. An empty constraint sends the adapter back to originalData.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.select_model;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubDetailResponseDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClubModelsAdapter extends ArrayAdapter<ClubDetailResponseDTO>{


    /**
     * Read only while isFiltered is true; after an empty constraint it may still hold the last
     * match list, which getCount and getItem then ignore.
     */
    List<ClubDetailResponseDTO> filteredData;
    /**
     * The same list object passed to the ArrayAdapter superclass; being final, it is never
     * reassigned here.
     */
    final List<ClubDetailResponseDTO> originalData;
    boolean isFiltered = false;



    public ClubModelsAdapter( final Context context, final int resource, final List<ClubDetailResponseDTO> objects){
        super(context, resource, objects);

        this.originalData = objects;
        filteredData = objects;
    }


    @Override
    public int getCount() {
        // getCount and getItem both pick their list from isFiltered, so every position the
        // ListView asks for stays within the list being displayed.
        if( isFiltered ){
            return filteredData.size();
        }
        return originalData.size();
    }

    @Override
    public ClubDetailResponseDTO getItem(int index) {
        if( isFiltered ){
            return filteredData.get(index);
        }
        return originalData.get(index);

    }

    @Override public long getItemId (final int position)
    {
        return 0;
    }

    @Override
    public View getView (final int position, final View convertView, final ViewGroup parent)
    {

        View view;
        ViewHolder mViewHolder;
        if (convertView == null)
        {
            view = LayoutInflater.from (getContext ())
                                 .inflate (R.layout.list_item_mrp, parent, false);

            mViewHolder = new ViewHolder ();
            mViewHolder.mainLabel = (TextView) view.findViewById (R.id.txt_list_item_mail_label);
            mViewHolder.leftLabel = (TextView) view.findViewById (R.id.txt_list_item_logo_left);
            mViewHolder.rightIcon = (TextView) view.findViewById (R.id.txt_list_item_right_arrow);
            view.setTag (mViewHolder);
        }
        else
        {
            view = convertView;
            mViewHolder = (ViewHolder) view.getTag ();
        }

        ClubDetailResponseDTO club = getItem (position);

        // Unlike the brand rows, no custom typeface is applied here.
        mViewHolder.mainLabel.setText (club.getName ());
        mViewHolder.leftLabel.setVisibility (View.GONE);
        mViewHolder.rightIcon.setVisibility (View.GONE);

        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // The constraint and each name are lower-cased before comparing, so for example
                // "Driv" becomes "driv" and matches a name "Driver X".
                constraint = constraint.toString().toLowerCase(Locale.getDefault());
                FilterResults result = new FilterResults();
                // Non-empty text scans originalData in order and keeps every item whose name
                // contains it, so the matches keep their original relative order.
                if (!TextUtils.isEmpty(constraint)) {
                    List<ClubDetailResponseDTO> filteredItems = new ArrayList<ClubDetailResponseDTO>();
                    for( int i = 0; i < originalData.size(); i ++){
                        ClubDetailResponseDTO clubDetailResponseDTO = originalData.get(i);
                        if (clubDetailResponseDTO.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredItems.add(clubDetailResponseDTO);
                        }
                    }
                    result.values = filteredItems;
                    result.count = filteredItems.size();

                }else {
                    // Empty text returns the full original list as the result.
                    result.values = originalData;
                    result.count = originalData.size();
                }
                return result;
            }



            @Override protected void publishResults (final CharSequence constraint, final FilterResults results)
            {
                // isFiltered changes here on the UI thread, with the notification. Only a non-empty
                // constraint replaces filteredData. On an empty one the adapter reads originalData
                // again and the list is invalidated.
                if (constraint != null && constraint.toString().length() > 0) {
                    isFiltered = true;
                    // The cast holds because performFiltering stores an ArrayList of these DTOs in
                    // values whenever the constraint is non-empty.
                    filteredData = (List<ClubDetailResponseDTO>) results.values;
                    notifyDataSetChanged();
                }else{
                    isFiltered = false;
                    notifyDataSetInvalidated();
                }
            }
        };


    }



    /**
     * Caches the row's three labels on the row view's tag, so recycled rows skip the view lookups.
     */
    static class ViewHolder{
        TextView mainLabel, leftLabel, rightIcon;
    }




}
