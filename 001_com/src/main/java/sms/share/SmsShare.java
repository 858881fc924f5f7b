/*
 * The share module's SMS channel for app.common's share sheet (not served with the first commit): opens
 * the phone's messaging app with the share text followed by the link.
 */
package sms.share;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import sharing.model.ShareContent;

public final class SmsShare {
    private SmsShare() {
    }

    public static void share(ShareContent content) {
        String body = content.text == null ? "" : content.text;
        if (!TextUtils.isEmpty(content.targetUrl)) {
            body = TextUtils.isEmpty(body) ? content.targetUrl : body + " " + content.targetUrl;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body);
        if (!(content.context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        content.context.startActivity(intent);
    }
}
