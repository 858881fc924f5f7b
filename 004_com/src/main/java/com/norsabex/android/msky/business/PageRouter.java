package com.norsabex.android.msky.business;

/**
 * Gives the parameters that {@link UmePage#open} passes to a page opened by its id alone.
 */
public class PageRouter {

    /** A page opened by id alone gets no parameters: an empty JSON object. */
    public String resolvePath(String pageId) {
        return "{}";
    }
}
