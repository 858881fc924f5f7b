/*
 * Fronts one ShareBottomDialog. initData, initDataWithUrl, initDataWithJson and shareH5 each build
 * a ShareData with a different source for the link and texts and hand it to the dialog, after
 * which showDialog displays it. Channel availability and entry-button visibility are delegated to
 * ShareHelper.
 */
package com.braranor.android.lib.common.util.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.share.ShareHelper;
import share.util.ToastUtil2;
import share.data.ShareData;

public class ShareManager {
    /**
     * Created in the constructor and never reassigned, so it is non-null for the manager's life.
     */
    private ShareBottomDialog dialog;

    public ShareManager() {
        dialog = getDialogInstance();
    }

    private ShareBottomDialog getDialogInstance() {
        if (dialog == null) {
            dialog = new ShareBottomDialog();
        }
        return dialog;
    }

    private String getShareUrl(Object currentObject) {
        // Reads currentObject.shareInfo.sharedUrl by field path; an empty result falls back to the
        // configured default sharedUrl.
        String url = ShareHelper.resolveFieldPath(currentObject, "shareInfo", "sharedUrl");
        if (ToastUtil2.isEmpty(url)) {
            url = ShareHelper.getDefaultValue("sharedUrl");
        }
        return url;
    }

    /**
     * 以当前展示的Object作为分享原数据，
     * 若无imageBitmap则使用默认图片，在Object不提供sharedUrl的情况使用配置中的sharedUrl
     */
    public void initData(Activity host, String shareWhere, Object currentObj) {
        initData(host, shareWhere, currentObj, null);
    }

    public void initData(Activity host, String shareWhere, Object currentObj, Bitmap imageBitmap) {
        if (imageBitmap == null) {
            try {
                // If loading the default image throws, the bitmap stays null and the share
                // proceeds without one.
                imageBitmap = ToastUtil2.getDefaultBitmap(host);
            } catch (Exception e) {
                // 获取默认图片失败时不带图片分享
            }
        }

        ShareData data = new ShareData(host, shareWhere, currentObj, imageBitmap);
        data.url = getShareUrl(currentObj);
        dialog.setShareData(data);
    }

    /**
     * 使用指定的url作为分享链接
     */
    public void initDataWithUrl(Activity host, String shareWhere, Object currentObj, String sharedUrl) {
        ShareData data = new ShareData(host, shareWhere, currentObj, ToastUtil2.getDefaultBitmap(host));
        // With jsTag cleared, dataType 2 media shares with no imageUrl pass null as the last
        // argument.
        data.jsTag = null;
        data.url = sharedUrl;
        dialog.setShareData(data);
    }

    /**
     * 根据jsTag生成分享链接
     */
    public void initDataWithJson(Activity host, String shareWhere, Object currentObj, String jsTag) {
        ShareData data = new ShareData(host, shareWhere, currentObj, ToastUtil2.getDefaultBitmap(host));
        // The jsTag is formatted with an empty argument array, and the result becomes the link.
        data.url = ToastUtil2.format(jsTag, new String[0]);
        dialog.setShareData(data);
    }

    /**
     * 判断指定的shareWhere类型是否可用
     */
    public boolean isSupportShare(Context ctx, String shareWhere) {
        return ShareHelper.hasShareChannels(ctx, shareWhere);
    }

    /**
     * 设置控件可见性，目前主要分享入口
     */
    public void setShareButtonVisibility(Context ctx, String shareWhere, View view){
        ShareHelper.setShareViewVisibility(ctx,shareWhere,view);
    }

    /**
     * 分享H5界面
     *
     * @param host       activity
     * @param shareWhere shareId
     * @param sharedUrl  url
     * @param title      title
     * @param desc       desc
     * @param imageUrl   iconUrl
     */
    public void shareH5(Activity host, String shareWhere, String sharedUrl, String title, String desc, String imageUrl) {
        // No current object is given, so the title, text, link and image URL all come from the
        // arguments.
        ShareData data = new ShareData(host, shareWhere, null, ToastUtil2.getDefaultBitmap(host));
        data.url = sharedUrl;
        data.imageUrl = imageUrl;
        data.shareTitle = title;
        data.shareContent = desc;
        dialog.setShareData(data);
    }

    /**
     * 当前显示的dialog
     */
    public ShareBottomDialog getDialog() {
        return dialog;
    }

    /**
     * Each call reuses the same dialog and shows whatever payload was set last.
     */
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void addTopView(View view) {
        if (dialog != null) {
            dialog.addViewOnTop(view);
        }
    }
}
