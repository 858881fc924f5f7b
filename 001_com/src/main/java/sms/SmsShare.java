/*
 * The share module's SMS channel (not served with the first commit): opens the phone's messaging app
 * with the share text and link as the message body.
 */
package sms;

import android.content.Intent;
import android.net.Uri;

import mms.SmsBody;
import share.data.ShareData;

public final class SmsShare {
    private SmsShare() {
    }

    /** Addressed to the given number (empty: the user picks one). */
    public static void share(ShareData shareData, String number) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (number == null ? "" : number)));
        intent.putExtra("sms_body", SmsBody.of(shareData));
        shareData.activity.startActivity(intent);
    }
}
