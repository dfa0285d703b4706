/*
 * Returns a URL's reply text, or an empty string after printing the stack trace when the request
 * throws, so an empty reply and a failure look alike to the caller.
 */
package com.mobile.bonrix.rechargexp.webservices;

import com.mobile.bonrix.rechargexp.utils.CustomHttpClient;

/**
 * Fetches the text of a reply; a failed request gives an empty text.
 */
public class Download {

    public static String getText(String url) {
        try {
            return CustomHttpClient.executeHttpGet(url);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
