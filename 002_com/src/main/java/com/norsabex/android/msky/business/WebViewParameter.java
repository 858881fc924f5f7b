package com.norsabex.android.msky.business;

import java.io.Serializable;

/**
 * The web view screen's JSON parameter: the page url, its title, and suffixNeeded ("1" when the
 * session id is appended to the url). Gson fills it from the "parameters" text callers pass.
 */
public class WebViewParameter implements Serializable {

    private String url;

    private String title;

    private String suffixNeeded;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSuffixNeeded() {
        return suffixNeeded;
    }

    public void setSuffixNeeded(String suffixNeeded) {
        this.suffixNeeded = suffixNeeded;
    }
}
