/*
 * Carries the data for one share action. The caller builds it with an activity, a page id, extra
 * business data and an icon, then calls prepareParams. That call fills each field that is still
 * empty from ShareHelper lookups keyed by pageId and sharedWay, and falls back to a bundled
 * default bitmap.
 */
package share.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.share.ShareHelper;
import me.shaohui.shareutil.R;
import share.util.IconLoader;

public class ShareRequest {

	public Activity  activity;
	public Bitmap picBitmap;//bitmap 方式传递
	public String shareUrl;
	public Object     extra;//业务需要的参数
	public String shareTitle;//分享标题
	/**
	 * 分享所需的图片地址
	 */
	public String picUrl;
	/**
	 * 分享类型
	 */
	public int shareId;
	/**
	 * 分享方式
	 */
	public int sharedWay;

	/**
	 * 分享内容content
	 */
	public String content;
	public Bitmap icon;
	public String pageDesc;
	public String pageId;
	public String sharedContent;
	public String sharedPicPath;
	public String sharedUrl;
	public String pageTitle;
	/** 微博分享参数 */
	public String weiboContent;
	public String weiboPicPath;
	/** 微信分享参数 */
	public String wxTitle;
	public String wxContent;
	public String wxUrl;
	/** QQ分享参数 */
	public String qqTitle;
	public String qqContent;
	public String qqUrl;
	/** QQ空间分享参数 */
	public String qzoneTitle;
	public String qzoneContent;
	public boolean shared = false;

	public ShareRequest(Activity activity, String pageId, Object extra, Bitmap icon) {
		this.activity = activity;
		shareTitle = "";
		// -1 marks an unset way and, being non-zero, still passes the canShare check.
		sharedWay = -1;
		shareId = -1;
		this.pageId = pageId;
		this.extra = extra;
		content = "";
		this.icon = icon;
	}

	/**
	 * False when sharedWay is 0, when the activity is null, or when pageId is null or empty.
	 */
	private boolean canShare() {
		return sharedWay != 0 && activity != null && !TextUtils.isEmpty(pageId);
	}

	public void prepareParams() {
		// Overwritten on every call, unlike the fields below, which are looked up only while still
		// empty.
		shareId = ShareHelper.getSharedWay(activity, pageId, sharedWay);
		if (TextUtils.isEmpty(picUrl)) {
			picUrl = ShareHelper.getShareTitle(activity, pageId, sharedWay, extra);
		}
		// The title is fetched only when canShare holds; otherwise an empty title stays empty.
		if (TextUtils.isEmpty(shareTitle) && canShare()) {
			shareTitle = ShareHelper.getShareWords(activity, pageId, sharedWay, extra);
		}
		if (TextUtils.isEmpty(shareUrl)) {
			shareUrl = ShareHelper.getSharedPicPath(activity, pageId, sharedWay);
		}
		if (picBitmap == null) {
			//替换为默认icon
			picBitmap = IconLoader.decodeResource(activity, R.drawable.share_h5_default_icon);
		}
	}

}
