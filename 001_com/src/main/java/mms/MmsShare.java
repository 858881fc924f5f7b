/*
 * The share module's MMS channel (not served with the first commit): hands the share to the phone's
 * messaging app as a multimedia message, with the share text, the link and the share picture file.
 */
package mms;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import share.data.ShareData;

public class MmsShare {
    private final ShareData shareData;

    public MmsShare(ShareData shareData) {
        this.shareData = shareData;
    }

    /** Opens the messaging app addressed to the given number (empty: the user picks one). */
    public void share(String number) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra("address", number);
        intent.putExtra("sms_body", SmsBody.of(shareData));
        if (!TextUtils.isEmpty(shareData.imagePath)) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(shareData.imagePath)));
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        shareData.activity.startActivity(intent);
    }
}
