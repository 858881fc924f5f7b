/*
 * The share module's message text (not served with the first commit): the share content followed
 * by the link, as the SMS and MMS channels send it.
 */
package mms;

import android.text.TextUtils;

import share.data.ShareData;

public final class SmsBody {
    private SmsBody() {
    }

    public static String of(ShareData shareData) {
        String text = shareData.shareContent == null ? "" : shareData.shareContent;
        if (!TextUtils.isEmpty(shareData.url)) {
            text = TextUtils.isEmpty(text) ? shareData.url : text + " " + shareData.url;
        }
        return text;
    }
}
