/*
 * Shows a footer with four tabs, each displaying a title and a subtitle, and tracks which one is
 * selected. Each tab's click calls onClickTab with its index 0 to 3, which updates the selection
 * first and then tells the optional listener. selectedTabIndex starts at 0, but no tab is drawn as
 * selected until setSelectedTab is first called. Only the AttributeSet constructor exists, so the
 * footer is meant to be built from XML.
 */
package com.almelix.myroundpro.android.ui.customviews.stats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.almelix.myroundpro.android.R;

public class MrpStatsFooter extends LinearLayout {

    MrpStatsFooterTabItem firstTab;
    MrpStatsFooterTabItem secondTab;
    MrpStatsFooterTabItem thirdTab;
    MrpStatsFooterTabItem fourthTab;
    TabClickListener tabClickListener;
    int selectedTabIndex = 0;

    public MrpStatsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        bindViews();
    }

    private void bindViews() {

        firstTab = findViewById(R.id.first_tab_item);
        secondTab = findViewById(R.id.second_tab_item);
        thirdTab = findViewById(R.id.third_tab_item);
        fourthTab = findViewById(R.id.fourth_tab_item);
        // The lambdas fix each tab's index, from first = 0 to fourth = 3. These are the same
        // indices that setValueTab and setSelectedTab expect.
        firstTab.setOnClickListener(v->onClickTab(0));
        secondTab.setOnClickListener(v->onClickTab(1));
        thirdTab.setOnClickListener(v->onClickTab(2));
        fourthTab.setOnClickListener(v->onClickTab(3));

    }

    private void init(){
        LayoutInflater inflater = (LayoutInflater)getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.compound_stats_footer,this);

    }


    /**
     * Passes the texts to that tab, where an empty or null subtitle hides the subtitle line. Any
     * index outside 0 to 3 throws IllegalArgumentException.
     */
    public void setValueTab(int index, String titleTab, String subTitleTab){
        switch (index){

            case 0:
                firstTab.setTitle(titleTab);
                firstTab.setSubTitle(subTitleTab);
                break;
            case 1:
                secondTab.setTitle(titleTab);
                secondTab.setSubTitle(subTitleTab);
                break;
            case 2:
                thirdTab.setTitle(titleTab);
                thirdTab.setSubTitle(subTitleTab);
                break;
            case 3:
                fourthTab.setTitle(titleTab);
                fourthTab.setSubTitle(subTitleTab);
                break;
            default:
                throw new IllegalArgumentException("Tab index value can be from 0 to 3");

        }
    }

    /**
     * Clears the old tab before the index changes, then marks the new one. For example, with tab 2
     * selected, setSelectedTab(0) calls thirdTab.setSelected(false) and then
     * firstTab.setSelected(true). An index outside 0 to 3 is stored, but no tab matches it, so
     * nothing is drawn as selected and the next call has nothing to clear.
     */
    public MrpStatsFooter setSelectedTab(int selectedTab){
        setSelectedStateTab(false);
        selectedTabIndex = selectedTab;
        setSelectedStateTab(true);
        return this;
    }


    private void setSelectedStateTab(boolean on){
        switch (selectedTabIndex){

            case 0:
                firstTab.setSelected(on);
                break;
            case 1:
                secondTab.setSelected(on);
                break;
            case 2:
                thirdTab.setSelected(on);
                break;
            case 3:
                fourthTab.setSelected(on);
                break;

        }
    }

    /**
     * The visual state is updated before the listener runs, so the listener already sees the new
     * selection. A null listener is skipped.
     */
    private void onClickTab(int index){
        setSelectedTab(index);
        if(tabClickListener!=null)
            tabClickListener.onTabClick(index);
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public interface TabClickListener{
        void onTabClick(int index);
    }
}
