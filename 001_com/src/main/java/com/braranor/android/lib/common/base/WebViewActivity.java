/*
 * Hosts an H5 page in a WebView and bridges it to native screens, login, phone calls, sharing,
 * photo upload and check-in results. getTemplateParam fills url, title and type from the Intent or
 * from the JSON template parameter, and it must have run before initPanel, which configures the
 * WebView and loads url only when AppConfig.forceLoad is set or the host check passes. Page script
 * reaches native code in two ways: the CallBack methods exposed as "androidcallback", and a
 * prompt-based window.jsInterface that shareSetting injects and onJsPrompt decodes. Native code
 * answers by loading "javascript:" URLs into the same WebView. Activity results for login, photo
 * picking and native jumps come back through onActivityResult. A picked photo travels from handler
 * to UploadPhotoTask to uploadHandler and then to the page's callback().
 */
package com.braranor.android.lib.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.app.AppConfig;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sPaCheckIns;
import com.braranor.android.lib.common.c2s.C2sSchema;
import com.braranor.android.lib.common.config.AppPaths;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.entity.H5Parameter;
import com.braranor.android.lib.common.event.BoardingCardEvent;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.event.CommonPayEvent;
import com.norsabex.android.msky.business.WebViewParameter;
import com.braranor.android.lib.common.log.AppLog2;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.network.Whitelist;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.s2c.S2cSchema;
import com.braranor.android.lib.common.s2c.S2cUploadFile;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.storage.UmeFiles;
import com.braranor.android.lib.common.storage.PrefStore;
import com.norsabex.android.msky.data.JSParamInf;
import com.braranor.android.lib.common.util.Base64;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import me.shaohui.shareutil.ShareManager;
import com.braranor.android.lib.common.view.CommonTitleBar;
import share.util.UrlQueryParser;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebViewActivity extends AbstractActivity implements View.OnClickListener {
    
    /**
     * Shared parser for the JSON strings that cross the bridge: H5Parameter in jumpNative,
     * JSParamInf in onJsPrompt and WebViewParameter in getTemplateParam.
     */
    Gson gson = new GsonBuilder().create();

    private static String TAG = "WebViewActivity";
    /**
     * 跳转登录页面的请求码
     */
    private static final int RET_LOGIN = 100;
    /**
     * 调用摄像头返回码
     */
    private static final int RET_PICTURE = 101;
    /** 跳转回原生界面标识 */
    private static final int RET_JUMP_NATIVE = 102;
    /**
     * webview容器
     */
    private WebView webView;
    /**
     * 加载进度条
     */
    private ProgressBar webbar;
    /**
     * 视频布局
     */
    private FrameLayout videoview;

    /**
     * Right-hand text button of the title bar. initPanel turns it into the change-number button
     * for the "caruserbind" type, and exchangeRecord turns it into the gift-record button.
     */
    private TextView titleBarRightTv;

    /**
     * Right-hand icon of the title bar. shareFlag (share icon) and callUp (phone icon) both claim
     * it, and whichever ran last owns its image and click listener.
     */
    private ImageView titleBarRightIv;

    private ImageView titleBarReturnIv;

    /**
     * Title bar whose title is set from the "title" extra and then replaced by each non-empty page
     * title in onReceivedTitle.
     */
    private CommonTitleBar titleBar;

    /**
     * 返回按键标识：1关闭页面，2交给H5处理返回
     */
    private int backFlag;
    /**
     * 分享Icon URL
     */
    private String shareiconURL;
    /**
     * 分享标题
     */
    private String sharetitle;
    /**
     * 分享内容
     */
    String sharestring;
    /**
     * 分享链接url
     */
    String shareUrl;

    /**
     * 上下文
     */
    private Context context;
    /**
     * 保存分享图片的线程
     */
    private Thread save2DecodeThread;
    /**
     * 初始分享状态
     */
    private boolean isRun;

    /**
     * 网络设置及保存相册结果提示
     */
    private Handler flowHandler = new Handler() {
        // Reacts to what codes 3 and 999 on the main thread; any other code is ignored. The
        // share-image thread sends 999 after it writes the image to the gallery.
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            bundle.getInt("requestid");
            switch (msg.what) {
                case 3: {
                    showNetSetting();
                    break;
                }
                case 999: {
                    ToastUtil.showToast(context, "已保存到您的相册中");
                    break;
                }
            }
        }
    };
    /** URL */
    String url;
    /** 标题 */
    String title;
    /** 分享页面ID */
    private String sharePageId;
    /**
     * Page mode from the "type" extra. The value "caruserbind" makes the right text button open
     * the change-number dialog in onClick.
     */
    String type;

    /** 当前分享类型 */
    private int curShareType = -1;

    /**
     * H5跳转原生回调Url
     */
    String nextUrl;
    /**
     * Script URL taken from H5Parameter in jumpNative. When the native page returns RESULT_OK and
     * nextUrl is empty, onActivityResult loads it once and then clears it.
     */
    String callback;

    /**
     * 加载url服务
     * 
     * @param url
     *            url
     * @return 布尔值true,false
     */
    private boolean loadUrl(String url) {
        // Keeps the share page id in step with the last requested URL. A URL with no pageid query
        // parameter leaves the previous id in place. The result is whatever Whitelist.loadUrl
        // reports.
        sharePageId = updatePageIdFromUrl(url, sharePageId);
        return Whitelist.loadUrl(context, webView, url);
    }

    /**
     * 请求登录
     * 
     * @return true
     */
    private boolean goLogin() {
        // Without a token this opens the login screen for RET_LOGIN, and onActivityResult later
        // hands the new token to the page. With a token it calls loginSussecc right away. It
        // always returns true, so onJsPrompt answers the page with "true" even while login is
        // still pending.
        if (AppSession.getToken() == null
                || AppSession.getToken().length() <= 0) {
            Intent intent = new Intent();
            intent.setClassName(this, UmeClass.LOGIN);
            intent.putExtra("fromActivity", "Web");
            startActivityForResult(intent, RET_LOGIN);
        } else {
            // The token goes into the page only when the page's current URL passes
            // Whitelist.isValid.
            if (webView != null
                    && !TextUtils.isEmpty(AppSession.getToken())
                    && isCurrentPageAllowed()) {
                webView.loadUrl("javascript:loginSussecc('"
                        + AppSession.getToken() + "')");
            }
        }

        return true;
    }

    /**
     * 当前页面是否在白名单域名内
     */
    private boolean isCurrentPageAllowed() {
        // getUrl is null before the first page has started loading, and that case counts as not
        // allowed.
        String current = webView.getUrl();
        return current != null && Whitelist.isValid(current);
    }

    /**
     * 拨打电话号码
     * 
     * @param pnumber
     * @return true
     */
    private boolean goTel(final String pnumber) {
        // The call starts only from the positive button. The method returns true at once, before
        // the user has chosen.
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_call)
                .setMessage(pnumber)
                .setPositiveButton(R.string.dialog_call,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface,
                                    int i) {
                                AppSession.callPhone(pnumber,
                                        WebViewActivity.this);
                            }
                        })
                .setNegativeButton(R.string.dialog_cancel, null).create()
                .show();
        return true;
    }

    /**
     * Form fields sent with every photo upload: a single fixed rpid entry.
     */
    private Map<String, String> initParam() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("rpid", "1701191");
        return params;
    }

    @SuppressLint("NewApi")
    private File uri2File(Uri uri) {
        File file = null;
        // On API 19 and above the document-id lookup is tried first. Any exception it throws falls
        // back to the plain content query. This includes a URI that is not a document URI, or an
        // id with no colon.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                file = getFile4UriKITKATUp(uri);
            } catch (Exception e) {
                file = getFile4Uri(uri);
            }
        } else {
            file = getFile4Uri(uri);
        }
        return file;
    }

    /**
     * create thread to deal with share.
     */
    private void creatThread() {
        // Builds the gallery-save thread but does not start it, so starting save2DecodeThread is
        // left to the caller.
        save2DecodeThread = new Thread() {
            @SuppressLint("NewApi")
            public void run() {
                super.run();
                // isRun lets the save happen at most once. After the first run sets it, later runs
                // skip the whole block.
                if (!isRun) {
                    isRun = true;
                    Bitmap bitmap = null;
                    // The Base64 image is read from PrefStore under "share_image" and cleared at
                    // once, so each stored image is consumed a single time.
                    String data = PrefStore.getString("share_image", null);
                    PrefStore.putString("share_image", null);
                    if (data != null) {
                        byte[] byteArrayImage = Base64.decode(data);
                        bitmap = BitmapFactory.decodeByteArray(byteArrayImage,
                                0, byteArrayImage.length);
                    }
                    
                    // Inserts the bitmap into the system image gallery. sharestring is the title
                    // and the description is empty.
                    MediaStore.Images.Media.insertImage(getContentResolver(),
                            bitmap, sharestring, "");
                    
                    // Below API 19 a media-mounted broadcast rescans external storage. From 19 on
                    // MediaScannerConnection.scanFile is asked to scan the storage root instead.
                    if (getAndroidSDKVersion() < 19) {
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_MOUNTED, Uri
                                        .parse("file://"
                                                + Environment
                                                        .getExternalStorageDirectory())));
                    } else {
                        MediaScannerConnection
                                .scanFile(
                                        context,
                                        new String[] { "file://"
                                                + Environment
                                                        .getExternalStorageDirectory()
                                                        .toString() }, null,
                                        null);
                    }
                    bitmap.recycle();
                    // Posts 999 back to the main thread, where flowHandler shows the
                    // saved-to-album toast.
                    flowHandler
                            .sendEmptyMessage(999);
                }
            }
        };
    }

    /** 获取安卓SDK版本 */
    private static int getAndroidSDKVersion() {
        // Parses the legacy string form of the SDK level. If parsing fails it returns 0, and
        // callers then take their below-19 branch.
        int version = 0;
        try {
            version = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 将drawable资源绘制为Bitmap
     */
	private static Bitmap drawableToBitmap(Activity activity, int drawable) {
		// The bitmap takes the drawable's intrinsic size. An opaque drawable uses RGB_565 at 2
		// bytes per pixel, anything else uses ARGB_8888 at 4. For example, an opaque 48x48 icon
		// needs 4608 bytes instead of 9216.
		Drawable drawables = activity.getResources().getDrawable(drawable);
		Bitmap bitmap = Bitmap.createBitmap(drawables.getIntrinsicWidth(),
				drawables.getIntrinsicHeight(), drawables.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawables.setBounds(0, 0, drawables.getIntrinsicWidth(),
				drawables.getIntrinsicHeight());
		drawables.draw(canvas);
		return bitmap;
	}

    // hardware back key intercept
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_UP of the back key is intercepted here. The key-down event goes on
        // through super.dispatchKeyEvent.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            // backFlag 1 (from backNative) closes the page, and 2 (from backH5) hands the key to
            // the page's comeBack(). Any other value, including 0 and the 3 set by backStack, goes
            // back in WebView history when there is any. With no history the event goes to the
            // default dispatch.
            if (backFlag == 1) {
                finish();
                return true;
            } else if (backFlag == 2) {
                webView.loadUrl("javascript:comeBack()");
                return true;
            } else if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);
        // After a successful login the page gets the token twice: first through loginSussecc, then
        // through getshareinfo so it can refresh its share data. Each call needs a non-empty token
        // and a URL that passes the whitelist.
        if (resultCode == Activity.RESULT_OK && requestCode == RET_LOGIN) {
            if (webView != null
                    && !TextUtils.isEmpty(AppSession.getToken())
                    && isCurrentPageAllowed()) {
                webView.loadUrl("javascript:loginSussecc('"
                        + AppSession.getToken() + "')");
            }
            
            /*判断当前登录账号的信息是可分享*/
            if (webView != null
            		&& !TextUtils.isEmpty(AppSession.getToken())
            		&& isCurrentPageAllowed()) {
						webView.loadUrl("javascript:getshareinfo('"
								+ AppSession.getToken() + "')");
			}
            
        } else if (resultCode == Activity.RESULT_OK && requestCode == RET_PICTURE) {
			// getPhoto deletes temp.jpg before the chooser opens and the camera writes there
			// through EXTRA_OUTPUT, so an existing temp.jpg means a camera capture. Anything else
			// is a gallery pick and is resolved by PhotoPathThread. Both routes resize into
			// temp1.jpg off the UI thread and post that path to handler for upload.
			final File file = new File(AppPaths.dir + "temp.jpg");
			if (file.exists()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
					String path = new File(AppPaths.dir + "temp1.jpg").getAbsolutePath();
					CameraUtil.resizePicture(file.getAbsolutePath(), path,480, 320, 70);

                    Message msg = handler.obtainMessage();
                    msg.obj = path;
                    msg.sendToTarget();
                }
            }).start();
			} else {
				new PhotoPathThread(intent).start();
			}

        } else if (resultCode == Activity.RESULT_OK
                && requestCode == RET_JUMP_NATIVE) {
            // nextUrl takes priority over callback. A nextUrl containing "QRID=" goes through
            // server schema resolution with RET_JUMP_NATIVE again, so a chain of native pages can
            // follow. Any other nextUrl loads in place.
            if (!TextUtils.isEmpty(nextUrl)) {
                // 进行H5页面跳转
                if (nextUrl.contains("QRID=")) {
                    processSchema(this, nextUrl, RET_JUMP_NATIVE);
                } else {
                    loadUrl(nextUrl);
                }
            } else if (!TextUtils.isEmpty(callback)) {
                // The callback is cleared before it is loaded, so the script runs only once per
                // jump.
                String jsStr = callback;
                callback = null;
                webView.loadUrl(jsStr);
            }
        }
    }

    /**
     * Resolves the image returned by the picker into temp1.jpg off the UI thread, then posts that
     * path to handler for upload.
     */
    private class PhotoPathThread extends Thread {

        private Intent data;

        public PhotoPathThread(Intent data) {
            this.data = data;
        }

		@Override
		public void run() {
			Uri uri = null;
			if (data != null)
				uri = data.getData();
			String path;
			// With no URI, some camera apps return only a thumbnail Bitmap in the "data" extra. It
			// is written to temp.jpg by savePhoto and then resized into temp1.jpg.
			if (uri == null) {
				Bundle bdl = null;
				if (data != null)
					bdl = data.getExtras();
				if (bdl != null && bdl.get("data") != null) {
                    File temp = new File(AppPaths.dir + "temp.jpg");

					File f1 = new File(AppPaths.dir + "temp1.jpg");
					if (f1 == null)
						return;
					path = f1.getAbsolutePath();

					// 如果是摄像头类型拍摄，则存在其中
                    Bitmap pic = (Bitmap) bdl.get("data");
                    savePhoto(pic);

					if (temp == null) {
						ToastUtil.showToast(context, "选择图像错误");
						return;
					}
					// 给图片改个尺寸
					CameraUtil.resizePicture(temp.getAbsolutePath(), path, 480,
							320, 70);
				} else {
					ToastUtil.showToast(context, "选择图像错误");
					return;
				}
            } else {
				// A content URI is turned into a filesystem path through uri2File. The resize runs
				// only when that lookup yields a file.
				path = new File(AppPaths.dir + "temp1.jpg").getAbsolutePath();

				if (uri2File(uri) != null) {
					CameraUtil.resizePicture(uri2File(uri).getAbsolutePath(), path, 480, 320, 70);
				}

            }
            // The message carries the file path in obj, and handler's upload step reads it as a
            // String.
            Message msg = handler.obtainMessage();
            msg.obj = path;
            msg.sendToTarget();
        }
    }

    /**
     * Closes the progress shown by handler and reports the upload outcome to the page's
     * callback(). Codes 1933, 1934 and 1935 all pass -1. Code 1932 carries the response JSON in
     * the "data" bundle entry. Other codes only close the progress.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SysProgress.closeProgress();
            switch (msg.what) {
                case 1933:
                case 1934:
                case 1935:
                    webView.loadUrl("javascript:callback(-1)");
                    break;
                case 1932: {
                    // On success the file key from S2cUploadFile is passed to the page as a quoted
                    // string.
                    String data = msg.getData().getString("data").toString();
                    S2cUploadFile s2cUploadFile = new GsonBuilder().create()
                            .fromJson(data, S2cUploadFile.class);
                    if (s2cUploadFile != null) {
                        webView.loadUrl("javascript:callback('"
                                + s2cUploadFile.getFilekey() + "')");
                    }
                }
            }
        }
    };

    @SuppressLint("NewApi")
    private File getFile4UriKITKATUp(Uri uri) {
        Cursor cursor = null;
        try {
            // A document id has the form type:id, for example "image:42", which gives "42". That
            // id is then looked up by _ID in external images to read the DATA path column. A null
            // cursor raises an exception that uri2File turns into its fallback.
            String wholeID = DocumentsContract.getDocumentId(uri);
            String id = wholeID.split(":")[1];
            String[] column = { MediaStore.Images.Media.DATA };
            String sel = MediaStore.Images.Media._ID + "=?";
            cursor = getApplicationContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel,
                    new String[] { id }, null);
            int columnIndex = cursor.getColumnIndex(column[0]);
            boolean isExist = cursor.moveToFirst();
            // An empty result gives null. The finally block closes the cursor on every path.
            return isExist ? new File(cursor.getString(columnIndex)) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Queries the URI itself for the DATA column. A null cursor gives null. A missing column or an
     * empty result gives new File(""). A NullPointerException during the query falls back to
     * UmeFiles.getImageAbsolutePath.
     */
    private File getFile4Uri(Uri uri) {
    	String path;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor actualimagecursor = context.getContentResolver().query(uri,
                    proj, null, null, null);
            if (null == actualimagecursor) {
                return null;
            }
            int actual_image_column_index = actualimagecursor
		                                                .getColumnIndex(MediaStore.Images.Media.DATA);
			if (actual_image_column_index != -1 && actualimagecursor.moveToFirst()) {
				path = actualimagecursor.getString(actual_image_column_index);
			} else {
				path = "";
			}
            if (Build.VERSION.SDK_INT < 14) {
                actualimagecursor.close();
            }
        } catch (NullPointerException e) {
			path = UmeFiles.getImageAbsolutePath(this,uri);
        }
        return new File(path);
    }

    /**
     * update the pageId from the url
     * 
     * @param url
     * @param originPageId
     * @return String
     */
    private String updatePageIdFromUrl(String url, String originPageId) {
        // Reads the pageid query parameter. For a URL whose query has pageid=abc the result is
        // "abc"; an absent or empty pageid returns originPageId unchanged.
        String ret = UrlQueryParser.parse(url).get("pageid");
        if (TextUtils.isEmpty(ret)) {
            ret = originPageId;
        }
        return ret;
    }

    /**
     * 处理schema跳转
     */
    public static void processSchema(Context context, Intent intent) {
        // Resolves the data URI of an incoming Intent and expects no result back (requestCode -1).
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                processSchema(context, uri.toString(), -1);
            }
        }
    }

    public static void processSchema(Context context, String url) {
        processSchema(context, url, -1);
    }

    /**
     * 请求服务端解析schema，跳转原生页面或H5页面
     * 
     * @param requestCode
     *            小于0时不需要返回结果
     */
    public static void processSchema(final Context context, String url, final int requestCode) {
        // Sends the raw link to the server as linkParams and acts on the S2cSchema reply. A
        // non-zero errCode shows errMsg. Type 1 opens the native screen mapped from pageId, with
        // every param copied into Intent extras. Any other type opens an H5 page when params hold
        // a "url" entry. Request errors are ignored.
        if (!TextUtils.isEmpty(url)) {
            C2sSchema c2sSchema = new C2sSchema();
            HashMap<String, String> linkParams = new HashMap<String, String>();
            linkParams.put("url", url);
            c2sSchema.setLinkParams(linkParams);
            OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
            okHttpWrapper.setCallBack(new OkRequestCallBack() {
                @Override
                public void onSuccess(Object t, String methodCode, String... version) {
                    S2cSchema s2cSchema = (S2cSchema) t;
                    if (s2cSchema != null) {
                        if (s2cSchema.getErrCode() != 0) {
                            ToastUtil.showToast(context, s2cSchema.getErrMsg());
                        } else {
                            String pageId = s2cSchema.getPageId();
                            if (!TextUtils.isEmpty(pageId)) {
                                Intent intent = new Intent();
                                Map<String, String> params = s2cSchema.getParams();
                                if (params != null) {
                                    for (String key : params.keySet()) {
                                        intent.putExtra(key, params.get(key));
                                    }
                                }
                                if (s2cSchema.getType() == 1) {
                                    // 跳转原生页面
                                    String componentStr = ComponentFactory.getInstance().getComponentName(pageId);
                                    intent.setClassName(context, componentStr);
                                    // A non-negative requestCode casts context to Activity, so
                                    // callers that pass one must pass an Activity.
                                    if (requestCode < 0) {
                                        context.startActivity(intent);
                                    } else {
                                        ((Activity) context).startActivityForResult(intent, requestCode);
                                    }
                                } else if (params != null && params.get("url") != null) {
                                    // 拼接H5地址及参数
                                    StringBuffer buffer = new StringBuffer(params.get("url"));
                                    int count = 0;
                                    for (String key : params.keySet()) {
                                        if (!key.equals("url")) {
                                            if (count == 0) {
                                                count++;
                                                buffer.append('?');
                                            } else {
                                                buffer.append('&');
                                            }
                                            buffer.append(key);
                                            buffer.append('=');
                                            buffer.append(params.get(key));
                                        }
                                    }
                                    // Inside this activity the page loads in place through
                                    // loadUrl, so the page-id update and the whitelist apply. From
                                    // anywhere else a WebViewActivity is started with the address
                                    // in the "url" extra.
                                    if (context instanceof WebViewActivity) {
                                        ((WebViewActivity) context).loadUrl(buffer.toString());
                                    } else {
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent.setClass(context, WebViewActivity.class);
                                        intent.putExtra("url", buffer.toString());
                                        if (requestCode < 0) {
                                            context.startActivity(intent);
                                        } else {
                                            ((Activity) context).startActivityForResult(intent, requestCode);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(String errorStr, Exception e, String... version) {
                }
            });
            okHttpWrapper.request(S2cSchema.class, "1180001", false, c2sSchema, 3, "1.0");
        }
    }

    /**
     * Object exposed to page script as "androidcallback". Its methods are invoked on a WebView
     * background thread rather than the UI thread.
     */
    public class CallBack {

        /**
         * 拨打电话，并按标识通知H5
         */
        @JavascriptInterface
        public boolean callAndNotify(final String phoneNum, String callDesc, final String notifyFlag) {
            // The dialog shows callDesc, or the default confirm text when callDesc is empty. On
            // confirm it dials, and with notifyFlag "1" it also calls the page's complaintEvent().
            // The method returns true before the user has chosen.
            DialogUtil.showMaterialDialog(WebViewActivity.this, null, !TextUtils.isEmpty(callDesc) ? callDesc : getString(R.string.dialog_call_confirm), getString(R.string.dialog_call),
                    getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            AppSession.callPhone(phoneNum, WebViewActivity.this);
                            if (notifyFlag.equals("1")) {
                                webView.loadUrl("javascript:complaintEvent()");
                            }
                        }
                    }, null);
            return true;
        }
        
        /**
         * and native-back flag
         **/
        @JavascriptInterface
        public void backNative() {
            backFlag = 1;
        }

        /** and native-back flag **/
        @JavascriptInterface
        public void backH5() {
            backFlag = 2;
        }
        
        /** and stack web-back flag **/
        @JavascriptInterface
        public void backStack() {
            // Value 3 matches no branch of dispatchKeyEvent, so back falls through to WebView
            // history.
            backFlag = 3;
        }

        /**
         * 取消值机结果
         * 
         * @param errorCode
         * @param errorMsg
         */
        @JavascriptInterface
        public void cancelCkiResult(String errorCode, String errorMsg) {
            // Posts CancelCheck(false) whatever errorCode and errorMsg hold; they are only logged.
            AppLog2.debug("CancelCKI Flag", "cancelCkiResult:errorCode "+errorCode+" errorMsg "+errorMsg);
            EventBus.getDefault().post(new BoardingCardEvent.CancelCheck(false));

        }

        /**
         * 通知显示取消值机的关闭按钮
         * 
         * @param Flag
         */
        @JavascriptInterface
        public void showCkiCancelCloseButton(int Flag) {

            AppLog2.debug("CancelCKI Flag", "showCkiCancelCloseButton:Flag "+Flag);

            // Posts CancelCheck(true) for any Flag value.
            EventBus.getDefault().post(new BoardingCardEvent.CancelCheck(true));

        }

        /**
         * 获取关联账号绑定结果，成功或失败
         * 
         * @param result
         */
        @JavascriptInterface
        public void carBindResult(String result) {
            AppLog2.debug("carBindResult:", result);
            // Only "0" counts as success. carbindType 1 posts UserBindEvent and opens the
            // related-account screen, forwarding the CarServiceParam extra. Other types post
            // UserAccountChangeEvent. Any other result shows a failure toast, and the page closes
            // in every case.
            if(result != null && result.equals("0")){
                if(WebViewActivity.this.getIntent() != null && WebViewActivity.this.getIntent().getIntExtra("carbindType", 0) == 1){
                    EventBus.getDefault().post(new CarServiceEvent.UserBindEvent(result));

                    Intent intent = new Intent();
                    intent.putExtra("CarServiceParam", (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam"));
                    intent.setClassName(WebViewActivity.this, UmeClass.CAR_RELATED_ACCOUNT);
                    startActivity(intent);
                }
                else{
                    EventBus.getDefault().post(new CarServiceEvent.UserAccountChangeEvent(result));
                }
            }
            else{
                ToastUtil.showToast(WebViewActivity.this, "绑定失败");
            }
            WebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void commonPay(String data) {
            // Forwards the page's raw JSON to the common pay screen tagged "H5". Order
            // confirmation comes back as a CommonPayEvent, which onEventMainThread turns into
            // confirmOrder().
            AppLog2.debug("ckiPaRequest:", data);
            Intent intent = new Intent();
            intent.setClassName(WebViewActivity.this, UmeClass.COMMON_PAY);
            intent.putExtra("CommonPayType", "H5");
            intent.putExtra("CommonPayJsonParam", data);
            startActivity(intent);
        }

        /**
         * js调用原生NewUI-值机结果方法
         * 
         * @param data
         */
        @JavascriptInterface
        public void ckiPaRequest(String data) {
            AppLog2.debug("ckiPaRequest:", data);
            doCheckIn(data);
        }

        /**
         * 返回常旅客卡验证结果并关闭页面
         * 
         * @param result
         */
        @JavascriptInterface
        public void validateFfpCardCode(String result) {
            // Returns the verification result as RESULT_OK to whoever started this page for a
            // result, then closes.
            Intent intent = new Intent();
            intent.putExtra("result", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        
        /**
         * 跳转账户列表页面
         */
        @JavascriptInterface
        public void gotoCredentials() {
            Intent intent = new Intent();
            intent.setClassName(WebViewActivity.this, UmeClass.ACCOUNT_LIST);
            startActivity(intent);
        }

        /**
         * 预订成功后跳转订单详情
         * 
         * @param orderid
         */
        @JavascriptInterface
        public void continueLiveOnline(String orderid) {
            ToastUtil.showToast(context, "预订成功");
            Intent intent = new Intent();
            intent.setClassName(context, UmeClass.FFH_ORDER_DETAIL);
            intent.putExtra("FFH_OrderId", orderid);// IHotel
            startActivity(intent);
        }
        
        /**
         * jumpNative 实现H5跳转原生页面
         **/
        @JavascriptInterface
        public void jumpNative(String value) {
            // nextUrl and callback are stored before the launch, and even when no component is
            // found, because onActivityResult uses them once the native page returns. The params
            // string is sent under both "params" and "Parameter".
            H5Parameter h5Parameter = gson.fromJson(value, H5Parameter.class);
            if (h5Parameter != null) {
                String pageId = h5Parameter.getPageId();
                if (!TextUtils.isEmpty(pageId)) {
                    String componentStr = ComponentFactory.getInstance().getComponentName(pageId);
                    String parameter = h5Parameter.getParams();
                    // 地址跳转回调接口
                    nextUrl = h5Parameter.getNextUrl();
                    callback = h5Parameter.getCallback();
                    if (!TextUtils.isEmpty(componentStr)) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("params", parameter);// IHotel
                        intent.putExtra("Parameter", parameter);// common
                        intent.setClassName(context, componentStr);
                        startActivityForResult(intent, RET_JUMP_NATIVE);
                    }
                }
            }
        }

        /**
         * 重新进行分享初始化
         */
        @JavascriptInterface
        public void refreshData() {
            // shareSetting calls webView.loadUrl, which has to run on the UI thread, so the call
            // is posted there from the bridge thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareSetting();
                }
            });
        }

        /** js调用native,关闭webview界面 */
        @JavascriptInterface
        public void closeWebView() {
            /** 关闭WebView 后刷新服务列表 */
            refreshServiceList();
            finish();
        }

        /**
         * 跳转机场天气详情
         **/
        @JavascriptInterface
        public void weatherDetail() {
            // Falls back to the code "PEK" when no home airport has been stored.
            String currentAirport = PrefStore.getString("AirPortHomeCityCode", "PEK");
            // 跳转到机场天气信息展示
            Intent intent = new Intent();
            intent.setClassName(context, UmeClass.AIRPORT_NOTICE);
            intent.putExtra("AirportCode", currentAirport);
            startActivity(intent);
        }

        /** 选择或拍摄照片 **/
        @JavascriptInterface
        public void getPhoto() {
            // Deleting a stale temp.jpg matters because onActivityResult treats an existing
            // temp.jpg as proof of a camera capture. The chooser offers the content picker and
            // adds the camera intent, which writes into temp.jpg, as an extra option.
            File file = new File(AppPaths.dir + "temp.jpg");
            if (file.exists()) {
                file.delete();
            }
            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.setType("image/*");
            Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                    .fromFile(new File(AppPaths.dir + "temp.jpg")));
            photoCaptureIntent.putExtra("noFaceDetection", true);
            Intent chooserIntent = Intent.createChooser(photoPickerIntent, null);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { photoCaptureIntent });
            startActivityForResult(chooserIntent, RET_PICTURE);
        }

        /**
         * 根据类型跳转兑换详情
         * 
         * @param s
         *            类型，"0"或"1"跳转兑换信息页，其余跳转兑换详情页
         */
        @JavascriptInterface
        public void getAward(String s, String OrderId) {
            Intent intent = new Intent();
            // "0" or "1" opens the exchange info page and any other value the detail page. OrderId
            // must be numeric, or Long.valueOf throws NumberFormatException.
            if (s.equals("0") || s.equals("1")) {
                intent.setClassName(WebViewActivity.this, UmeClass.SKYPEAS_EXCHANGE_INFO);
            } else {
                intent.setClassName(WebViewActivity.this, UmeClass.SKYPEAS_EXCHANGE_DETAIL);
            }
            Bundle bundle = new Bundle();
            bundle.putLong("orderid",Long.valueOf(OrderId));
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /**
         * 跳转卡片列表
         */
        @JavascriptInterface
        public void registeredCard() {
            // 已有卡片，去绑定新卡
            Intent intent = new Intent();
            intent.setClassName(context, UmeClass.FFC_CARD_LIST);
            // CLEAR_TOP removes the activities above the card list if it is already in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * A non-empty number puts the phone icon on the right button, and a tap asks for confirmation
     * with callContent or the default text. This replaces any share listener shareFlag installed.
     * An empty number hides the button. It always returns true.
     */
    protected boolean callUp(final String callPhone, final String callContent) {
        if (!TextUtils.isEmpty(callPhone)) {
            titleBar.setRightIcon(R.drawable.service_phonecall_icon, R.drawable.home_title_bg_selector);
            titleBarRightIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showMaterialDialog(WebViewActivity.this, null, !TextUtils.isEmpty(callContent) ? callContent : getString(R.string.dialog_call_confirm), getString(R.string.dialog_call),
                            getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    AppSession.callPhone(callPhone, WebViewActivity.this);
                                }
                            }, null);
                }
            });
        } else {
            titleBarRightIv.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Handles the two title bar views that have this activity as listener. The text button
        // only acts in "caruserbind" mode, and the icon button shares. exchangeRecord and callUp
        // replace these listeners with their own.
        int id = v.getId();
        if (id == R.id.titlebar_tv_right) {
            //如果是关联账号
            if (!TextUtils.isEmpty(type) && type.equals("caruserbind")) {
                DialogUtil.showMaterialInputDialog(this, getString(R.string.carservice_bind_change), getString(R.string.carservice_bind_desc), getString(R.string.carservice_bind_hint), null,
                        InputType.TYPE_CLASS_NUMBER, "确定", "取消", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // Only a number accepted by NetHelper.isRealMobile reaches the
                                // server; anything else shows the wrong-number toast.
                                if (NetHelper.isRealMobile(input.toString())) {
                                    changeCarBindNumService(input.toString());
                                } else {
                                    ToastUtil.showToast(WebViewActivity.this, getString(R.string.carservice_bind_wrongtel));
                                }
                            }
                        }, null, null);
            }
        } else if (id == R.id.titlebar_iv_right) {
            ShareManager shareManager = new ShareManager();
            // Re-reads the page id from the current URL before sharing. The text, icon, title and
            // link come from the shareString, shareIcon, shareTitle and shareUrl bridge calls.
            sharePageId = updatePageIdFromUrl(webView.getUrl(), sharePageId);
            shareManager.shareH5(this, sharePageId, sharestring, shareiconURL, sharetitle, shareUrl, null);
            shareManager.showDialog();
        }
    }

    /**
     * 显示或隐藏礼品记录按钮
     * 
     * @param exchangeRecord
     * @return
     */
    protected boolean exchangeRecord(String exchangeRecord) {
        // Only "1" shows the gift-record button. Any other value, null included, hides it.
        if ("1".equals(exchangeRecord)) {
            titleBarRightTv.setVisibility(View.VISIBLE);
            titleBarRightTv.setText("礼品记录");
            titleBarRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClassName(WebViewActivity.this, UmeClass.SKYPEAS_EXCHANGE_LIST);
                    startActivity(intent);

                }
            });
        } else {
            titleBarRightTv.setVisibility(View.INVISIBLE);
        }
        return true;

    }

    /**
     * 设置分享图标
     */
    protected boolean shareIcon(String shareIcon) {
        // Stores the icon URL for the next share. Like the other share setters it always returns
        // true, so the prompt answer is always "true".
        shareiconURL = shareIcon;
        return true;
    }

    protected boolean shareString(String shareString) {
        sharestring = shareString;
        return true;
    }

    protected boolean shareTitle(String shareTitle) {
        sharetitle = shareTitle;
        return true;
    }

    protected boolean shareUrl(String shareURL) {
        try {
            // Decodes percent escapes, for example "a%2Fb" becomes "a/b" and "+" becomes a space.
            // If decoding throws, the previous shareUrl is kept.
            shareUrl = URLDecoder.decode(shareURL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return true;
    }

    protected boolean shareFlag(String shareFlag) {
        // "1" shows the share icon and routes its taps to onClick's share branch. Any other value
        // hides it.
        if ("1".equals(shareFlag)) {
            titleBarRightIv.setVisibility(View.VISIBLE);

            titleBar.setRightIcon(R.drawable.share_icon, R.drawable.home_title_bg_selector);
            titleBarRightIv.setOnClickListener(this);
        } else {
            titleBarRightIv.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * 保存照片文件(从摄像头获取)
     */
    private void savePhoto(Bitmap bitmap) {
        // Writes the bitmap as PNG bytes into temp.jpg, where the quality argument has no effect.
        // Exceptions are printed and swallowed, so the later resize may find no file.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // 保存新picture文件
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(AppPaths.dir + "temp.jpg")));
            bos.write(baos.toByteArray());
            baos.close();
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 上传接收的图片 */
    private Handler handler = new Handler() {
        // Receives a resized image path, shows the progress, then uploads the file with the rpid
        // params to base_url_community_upload1 plus "uploadFile". uploadHandler closes the
        // progress and reports the result.
        @Override
        public void handleMessage(Message msg) {
            SysProgress.showProgress(context, new Handler());
            new UploadPhotoTask(getString(R.string.base_url_community_upload1) + "uploadFile",
                    new File((String) msg.obj), initParam(), WebViewActivity.this, uploadHandler).start();
        }
    };

    @Override
    protected boolean onBack() {
        // Tells the service and trip lists to refresh before the default back handling.
        refreshServiceList();
        return super.onBack();
    }
    
    /** 分享信息处理 */
    private WebChromeClient wcclient = new WebChromeClient() {
        // shareSetting runs on every progress step, so the injection and shareInfo() repeat many
        // times per load. The typeof check in the injected script keeps the bridge object from
        // being redefined.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 每次加载时候进行分享初始化
            shareSetting();
            webbar.setProgress(newProgress);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                JsResult result) {
            // Every confirm() is answered by cancelling the JsResult, so the page reads false.
            System.out.println(message);
            result.cancel();
            return false;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // 每次加载时候进行分享初始化
            shareSetting();
            // An empty page title keeps the title already shown.
            if (!TextUtils.isEmpty(title)) {
                titleBar.setTitle(title);
            }
        }

        // 当某个js调用prompt方法时触发
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                String defaultValue, JsPromptResult result) {
            // 拦截jsInterface的方法调用
            boolean ifDoing = false;
            // Decodes calls from the injected bridge.
            // jsInterface.onNativeFunction('shareFlag','1') prompts with
            // {"obj":"jsInterface","func":"shareFlag","args":["1",null,null]}, which calls
            // shareFlag("1") and answers "true". args always has three entries, and arguments the
            // page leaves out arrive as null. Prompts without "jsInterface" return false and get
            // default handling.
            if (!TextUtils.isEmpty(message) && message.contains("jsInterface")) {
                ifDoing = true;
                JSParamInf jsParam = gson.fromJson(
                        message, JSParamInf.class);
                if (jsParam != null) {
                    // 进行登录操作
                    if (jsParam.getFunc().equals("goLogin")) {
                        if (goLogin()) {
                            result.confirm("true");
                        } else {
                            result.confirm("false");
                        }
                    } else if (jsParam.getFunc().equals("goTel")
                            && jsParam.getArgs().length > 0) {
                        // 进行拨打电话操作
                        if (goTel(jsParam.getArgs()[0])) {
                            result.confirm("true");
                        } else {
                            result.confirm("false");
                        }
                    } else if (jsParam.getFunc().equals("shareString")) {
                        // 进行分享
                        if (shareString(jsParam.getArgs()[0])) {
                            result.confirm("true");
                        } else {
                            result.confirm("false");
                        }
                    } else if (jsParam.getFunc().equals("shareFlag")) {
                        // 进行分享
                        if (shareFlag(jsParam.getArgs()[0])) {
                            result.confirm("true");
                        } else {
                            result.confirm("false");
                        }
                    } else if (jsParam.getFunc().equals("exchangeRecord")) {
                        if (exchangeRecord(jsParam.getArgs()[0])) {
                            result.confirm("true");
                        } else {
                            result.confirm("false");
                        }
                    } else if (jsParam.getFunc().equals("shareIcon")) {
                        // 进行分享
                        if (shareIcon(jsParam.getArgs()[0])) {
                            result.confirm("true");
                        } else {
                            result.confirm("false");
                        }
                    } else if (jsParam.getFunc().equals("shareTitle")) {
                        // 进行分享
                        if (shareTitle(jsParam.getArgs()[0])) {
                            result.confirm("true");
                        } else {
                            result.confirm("false");
                        }
                    } else if (jsParam.getFunc().equals("shareUrl")) {
                        // 进行分享
                        if (shareUrl(jsParam.getArgs()[0])) {
                            result.confirm("true");
                        } else {
                            result.confirm("false");
                        }
                    } else if (jsParam.getFunc().equals("callUp")) {
                        // callUp takes the number from the first argument and the dialog text from
                        // the second.
                        if (callUp(jsParam.getArgs()[0], jsParam.getArgs()[1])) {
                            result.confirm("true");
                        } else {
                            result.confirm("false");
                        }
                    }
                }
                result.cancel();
            }
            return ifDoing;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                final GeolocationPermissions.Callback callback) {
            // DialogUtil receives the origin and callback and decides through them whether the
            // page may use location.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            DialogUtil.showGeolocationPrompt(WebViewActivity.this, origin, callback);

        }
        
        @Override
		public void onShowCustomView(View view,CustomViewCallback callback) {
			// Enters fullscreen video in landscape and hides the page. If a custom view is already
			// showing, the new one is refused at once through its callback. Otherwise it goes into
			// videoview and is remembered for onHideCustomView and onKeyDown.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			webView.setVisibility(View.GONE);
			if (xCustomView != null) {
				callback.onCustomViewHidden();
			} else {
				videoview.addView(view);
				xCustomView = view;
				xCustomViewCallback = callback;
				videoview.setVisibility(View.VISIBLE);
			}
		}

        @Override
        public void onHideCustomView() {
			// Without a shown video this does nothing. Otherwise it restores portrait, removes the
			// view, clears xCustomView, notifies the stored callback and shows the page again.
			if (xCustomView == null)
				return;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			xCustomView.setVisibility(View.GONE);
			videoview.removeView(xCustomView);
			xCustomView = null;
			videoview.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();
			webView.setVisibility(View.VISIBLE);
        }

    };
    
	/**
	 * Non-null only while fullscreen video is shown; onKeyDown uses it to choose between leaving
	 * the video and closing the page.
	 */
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;

    /**
     * Shows the progress bar while a page loads and reruns shareSetting on page start, each
     * resource, page finish and history change. It also filters which navigations the WebView may
     * follow.
     */
    private class PageViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 每次加载时候进行分享初始化
            shareSetting();
            webbar.setVisibility(View.VISIBLE);

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // 每次加载时候进行分享初始化
            shareSetting();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 每次加载时候进行分享初始化
            shareSetting();
            webbar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            boolean ret;
            // A tel: link asks for confirmation and then dials directly with ACTION_CALL. A
            // mailto: link opens an external app. Any other URL failing Whitelist.isValid is
            // blocked with a toast. Returning true stops the WebView from loading the URL itself.
            if (url.startsWith("tel:")) {
                DialogUtil.showMaterialDialog(WebViewActivity.this, null, getString(R.string.dialog_call_confirm), getString(R.string.dialog_call), getString(R.string.dialog_cancel),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                                startActivity(intent);
                            }
                        }, null);
                ret = true;
            } else if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                ret = true;
            } else {
                if (!Whitelist.isValid(url)) {
                    ToastUtil.showToast(context, Whitelist.TOAST_STR);
                    ret = true;
                } else {
                    ret = false;
                }
            }
            return ret;
        }

        /**
         * 分享初始化
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            shareSetting();

        }

    }

    /**
     * H5页面分享调用方法
     **/
    private void shareSetting() {
        // Defines window.jsInterface once per page; its onNativeFunction sends func and three args
        // as JSON through prompt(), which onJsPrompt intercepts. It then calls the page's
        // shareInfo(), which is expected to push its share data back through that bridge.
        webView.loadUrl("javascript:(function JsAddJavascriptInterface_(){"
                + "if (typeof(window.jsInterface)!='undefined') {"
                + " console.log('window.jsInterface_js_interface_name is exist!!');"
                + "} else {"
                + "   window.jsInterface = {"
                + "         onNativeFunction:function(funct,arg0,arg1,arg2) {"
                + "       return prompt(JSON.stringify({obj:'jsInterface',func:funct,args:[arg0,arg1,arg2]}));"
                + " },};}})()");
        webView.loadUrl("javascript:shareInfo()");

    }

    /**
     * 返回上一个界面或刷新时，告知上一个界面进行刷新
     */
    private void refreshServiceList() {
        // 服务列表刷新
        Intent service = new Intent();
        // Broadcasts both refresh actions so the service list and the in-trip list reload their
        // data when this page closes.
        service.setAction(SERVICE_ACTION);
        sendBroadcast(service);

        // 行中历程刷新
        Intent trip = new Intent();
        trip.setAction(TRIP_ACTION);
        sendBroadcast(trip);
    }

    /**
     * Intent actions for the refresh broadcasts sent by refreshServiceList.
     */
    public static String SERVICE_ACTION = "ServiceListActivityaction.refresh.servicelist";

    public static String TRIP_ACTION = "HomeTripListDetailActivityaction.refresh.servicelist";

    /**
     * 初始化LayoutView
     * 
     * @param
     * @return
     */
    private void initPanel() {
        // Wires the title bar, then configures and loads the WebView. It reads url, title and
        // type, so getTemplateParam must already have filled them.
        titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);

        titleBarReturnIv = (ImageView) titleBar.findViewById(R.id.titlebar_iv_return);
        titleBarRightTv = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBarRightIv = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);

        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBarReturnIv.setImageResource(R.drawable.actionbar_cancel_selector);
        titleBar.setReturnOrRefreshClick(systemBack);

        webbar = (ProgressBar) findViewById(R.id.web_progressBar);
        webView = (WebView) findViewById(R.id.webview_sina);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Script on every page in this WebView can reach the CallBack methods under the name
        // androidcallback.
        webView.addJavascriptInterface(new CallBack(), "androidcallback");
        webView.setWebChromeClient(wcclient);
        webView.setInitialScale(1);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new PageViewClient());
		webView.getSettings().setDomStorageEnabled(true);
		// The app cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes and kept in the app's cache
		// directory.
		webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
		webView.getSettings().setAppCachePath(cacheDirPath);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// From Lollipop on, compatibility mode lets some insecure subresources load on a
			// secure page.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// The host is split on dots and its second and third labels are compared with fixed names.
		// For "a.b.c" these are "b" and "c". A host with fewer than three labels, or a null or
		// malformed url, throws inside the try, so check stays false.
		boolean check = false;// 只加载指定域名

		try
		{
			URL str = new URL(url);
			String host = str.getHost();
			String[] host_check = host.split("\\.");
			if( "travelhub".equalsIgnoreCase( host_check[1] ) && "example".equalsIgnoreCase( host_check[2] ) )
			{
				check = true;
			}
			else if( "flighthub".equalsIgnoreCase( host_check[1] ) )
			{
				if( "example".equalsIgnoreCase( host_check[2] ) )
					check = true;
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

		// 加载url
        if (AppConfig.forceLoad) {
            loadUrl(url);
		}
		else
		{
			if( check )
			{
				loadUrl(url);
			}
		}

        context = WebViewActivity.this;
		videoview = (FrameLayout) findViewById(R.id.video_view);

        // 初始化标题
        if (!TextUtils.isEmpty(title)) {
          titleBar.setTitle(title);
        }

        // In "caruserbind" mode the right text button becomes "change number" and routes to
        // onClick. The icon button is removed, and an entry event is recorded through
        // CountlyHelper.
        if (!TextUtils.isEmpty(type) && type.equals("caruserbind")) {
            titleBarRightTv.setVisibility(View.VISIBLE);
            titleBarRightTv.setText("更换号码");
            titleBarRightTv.setOnClickListener(this);
            titleBarRightIv.setVisibility(View.GONE);
            CountlyHelper.recordEventToCountly("关联账号页面", "进入");
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 控件加载
         */
        setContentView(R.layout.sina_webview);
        // The registration lets onEventMainThread receive pay events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initPanel();    
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 返回键处理：退出全屏视频或关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while fullscreen video is shown only leaves the video. Otherwise the page is
        // blanked and the activity closes. Back is always consumed, and other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (xCustomView == null) {
				webView.loadUrl("about:blank");
                finish();
            } else {
                wcclient.onHideCustomView();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Tears down in order: stop event delivery, blank the page, drop pending upload messages,
        // detach the WebView from its parent, then stop, disable script, clear history and views
        // and destroy it. Any error from destroy is swallowed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (webView != null) {
            webView.loadUrl("about:blank");
            handler.removeCallbacksAndMessages(null);
			ViewParent parent = webView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(webView);
			}
            webView.stopLoading();
            // 退出时调用此方法，移除绑定的服务，否则某些特定系统会报错
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            }
            catch( Throwable e )
            {}
        }
    }

    /**
     * 收到确认订单事件时通知H5
     */
    @Subscribe
    public void onEventMainThread(CommonPayEvent.CommonPayGetOrderStatus event) {
        // Only status 1 makes the page run confirmOrder().
        if (event != null && event.getStatus() == 1) {
            webView.loadUrl("javascript:confirmOrder()");
        }
    }

    /**
     * 获取参数，并进行参数和标题的设定
     * 
     * @param
     * @return
     */
    @Override
    protected void getTemplateParam() {
        // Intent extras come first. When they give no url, the inherited jsonStr is parsed as
        // WebViewParameter. With suffixNeeded "1" and a token, the token is appended raw, so a url
        // ending "token=" with token "T" becomes "...token=T". JSON errors are printed and url
        // stays empty.
        super.getTemplateParam();
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
            type = intent.getStringExtra("type");
            sharePageId = updatePageIdFromUrl(url, sharePageId);
        }
        // 如果url为空则尝试通过新方法获取url
        if (TextUtils.isEmpty(url)) {
            try {
                if (!TextUtils.isEmpty(jsonStr)) {
                    WebViewParameter webViewParam = gson.fromJson(
                            jsonStr, WebViewParameter.class);
                    if (webViewParam != null) {
                        url = webViewParam.getUrl();
                        title = webViewParam.getTitle();
                        // 是否满足拼接
                        String suffixNeeded = webViewParam.getSuffixNeeded();
                        if (null != suffixNeeded && suffixNeeded.equals("1")
                                && !TextUtils.isEmpty(AppSession.getToken())) {
                            url = url + AppSession.getToken();
                        }
                        jsonStr = gson.toJson(webViewParam);
                        AppLog2.debug("WebviewActivity", "url:" + url);
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 更换关联账号的手机号码，成功后加载返回的绑定地址
     */
    private void changeCarBindNumService(final String newCarBindNumber) {
        // Sends the new mobile number and loads the bindUrl from the reply through loadUrl, so the
        // page-id and whitelist handling apply. An empty bindUrl and request errors change
        // nothing.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", newCarBindNumber);
        OkRequestCallBack callBack = new OkRequestCallBack() {
            @Override
            public void onSuccess(Object t, String methodCode, String... version) {
                S2cEstimatePriceList data = (S2cEstimatePriceList) t;
                if (data != null) {
                    try {
                        String bindurl = data.getBindUrl();
                        if (!TextUtils.isEmpty(bindurl)) {
                            loadUrl(bindurl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String errorStr, Exception e, String... version) {

            }
        };
        OkHttpWrapper LoadHttp = new OkHttpWrapper(this);
        LoadHttp.setCallBack(callBack);
        LoadHttp.request(S2cEstimatePriceList.class, "1090029", true, params);
    }

    /**
     * 值机结果显示
     */
    public void doCheckIn(String data) {
        // Runs only when the Intent has extras. The page's result data goes into the c2s request,
        // and virtual check-in selects CHECK_INFO_RESULT over CKI_RESULT. With resource 2, the
        // default, the seat-change request also gets the data and is forwarded. The result screen
        // opens and this page closes.
        if (getIntent().getExtras() != null) {
            boolean IsFromVirtual = getIntent().getBooleanExtra(
                    "isFromVirtual", false);
            C2sPaCheckIns c2sPaCheckIns = (C2sPaCheckIns) getIntent()
                    .getSerializableExtra("c2s");
            C2sChangeSeat c2sChangeSeat = (C2sChangeSeat) getIntent()
                    .getSerializableExtra("c2sChangeSeat");
            int resource = getIntent().getIntExtra("resource",
                    2);
            // 判断是否进行值机结果展示页
            c2sPaCheckIns.setDataFromH5(data);
            Intent intent = new Intent();
            if (IsFromVirtual) {
                intent.setClassName(this, UmeClass.CHECK_INFO_RESULT);
            } else {
                intent.setClassName(this, UmeClass.CKI_RESULT);
            }
            intent.putExtra("c2s", c2sPaCheckIns);
            intent.putExtra("resource", resource);
            // 判断是否是选座功能，进行值机结果跳转
            if (resource == 2) {
                c2sChangeSeat.setDataFromH5(data);
                intent.putExtra("c2sChangeSeat", c2sChangeSeat);
                intent.putExtra("resource",
                        2);
            }

            startActivity(intent);
            finish();
        }
    }
}
