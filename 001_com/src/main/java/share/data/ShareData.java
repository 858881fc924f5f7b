package share.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.share.ShareHelper;

/**
 * One share of lib.common's share sheet: the page (shareWhere) and the object it shows, the channel
 * the user picked, and what is sent. prepare() fills what the caller left empty from the server's
 * share template of that page and channel; dataType is the template's share way (1 text with image,
 * 2 web page, 3 image, 4 text, 5 card with picture).
 */
public class ShareData {

    public Activity activity;
    public String shareWhere;
    public Object currentObj;
    public Bitmap imageBitmap;
    public int channel;
    public int dataType;
    public String url;
    public String imageUrl;
    public String imagePath;
    public String shareTitle;
    public String shareContent;
    public String jsTag;

    public ShareData(Activity activity, String shareWhere, Object currentObj, Bitmap imageBitmap) {
        this.activity = activity;
        this.shareWhere = shareWhere;
        this.currentObj = currentObj;
        this.imageBitmap = imageBitmap;
    }

    /**
     * Fills the share way on every call, and title, content, picture url and image file only where
     * they are still empty, so values the caller set win.
     */
    public void prepare() {
        dataType = ShareHelper.getSharedWay(activity, shareWhere, channel);
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = ShareHelper.getShareTitle(activity, shareWhere, channel, currentObj);
        }
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = ShareHelper.getShareWords(activity, shareWhere, channel, currentObj);
        }
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = ShareHelper.getSharedPicPath(activity, shareWhere, channel);
        }
        if (TextUtils.isEmpty(imagePath) && imageBitmap != null && activity != null) {
            imagePath = saveImage(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir());
        }
    }

    /** Writes the share picture as a PNG file (the image channels send a file); null if that fails. */
    private String saveImage(File dir) {
        File file = new File(dir, "share_image.png");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
