/*
 * Fetches a URL's reply text for callers that handle only IOException. Other failures are wrapped
 * in one, and an IOException passes through unchanged.
 */
package com.mobile.bonrix.rechargexp.utils;

import java.io.IOException;

/**
 * Fetches the text of a JSON API reply.
 */
public class ServiceHelper {

    public String getInfoData(String url) throws IOException {
        try {
            return CustomHttpClient.executeHttpGet(url);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
