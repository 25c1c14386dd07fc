/*
 * Adds a links object, read from the JSON key links, to BaseResponse for any payload type T;
 * subclasses only fix T.
 */
package com.almelix.myroundpro.android.networking.dto.response.stats;

import com.almelix.myroundpro.android.networking.dto.response.BaseResponse;
import com.almelix.myroundpro.android.networking.dto.response.stats.dto.LinksDto;

public class BaseStatsResponse<T> extends BaseResponse<T> {

    private LinksDto links;

    public LinksDto getLinks() {
        return links;
    }

    public void setLinks(LinksDto links) {
        this.links = links;
    }
}
