/*
 * Builds the signed URLs for the course-data API. getRequestURL joins a fixed prefix (action, key,
 * versions, signing method) with a time-stamped suffix and signs the two with HMAC-SHA256 under
 * secretKey. It then places the signature between them, after the host read from AppPreferences.
 */
package com.almelix.myroundpro.android.networking.igolf;

import android.util.Base64;

import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class IGolfServiceUtils {

    /**
     * The default of the course-data host setting (AppPreferences.getIGolfURL).
     */
    public static final String igolf_host = "https://api-connect.igolf.com/rest/action/";
    public static final String appApiKey = "YOUR_IGOLF_APP_API_KEY";
    public static final String sigVersion = "2.0";
    public static final String secretKey = "YOUR_IGOLF_SECRET_KEY";
    public static final String sigMethod = "HmacSHA256";
    public static final String apiVersion = "1.1";
    public static final String responseFormat = "JSON";
    /**
     * create secure request url for igolf data
     */
    public static String getRequestURL(final String action) {
        // url1 and url2 are built once and reused for both the signature and the URL. This keeps
        // the signed timestamp equal to the one sent; a second call to getSignatureURL2 could fall
        // in the next second.
        String url1 = getSignatureURL1(action);
        String url2 = getSignatureURL2();
        String signature = getSignature(url1, url2);
        return AppPreferences.getIGolfURL() + url1 + signature + "/" + url2;
    }

    /**
     * The MAC covers url1 directly followed by url2, without the host. URL_SAFE and NO_PADDING
     * keep '+', '/' and '=' out of the path segment; the 32-byte MAC would otherwise end in one
     * '='. On any exception the error is printed and an empty signature is returned.
     */
    private static String getSignature(String url1, String url2) {
        try {
            final Mac sigMac = Mac.getInstance(sigMethod);
            sigMac.init(new SecretKeySpec(secretKey.getBytes(), sigMac.getAlgorithm()));
            byte[] macBytes = sigMac.doFinal((url1 + url2).getBytes());

            //Base64 encode the hash bytes
            return new String(Base64.encode(macBytes, Base64.URL_SAFE | Base64.NO_PADDING));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getSignatureURL1(String action) {
        // action/apiKey/apiVersion/sigVersion/sigMethod/
        return action + "/" +
                appApiKey + "/" +
                apiVersion + "/" +
                sigVersion + "/" +
                sigMethod + "/";
    }

    /**
     * Uses the current time to the second in the device's default time zone, with the zone as a
     * numeric offset.
     */
    private static String getSignatureURL2() {
        // 161230065252-0700/JSON
        return new SimpleDateFormat("yyMMddHHmmssZZZZ").format(new Date()) + "/" + responseFormat;
    }
}
