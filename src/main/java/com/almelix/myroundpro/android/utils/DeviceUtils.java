package com.almelix.myroundpro.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DeviceUtils {

    /** 
     * Devide px value by the density (dpi) 
     * @param context  
     * @param f value 
     * @return Float value  
     */
    public static float px2Dp (Context context, float f) {

        Resources resources = context.getResources();

        DisplayMetrics metrics = resources.getDisplayMetrics();

        return f / metrics.density;

    }

    /** 
     * Multiply dp value by the density (dpi) 
     * @param context 
     * @param f value 
     * @return Float value  
     */
    public static float dp2Px (Context context, float f) {

        Resources resources = context.getResources();

        DisplayMetrics metrics = resources.getDisplayMetrics();

        return f * metrics.density;

    }

    /**
     * Divide px value by the scaled density
     * @param context
     * @param value 
     * @return Float value
     */
    public static float px2Sp(Context context, float value) {
        Resources resources = context.getResources();

        DisplayMetrics metrics = resources.getDisplayMetrics();

        return value / metrics.scaledDensity;
    }

    /**
     * Multiply sp value by the scaled density
     * @param context
     * @param sp
     * @return Float value
     */
    public static float sp2Px(Context context, float sp) {
        Resources resources = context.getResources();

        DisplayMetrics metrics = resources.getDisplayMetrics();

        return sp * metrics.scaledDensity;
    }
}
