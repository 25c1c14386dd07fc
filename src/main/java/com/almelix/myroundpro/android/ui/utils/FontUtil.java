/*
 * Resolves a font asset path from a view's styled attributes and loads it as a Typeface from the
 * app's assets. Loaded typefaces are kept in a static map keyed by path, which is created on first
 * use. Each path is therefore read from assets once, and later requests for that path return the
 * same Typeface instance.
 */
package com.almelix.myroundpro.android.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

public final class FontUtil {

    public static Map<String, Typeface> cache;

    public static Typeface getCustomFont (Context context, AttributeSet attributeSet, int[] attrs, int cssId) {
        String customFont = getFontPath(context, attributeSet, attrs, cssId);
        
        return getCustomTypeface(context, customFont);
    }

    /**
     * Reads the font path from attributes
     */
    public static String getFontPath (Context context, AttributeSet attributeSet, int[] attrs, int cssId) {

        // The TypedArray is recycled in the finally block even after getString has returned;
        // getString yields null when the attribute is not set.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, attrs);
        try {
            return typedArray.getString(cssId);
        } finally {
            typedArray.recycle();
        }

    }

    /**
     * Creates the Typeface from assets.
     */
    public static Typeface getCustomTypeface (Context context, String font) {

        Typeface tf = null;

        if (cache == null) {
            cache = new HashMap<String, Typeface>();
        }

        if (cache.containsKey(font)) { 
            tf = cache.get(font); 
        } 
        else { 
            tf = Typeface.createFromAsset(context.getAssets(), font);
            cache.put(font, tf); 
        }  

        return tf;

    }

}
