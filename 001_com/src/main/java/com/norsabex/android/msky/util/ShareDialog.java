package com.norsabex.android.msky.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.data.PreferenceData;

/**
 * Sharing of the older screens: a text (with a title and a link where given), and a picture where
 * the screen gives one (a bitmap, or the JPEG the screen stored as "share_image"). The share
 * channel a screen names (friends, Weibo, SMS...) is left to the system's share chooser, which
 * offers the apps on the phone that take the text or picture; the program holds no share SDK.
 */
public class ShareDialog {

    /** Picture channels: the stored "share_image" goes with the text. */
    private static final int TYPE_TEXT = 0;

    private final Context context;
    private final String text;
    private final String title;
    private final String url;
    private final Bitmap bitmap;
    private final int type;

    /** Stays open after sharing (only the Weibo flow sets it); the chooser closes itself either way. */
    public boolean autoClose = true;
    /** False: the link is left out of the shared text. */
    public boolean hasUrl = true;
    /** False: the picture the screen stored as "share_image" goes with the text (any type). */
    public boolean useDefaultImage = true;

    public ShareDialog(Context context, String text) {
        this(context, text, null, null, null, TYPE_TEXT);
    }

    /** type 1 or 2: the stored "share_image" (a screenshot) is shared, with the text if any. */
    public ShareDialog(Context context, String text, int type) {
        this(context, text, null, null, null, type);
    }

    public ShareDialog(Context context, Bitmap bitmap, int type) {
        this(context, null, null, null, bitmap, type);
    }

    public ShareDialog(Context context, String text, String title, String url) {
        this(context, text, title, url, null, TYPE_TEXT);
    }

    /** A text (title, link) shared with a picture. */
    public ShareDialog(Context context, String text, String title, String url, Bitmap bitmap) {
        this(context, text, title, url, bitmap, TYPE_TEXT);
    }

    private ShareDialog(Context context, String text, String title, String url, Bitmap bitmap, int type) {
        this.context = context;
        this.text = text;
        this.title = title;
        this.url = url;
        this.bitmap = bitmap;
        this.type = type;
    }

    /** Nothing to prepare: the chooser needs no set-up. */
    public void init() {
    }

    /** Shares through the chooser; the channel only names where the user meant to share. */
    public void share(int channel) {
        Intent send = new Intent(Intent.ACTION_SEND);
        String body = body();
        Uri picture = picture();
        if (picture != null) {
            send.setType("image/jpeg");
            send.putExtra(Intent.EXTRA_STREAM, picture);
        } else {
            send.setType("text/plain");
        }
        if (!TextUtils.isEmpty(body)) {
            send.putExtra(Intent.EXTRA_TEXT, body);
        }
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        Intent chooser = Intent.createChooser(send, "分享");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public void show() {
        share(TYPE_TEXT);
    }

    /** Results of a share come back to the screen; the chooser needs none of them. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The bitmap given to share is no longer needed. */
    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private String body() {
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            body.append(text);
        }
        if (hasUrl && !TextUtils.isEmpty(url)) {
            if (body.length() > 0) {
                body.append(' ');
            }
            body.append(url);
        }
        return body.toString();
    }

    /** The picture to share: the bitmap given, or for types 1 and 2 (or useDefaultImage off) the stored "share_image". */
    private Uri picture() {
        Bitmap picture = bitmap;
        if (picture == null && (type == 1 || type == 2 || !useDefaultImage)) {
            String stored = PreferenceData.getMQCString("share_image", "");
            if (!TextUtils.isEmpty(stored)) {
                byte[] bytes = Base64.decode(stored);
                if (bytes != null) {
                    picture = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            }
        }
        if (picture == null) {
            return null;
        }
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), picture, "share", null);
        return uri == null ? null : Uri.parse(uri);
    }
}
