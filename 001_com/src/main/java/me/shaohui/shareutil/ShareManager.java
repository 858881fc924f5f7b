/*
 * Builds ShareRequest objects from page data, JSON, a URL or explicit web-page strings, and passes
 * each to the single ShareBottomDialog owned by this manager. The static init stores a ShareConfig
 * and a compensate listener that all instances share. After each show, the manager calls that
 * listener when the stored SHARE_DATA string is empty. The initData variants read fields through
 * ShareHelper, falling back to its defaults. One of the init or shareH5 methods must run before
 * showDialog, because the dialog's show does nothing without a request.
 */
package me.shaohui.shareutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import app.share.ShareHelper;

import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import listener.ShareCompensateListener;
import listener.ShareStatusListener;

import java.io.Serializable;

import share.data.ShareRequest;
import share.util.IconLoader;

public class ShareManager implements Serializable {
    /**
     * Set only by init and called from shareDataCompensate. If init never ran, the call fails, and
     * the surrounding catch ignores the failure.
     */
    private static ShareCompensateListener shareCompensateListener;
    private ShareBottomDialog dialog;
    private static boolean isInit = false;
    public static ShareConfig CONFIG = null;
    /**
     * Stored by the three-argument constructor, but not read by any code shown here.
     */
    private boolean isWxAppletShare = true;

    public ShareManager() {
        this.dialog = getDialogInstance(null);
    }

    public ShareManager(ShareStatusListener shareStatusListener) {
        this.dialog = getDialogInstance(shareStatusListener);
    }

    public ShareManager(boolean isWxAppletShare, ShareStatusListener shareStatusListener) {
        this.isWxAppletShare = isWxAppletShare;
        this.dialog = getDialogInstance(shareStatusListener);
    }

    public static void init(ShareConfig shareConfig, ShareCompensateListener listener) {
        isInit = true;
        CONFIG = shareConfig;
        shareCompensateListener = listener;
    }

    /**
     * Creates the dialog only when none exists. The status listener is attached only at creation,
     * so each manager keeps one dialog with the listener it was built with.
     */
    private ShareBottomDialog getDialogInstance(ShareStatusListener shareStatusListener) {
        if (this.dialog == null) {
            this.dialog = new ShareBottomDialog();
            if (shareStatusListener != null) {
                this.dialog.setStatusListener(shareStatusListener);
            }
        }
        return this.dialog;
    }

    public void initData(Activity activity, String pageId, Object data, Bitmap bitmap) {
        // A null bitmap is replaced by the default icon. If loading that throws, the bitmap stays
        // null and the request is still built.
        if (bitmap == null) {
            try {
                bitmap = IconLoader.getDefaultBitmap(activity);
            } catch (Exception e) {
            }
        }
        ShareRequest shareRequest = new ShareRequest(activity, pageId, data, bitmap);
        // Each field takes the value at data's "info" path for the key on its line, or
        // ShareHelper's default for that key when the value is empty.
        shareRequest.pageDesc = getShareValue(data, "flightNo");
        shareRequest.sharedContent = getShareValue(data, "airlineName");
        shareRequest.sharedPicPath = getShareValue(data, "deptFlightDate");
        shareRequest.sharedUrl = getShareValue(data, "deptAirportName");
        shareRequest.weiboContent = getShareValue(data, "destAirportName");
        shareRequest.weiboPicPath = getShareValue(data, "deptTerminal");
        shareRequest.wxTitle = getShareValue(data, "destTerminal");
        shareRequest.wxContent = getShareValue(data, "sta");
        shareRequest.wxUrl = getShareValue(data, "std");
        shareRequest.qqTitle = getShareValue(data, "deptCityCode");
        shareRequest.qqContent = getShareValue(data, "destCityCode");
        shareRequest.qqUrl = getShareValue(data, "logoRId");
        shareRequest.qzoneTitle = getShareValue(data, "deptAirportDes");
        shareRequest.qzoneContent = getShareValue(data, "destAirportDes");
        // pageTitle comes from shareInfo.sharedUrl. The dialog rejects shareId 2 when this is
        // empty.
        shareRequest.pageTitle = getShareUrl(data);
        // For these two page ids, shared is set, which sends share way 2 to the applet path in the
        // dialog.
        if (pageId.equals("106002")) {
            shareRequest.shared = true;
        } else if (pageId.equals("101101")) {
            shareRequest.shared = true;
        }
        this.dialog.setShareData(shareRequest);
    }

    private String getShareValue(Object data, String key) {
        // Example: when data has no info value for "sta", the result is
        // ShareHelper.getDefaultValue("sta").
        String value = ShareHelper.resolveFieldPath(data, "info", key);
        return TextUtils.isEmpty(value) ? ShareHelper.getDefaultValue(key) : value;
    }

    public void initData(Activity activity, String pageId, Object data) {
        initData(activity, pageId, data, null);
    }

    public void initDataWithJson(Activity activity, String pageId, Object data, String json) {
        ShareRequest shareRequest = new ShareRequest(activity, pageId, data, IconLoader.getDefaultBitmap(activity));
        // pageTitle is parsed from the JSON by IconLoader, while the default icon serves as the
        // bitmap.
        shareRequest.pageTitle = IconLoader.parseShareUrl(json);
        this.dialog.setShareData(shareRequest);
    }

    public void initDataWithUrl(Activity activity, String pageId, Object data, String url) {
        ShareRequest shareRequest = new ShareRequest(activity, pageId, data, IconLoader.getDefaultBitmap(activity));
        // The default bitmap is cleared, so this request carries no picture, and pageTitle holds
        // the given URL.
        shareRequest.picBitmap = null;
        shareRequest.pageTitle = url;
        this.dialog.setShareData(shareRequest);
    }

    public void shareH5(Activity activity, String pageId, String pageTitle, String picUrl, String shareTitle, String shareUrl, String imageType) {
        Bitmap bitmap;
        // "1".equals tolerates a null imageType. Only "1" selects the route-map bitmap, and every
        // other value gets the default icon.
        if ("1".equals(imageType)) {
            bitmap = IconLoader.getRouteMapBitmap(activity);
        } else {
            bitmap = IconLoader.getDefaultBitmap(activity);
        }
        ShareRequest shareRequest = new ShareRequest(activity, pageId, null, bitmap);
        shareRequest.pageTitle = pageTitle;
        shareRequest.shareUrl = shareUrl;
        shareRequest.picUrl = picUrl;
        shareRequest.shareTitle = shareTitle;
        this.dialog.setShareData(shareRequest);
    }

    public void shareH5(Activity activity, String pageId, String pageTitle, String picUrl, String shareTitle, String shareUrl, String imageType, String base64Image) {
        // Flag 0 is Base64.DEFAULT. Invalid base64 makes decode throw, and bytes that are not an
        // image make decodeByteArray return null.
        byte[] bytes = Base64.decode(base64Image, 0);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        ShareRequest shareRequest = new ShareRequest(activity, pageId, null, bitmap);
        shareRequest.pageTitle = pageTitle;
        shareRequest.shareUrl = shareUrl;
        shareRequest.picUrl = picUrl;
        shareRequest.shareTitle = shareTitle;
        this.dialog.setShareData(shareRequest);
    }

    private String getShareUrl(Object data) {
        String value = ShareHelper.resolveFieldPath(data, "shareInfo", "sharedUrl");
        return TextUtils.isEmpty(value) ? ShareHelper.getDefaultValue("sharedUrl") : value;
    }

    public void showDialog() {
        if (this.dialog != null) {
            // Compensation runs after show, using the dialog's activity.
            this.dialog.show();
            shareDataCompensate();
        }
    }

    public void showRouteMapDialog() {
        if (this.dialog != null) {
            // The route-map flag is set before show so that binding picks the route-map layout and
            // adapter. The flag stays set on this manager's dialog.
            this.dialog.setRouteMap(true);
            this.dialog.show();
            shareDataCompensate();
        }
    }

    private void shareDataCompensate() {
        try {
            // The listener is called only when no SHARE_DATA string is stored, and any exception
            // here is ignored.
            if (TextUtils.isEmpty(MMKVWrapper.getMultiInstance().getString("SHARE_DATA", ""))) {
                shareCompensateListener.compensate(this.dialog.getActivity());
            }
        } catch (Exception e) {
        }
    }

    public ShareBottomDialog getDialog() {
        return this.dialog;
    }

    public void addTopView(View view) {
        if (this.dialog != null) {
            // Takes effect only if set before the dialog binds its views.
            this.dialog.setTopView(view);
        }
    }

    public void setShareButtonVisibility(Context context, String pageId, View view) {
        ShareHelper.setShareViewVisibility(context, pageId, view);
    }

    public boolean isSupportShare(Context context, String pageId) {
        return ShareHelper.hasShareChannels(context, pageId);
    }
}
