package com.almelix.myroundpro.android.networking.dto.response.courses;

import com.almelix.myroundpro.android.networking.dto.response.BasePagingResponse;

import java.util.List;

/**
 * Class for response to search course request
 */
public class CourseSearchResponse extends BasePagingResponse<List<CourseDto>> {
}
