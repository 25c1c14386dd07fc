/*
 * Header contract: right labels, a title, optional left labels and an empty-view value.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.bar_charts;

import java.util.List;

public interface DrawableHeader {

    void draw(List<String> status, String subHeader, List<String> statusSplited);

    void setValueForEmptyView(String value);

}
