/*
 * The share library's share content (outside name sharing.model, not served with the first commit), written
 * here beside app.share, whose share templates it reads.
 */
package sharing.model;

import android.content.Context;
import android.text.TextUtils;

import app.share.ShareHelper;

/**
 * One share of app.common's share sheet: the page (scene), the channel the user picked and what is
 * sent. prepare() fills what the caller left empty from the server's share template of that page
 * and channel; shareType is the template's share way (1 text with image, 2 web page, 3 image,
 * 4 text, 5 card with picture).
 */
public class ShareContent {

    public Context context;
    public String scene;
    public int channel;
    public int shareType;
    public String title;
    public String text;
    public String targetUrl;
    public String image;
    public String thumb;
    public String defaultThumb;

    /** Fills the share way on every call, title, text and picture only where they are still empty. */
    public void prepare() {
        shareType = ShareHelper.getSharedWay(context, scene, channel);
        if (TextUtils.isEmpty(title)) {
            title = ShareHelper.getShareTitle(context, scene, channel, null);
        }
        if (TextUtils.isEmpty(text)) {
            text = ShareHelper.getShareWords(context, scene, channel, null);
        }
        if (TextUtils.isEmpty(thumb)) {
            thumb = ShareHelper.getSharedPicPath(context, scene, channel);
        }
    }
}
