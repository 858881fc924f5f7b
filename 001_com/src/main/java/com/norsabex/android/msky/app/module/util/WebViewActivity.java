/*
 * Hosts an in-app web page and bridges it to native screens. URL, title and mode come from the
 * launching intent or a JSON parameter, and the page loads only when its host passes isLegalUrl
 * (or in debug builds). The page reaches native code two ways: a window.jsInterface object,
 * injected by shareSetting, whose calls arrive as prompt() messages handled in onJsPrompt, and the
 * "androidcallback" CallBack object for closing, check-in, payment, photo picking and back-key
 * control. Native code answers by loading "javascript:" URLs, for example after login, a payment
 * event or a photo upload. A picked photo goes from onActivityResult through a worker thread that
 * resizes it into a temp file, then to handler, which starts the upload, and finally to
 * uploadHandler, which hands the file key to the page.
 */
package com.norsabex.android.msky.app.module.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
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
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.config.ServiceConfig;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.norsabex.android.umeutils.ActivityUtils;
import com.braranor.android.lib.common.util.Base64;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.event.BoardingCardEvent;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.event.CommonPayEvent;
import com.braranor.android.lib.common.event.ShareEvent;
import com.braranor.android.lib.common.storage.UmeFiles;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.util.ShareDialog;
import com.norsabex.android.msky.util.AppUtil;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.data.JSParamInf;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.norsabex.android.msky.app.entity.c2s.param.C2sPaCheckIns;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.business.WebViewParameter;
import com.norsabex.android.msky.app.entity.s2c.data.S2cEstimatePriceList;
import com.braranor.android.lib.common.s2c.S2cUploadFile;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.account.AccountListActivity;
import com.norsabex.android.msky.app.module.boarding.CkiResultActivity;
import com.norsabex.android.msky.app.module.carservice.CarRelatedAccountActivity;
import com.norsabex.android.msky.app.module.homepage.activity.HomeTripListDetailActivity;
import com.norsabex.android.msky.app.module.homepage.activity.ServiceListActivity;
import com.norsabex.android.msky.app.module.pay.CommonPayActivity;
import com.norsabex.android.msky.app.module.skypeas.SkypeasExchangeInfoConfirmActivity;
import com.norsabex.android.msky.app.module.skypeas.SkypeasExchangeListActivity;
import com.norsabex.android.msky.app.module.virtualcabin.CheckInfoResultActivity;
import com.norsabex.android.msky.app.module.skypeas.SkypeasExchangeDetailsActivityNew;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import lib.tools.StatsRecorder;

public class WebViewActivity extends AbstractActivity implements View.OnClickListener
{
	/**
	 * Set to this in initPanel. goTel, the gallery scan in creatThread and getFile4Uri use it, so
	 * it is null until initPanel has run.
	 */
	Context			context;
	/**
	 * url, title and type are filled by getTemplateParam and must be set before initPanel reads
	 * them.
	 */
	String			url;
	String			title;
	String			type;
	/**
	 * Shown by onPageStarted, hidden by onPageFinished, and fed 0–100 by onProgressChanged.
	 */
	ProgressBar		webbar;
	WebView			webView;

	/**
	 * Text set by the page through shareString. share() uses it as the share description and
	 * creatThread uses it as the gallery image title.
	 */
	String			sharestring;
	/**
	 * URL-decoded link from the page, used only by the title-bar share icon in onClick.
	 */
	String			shareUrl;
	/**
	 * Icon address downloaded by GetShareBmpThread.
	 */
	private String	shareiconURL;
	/**
	 * Title from the page. share() replaces it with the activity title when it is empty.
	 */
	private String	sharetitle;
	/**
	 * Kept after share() so onActivityResult can forward results to the dialog.
	 */
	ShareDialog		mShareTwitterUtil;
	private Dialog	dialog;
	private Thread	save2DecodeThread;
	/**
	 * True while a save2DecodeThread run is inserting the share image. share(4) interrupts that
	 * thread and resets the flag before starting a new one.
	 */
	boolean			isRun;

	private static int DIALOG_REQUEST_CALL = 2;
	Gson gson = new GsonBuilder().create();

    private TextView                titleBarRightTv;
    private ImageView               titleBarReturnIv;
	private ImageView               titleBarRightIv;
	CommonTitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sina_webview);
		EventBus.getDefault().register(this);
		initPanel();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Blanking the page first stops running scripts and media before the activity tears down.
		webView.loadUrl("about:blank");
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		if (webView != null) {
			// Drops pending upload messages so handler does not start an UploadPhotoTask against a
			// destroyed view.
			handler.removeCallbacksAndMessages(null);
			// The WebView is detached from its parent before destroy(). Any Throwable from
			// destroy() is swallowed so onDestroy always completes.
			ViewParent parent = webView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(webView);
			}
			webView.stopLoading();
			webView.getSettings().setJavaScriptEnabled(false);
			webView.clearHistory();
			webView.clearView();
			webView.removeAllViews();
			try {
				webView.destroy();
			} catch (Throwable e_1) {
			}
		}
	}

	/**
	 * Binds the title bar, configures the WebView, loads url when allowed, and applies the
	 * "caruserbind" mode. It relies on getTemplateParam having filled url, title and type.
	 */
	private void initPanel() {
		//title
		titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
		titleBarReturnIv = (ImageView) titleBar.findViewById(R.id.titlebar_iv_return);
		titleBarRightTv = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
		titleBarRightIv = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);

		titleBar.setReturn(true);

        titleBar.setLogoVisible(false);

		titleBarReturnIv.setImageResource(R.drawable.actionbar_cancel_selector);

		// systemBack is supplied by the base activity and handles the title bar's return button.
		titleBar.setReturnOrRefreshClick(systemBack);

		//加载进度条
		webbar = (ProgressBar) findViewById(R.id.web_progressBar);
		webView = (WebView) findViewById(R.id.webview_sina);

		//启用javascript
		webView.getSettings().setJavaScriptEnabled(true);

		// Page scripts can call the CallBack methods as window.androidcallback.
		webView.addJavascriptInterface(new CallBack(), "androidcallback");
		webView.setWebChromeClient(wcclient);
		// A scale of 1 percent together with the wide viewport starts the page fully zoomed out,
		// so wide layouts fit the screen.
		webView.setInitialScale(1);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setGeolocationEnabled(true);
		//允许JavaScript打开新窗口
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new WebViewClientC());
		webView.getSettings().setDomStorageEnabled(true);//Local Stroage
		//设置缓存容量
		webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);//设置缓存容量
		String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();//设置缓存路径
		webView.getSettings().setAppCachePath(appCachePath);//设置缓存路径
		webView.getSettings().setAllowFileAccess(true);// 可以读取文件缓存
		//开启缓存
		webView.getSettings().setAppCacheEnabled(true);
		// From Lollipop on, compatibility mode lets some http subresources load inside https
		// pages.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
          }
		//判断URL合法性
		boolean isLink = isLegalUrl(url);

		//debug 模式，不做URL限制
		if (ServiceConfig.debug) {
			webView.loadUrl(url);
		} else {
			// In release builds an illegal or missing url loads nothing, so the page stays empty.
			if (isLink) {
				webView.loadUrl(url);
			}
		}

		context = this;
		videoview = (FrameLayout) findViewById(R.id.video_view);

		if (!TextUtils.isEmpty(title)) {
			titleBar.setTitle(title);
		}

		//初始配置
		if (!AppUtils.isEmpty(type)) {
			// The "caruserbind" mode turns the right text button into a change-number action that
			// onClick handles, hides the right icon and records a tracking event.
			if (type.equals("caruserbind")) {
				titleBarRightTv.setVisibility(View.VISIBLE);
				titleBarRightTv.setText("更换号码");
				titleBarRightTv.setOnClickListener(this);
				titleBarRightIv.setVisibility(View.GONE);
				AppUtils.trackEvent("关联账号页面", new String[] { "进入" });
			}
		}
	}

	/**
	 * Intent extras take priority. Only when they give no url is the base class's jsonStr parsed
	 * as a WebViewParameter. When its suffix flag is "1" and a session exists, the session id is
	 * appended verbatim, so ".../page?sid=" with session "abc" becomes ".../page?sid=abc". jsonStr
	 * is then re-serialized, and the stats calls later send it as "pm". A JSON error is only
	 * printed, which leaves url empty.
	 */
	protected void getTemplateParam() {
		super.getTemplateParam();
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("url");
			title = intent.getStringExtra("title");
			type = intent.getStringExtra("type");
		}
		if (TextUtils.isEmpty(url)) {
			try {
				if (!TextUtils.isEmpty(jsonStr)) {
					WebViewParameter webViewParam = gson.fromJson(jsonStr, WebViewParameter.class);
					if (webViewParam != null) {
						url = webViewParam.getUrl();
						title = webViewParam.getTitle();
						String append = webViewParam.getSuffixNeeded();
						if (append != null && append.equals("1")) {
							if (!TextUtils.isEmpty(UserSession.getSessionId())) {
								url = url + UserSession.getSessionId();
							}
						}
						jsonStr = gson.toJson(webViewParam);
						LogUtils.debug("WebviewActivity", "url:" + url);
					}
				}
			} catch (com.google.gson.JsonSyntaxException exception) {
				exception.printStackTrace();
			} catch (com.google.gson.JsonParseException exception) {
				exception.printStackTrace();
			}
		}
	}

	/**
	 * Sends two refresh broadcasts so the service list and trip detail screens can reload data the
	 * page may have changed. closeWebView and onBack both call it.
	 */
	private void refreshServiceList() {
		Intent intent = new Intent();
		intent.setAction(ServiceListActivity.ACTION_REFRESH);
		sendBroadcast(intent);
		Intent intentCall = new Intent();
		intentCall.setAction(HomeTripListDetailActivity.ACTION_REFRESH);
		sendBroadcast(intentCall);
	}

	/**
	 * Broadcasts the refreshes before the base class handles back.
	 */
	protected boolean onBack() {
		refreshServiceList();
		return super.onBack();
	}

	@Override
	public void onClick(View v) {
		// The right text button acts only in "caruserbind" mode. The right icon opens a share
		// dialog with bundled strings, a bundled thumbnail and the page-supplied shareUrl.
		switch (v.getId()) {
			case R.id.titlebar_tv_right:
			   if(!AppUtils.isEmpty(type)){
				   if(type.equals("caruserbind")){
					   DialogUtils.showInputDialog(this, getString(R.string.carservice_bind_change),
					                                      getString(R.string.carservice_bind_desc),
					                                      getString(R.string.carservice_bind_hint),
					                                      null, 2, "确定", "取消",
					                                      new MaterialDialog.InputCallback() {
						@Override
						public void onInput(MaterialDialog dialog, CharSequence input) {
							// Input that fails AppUtils.isMobile produces only a toast and no
							// request.
							if(AppUtils.isMobile(input.toString())){
								changeCarBindNumService(input.toString());
							}else{
								AppUtils.showToast(WebViewActivity.this, getString(R.string.carservice_bind_wrongtel));
							}
						}
					}, null,null);
				   }
			   }
			  break;
			case R.id.titlebar_iv_right:
				String share_desc = getString(R.string.backup_share_tiltle);
				String share_tittle = getString(R.string.backup_share_summary);
				Bitmap share_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_2016_backup_image);
				ShareDialog shareHelper = new ShareDialog(this, share_desc, share_tittle, shareUrl, share_thumb);
				shareHelper.show();
				break;
		}
	}

	/**
	 * Sends the new mobile number as the "mobile" parameter. On success the response's bindUrl,
	 * when present, is loaded into this WebView so the page continues the binding flow. onError
	 * leaves the page unchanged.
	 */
	final void changeCarBindNumService(String number) {
		// 改变呼叫车的绑定手机号码
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", number);
		OkRequestCallBack callback = new OkRequestCallBack() {
			@Override
			public void onSuccess(Object entity, String responseTag,String...others) {
				S2cEstimatePriceList estimate = (S2cEstimatePriceList) entity;
				if(estimate != null){
					try {
						if (!AppUtils.isEmpty(estimate.getBindUrl())) {
							webView.loadUrl(estimate.getBindUrl());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(String responseTag, Exception error,String... others) {
			}
		};

		OkHttpWrapper http = new OkHttpWrapper(this);
		http.setCallBack(callback);
		http.request(S2cEstimatePriceList.class, "1090029", true, params);
	}

	/**
	 * Called from the page through ckiPaRequest. It reads the check-in request from the intent,
	 * stores the page's seat data in it, and picks the result screen from "isFromVirtual". When
	 * "resource" is 2 (also the default), it attaches the seat-change request carrying the same
	 * data. The activity then finishes, so back does not return to the seat page.
	 */
	public void doCheckIn(String seatUrl){
		if(getIntent().getExtras()!=null){
			boolean isfromvirtual = getIntent().getBooleanExtra("isFromVirtual", false);
			C2sPaCheckIns c2SPaCheckIns = (C2sPaCheckIns)getIntent().getSerializableExtra("c2s");
			C2sChangeSeat c2sChangeSeat = (C2sChangeSeat)getIntent().getSerializableExtra("c2sChangeSeat");
			int resource = getIntent().getIntExtra("resource", 2);
			c2SPaCheckIns.setDataFromH5(seatUrl);
			Intent intent = new Intent();
			if(isfromvirtual){
				intent.setClass(this, CheckInfoResultActivity.class);
			}else{
				intent.setClass(this, CkiResultActivity.class);
			}
			intent.putExtra("c2s", c2SPaCheckIns);
			intent.putExtra("resource", resource);
			if (resource == 2) {
				c2sChangeSeat.setDataFromH5(seatUrl);
	            intent.putExtra("c2sChangeSeat",c2sChangeSeat);
	            intent.putExtra("resource", 2);
			}
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Back closes the page only when no fullscreen video is showing; otherwise it leaves
	 * fullscreen. dispatchKeyEvent sees the key first.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (xCustomView == null) {
				webView.loadUrl("about:blank");
				finish();
			} else {
				wcclient.onHideCustomView();
			}
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Routes navigations. tel: links need user confirmation, and outside debug builds any link
	 * failing isLegalUrl opens in an external app without the JavaScript bridge. Returning false
	 * lets the WebView load the rest itself.
	 */
	class WebViewClientC extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			boolean ret = false;
			if (url.startsWith("tel:")) {
				DialogUtils.showDialog(WebViewActivity.this, null, getString(R.string.dialog_call_confirm), getString(R.string.dialog_call), getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						// Runs only after the confirm button is pressed, placing the call for the
						// clicked tel: URI.
						Intent intentPhone = new Intent("android.intent.action.CALL", Uri.parse(url));
						startActivity(intentPhone);
					}
				}, null);
				ret = true;
			} else if (!ServiceConfig.debug && !isLegalUrl(url)) {
				//非本站链接用外部浏览器打开，不带js接口
				try {
					// A URL that no app can open throws, which is caught so navigation is still
					// swallowed.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				ret = true;
			}
			return ret;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Page events re-run shareSetting on every navigation and resource load. The injected
			// script checks whether window.jsInterface exists first, so repeated injection does
			// not replace it.
			shareSetting();
			webbar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			shareSetting();
			webbar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			shareSetting();
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
			shareSetting();
		}

	}

	/**
	 * 4 saves the cached share image to the gallery on a background thread, interrupting a save
	 * already running. Any other value goes to ShareDialog.share with the share text, title and
	 * the page url (not shareUrl), and a failure shows a toast.
	 */
	final void share(int what) {
		if (what == 4) {
			if (isRun) {
				save2DecodeThread.interrupt();
				save2DecodeThread = null;
				isRun = false;
			}
			creatThread();
			save2DecodeThread.start();
		} else {
			if (what == 2) {
				what = 2;
			} else if (what == 1) {
				what = 1;
			}

			if (TextUtils.isEmpty(sharetitle)) {
				sharetitle = title;
			}
			mShareTwitterUtil = new ShareDialog(this,sharestring, sharetitle,url);
			try {
				mShareTwitterUtil.share(what);
			} catch (Exception e_1) {
				e_1.printStackTrace();
				AppUtils.showToast(this, "分享失败");
			}
		}

	}

	/**
	 * Builds the thread but does not start it. The thread reads the Base64 image that
	 * GetShareBmpThread stored under "share_image" and clears that preference so each image is
	 * saved once. It inserts the image into MediaStore and triggers a media scan: a mount
	 * broadcast below API 19, MediaScannerConnection from 19 on. It then posts 999 to flowHandler
	 * so the toast appears on the main thread.
	 */
	private void creatThread() {
		save2DecodeThread = new Thread() {
			@SuppressLint("NewApi")
			public void run() {
				super.run();
				if (!isRun) {
					isRun = true;
					Bitmap bmp2=null;
					String imageStr = PreferenceUtils.getString("share_image", null);
					PreferenceUtils.putString("share_image", null);
					if (imageStr != null) {
						byte[] decode = Base64.decode(imageStr);
						bmp2 = BitmapFactory.decodeByteArray(decode, 0, decode.length);
					}

					MediaStore.Images.Media.insertImage(getContentResolver(),
							bmp2, sharestring, "");
					if (AppUtils.getSdkVersion() < 19) {
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
								+ Environment.getExternalStorageDirectory())));
					} else {
						MediaScannerConnection.scanFile(context, new String[] { "file://"
								+ Environment.getExternalStorageDirectory().toString() },null, null);
					}

					if (bmp2 != null) {
						bmp2.recycle();
					}

					flowHandler.sendEmptyMessage(999);
				}

			};
		};
	}

	/**
	 * 999 comes from creatThread after a save. 3 opens the network settings prompt.
	 */
	Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int key = msg.getData().getInt("requestid");
			switch (msg.what) {
				case 999:
					Toast.makeText(getApplicationContext(),"已保存到您的相册中",Toast.LENGTH_SHORT).show();
					break;
				case 3:
					showNetSetting();
					break;
			}

		}
	};

	/**
	 * "1" shows the share icon and wires it to onClick. Any other value hides it with INVISIBLE,
	 * so it keeps its space in the bar. It always returns true, so the prompt answers "true".
	 */
	protected boolean shareFlag(String param) {
		if ("1".equals(param)) {
            titleBarRightIv.setVisibility(View.VISIBLE);
            titleBar.setRightIcon(R.drawable.share_icon, R.drawable.home_title_bg_selector);
            titleBarRightIv.setOnClickListener(this);
        } else {
            titleBarRightIv.setVisibility(View.INVISIBLE);
        }
		return true;
	}

    /**
     * "1" shows a gift-record button that opens SkypeasExchangeListActivity. Any other value hides
     * the button but leaves its earlier listener in place.
     */
    protected boolean exchangeRecord(String param) {
        if ("1".equals(param)) {
            titleBarRightTv.setVisibility(View.VISIBLE);
            titleBarRightTv.setText("礼品记录");
            titleBarRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this,SkypeasExchangeListActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            titleBarRightTv.setVisibility(View.INVISIBLE);
        }
        return true;
    }

	protected boolean shareString(String param) {
		sharestring = param;
		return true;
	}

	protected boolean shareUrl(String param) {
		try {
			shareUrl = URLDecoder.decode(param, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return true;
	}

	protected boolean shareIcon(String param) {
		shareiconURL = param;
		return true;
	}

	protected boolean shareTitle(String param) {
		sharetitle = param;
		return true;
	}

	/** URL合法性判断：主机名为三段，第二段为exampletrip或examplecall，第三段为example */
	final boolean isLegalUrl(String url) {
		try {
			String[] array = new URL(url).getHost().split("\\.");
			return array.length == 3 && ("exampletrip".equalsIgnoreCase(array[1]) || "examplecall".equalsIgnoreCase(array[1]))
					&& "example".equalsIgnoreCase(array[2]);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Shows the number in a dialog and dials through AppUtil.callPhone only on the positive
	 * button. It always returns true.
	 */
	final boolean goTel(final String number) {
		new AlertDialog.Builder(context).setTitle(R.string.dialog_call).setMessage(number).setPositiveButton(R.string.dialog_call, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppUtil.callPhone(number, WebViewActivity.this);
			}
		}).setNegativeButton(R.string.dialog_cancel, null).create().show();
		return true;// 表示弹出提示框
	}

	/**
	 * The first script defines window.jsInterface.onNativeFunction(func, a0, a1, a2), which sends
	 * prompt(JSON.stringify({obj:'jsInterface', func, args:[a0,a1,a2]})) for onJsPrompt to
	 * intercept. The second script calls the page's own shareInfo().
	 */
	final void shareSetting() {
		webView.loadUrl("javascript:(function JsAddJavascriptInterface_(){if (typeof(window.jsInterface)!='undefined') { console.log('window.jsInterface_js_interface_name is exist!!');} else {   window.jsInterface = {         onNativeFunction:function(funct,arg0,arg1,arg2) {       return prompt(JSON.stringify({obj:'jsInterface',func:funct,args:[arg0,arg1,arg2]})); },};}})()");
		webView.loadUrl("javascript:shareInfo()");// 分享的js方法
	}

	/**
	 * With a session, the page gets loginSussecc with the id, for example
	 * "javascript:loginSussecc('abc')". Without one, LoginActivity starts with request 100, and
	 * onActivityResult delivers the id after a successful login.
	 */
	final boolean goLogin() {
		if (UserSession.getSessionId() != null && UserSession.getSessionId().length() > 0) {
			if (webView != null && !TextUtils.isEmpty(UserSession.getSessionId())) {
				webView.loadUrl("javascript:loginSussecc('" + UserSession.getSessionId() + "')");
			}
		} else {
			Intent intent = new Intent(this, com.norsabex.android.msky.app.module.login.LoginActivity.class);
			intent.putExtra("fromActivity", "Web");
			startActivityForResult(intent, 100);

		}
		return true;
	}

	/**
	 * Status 1 tells the page to run its confirmOrder().
	 */
	@Subscribe
	public void onEventMainThread(CommonPayEvent.CommonPayGetOrderStatus event) {
		if (event != null && event.getStatus() == 1) {
			webView.loadUrl("javascript:confirmOrder()");
		}
	}

	/**
	 * Status 0 records a share success, but recordShareSuccess writes nothing while curShareType
	 * is -1.
	 */
	@Subscribe
	public void onEventMainThread(ShareEvent.ShareResult event) {
		if (event != null && event.getStatus() == 0) {
			recordShareSuccess(curShareType);
		}
	}

	private WebChromeClient wcclient = new WebChromeClient() {

		// 覆盖默认的window.confirm显示
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			System.out.println(message);
			result.cancel();
			return false;
		}

		//解决地理位置无法定位的问题
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			super.onGeolocationPermissionsShowPrompt(origin, callback);
			// The allow/deny decision and the callback are handed to DialogUtil's prompt.
			DialogUtil.showGeolocationPrompt(WebViewActivity.this, origin, callback);
		}

		// Only messages containing "jsInterface" are treated as bridge calls; returning true
		// suppresses the normal prompt dialog. For example,
		// {"obj":"jsInterface","func":"shareFlag","args":["1",null,null]} maps to shareFlag("1"),
		// which shows the share icon, and the prompt returns "true". goLogin is honoured only from
		// a legal URL or in debug. goTel requires at least one argument. Other prompts return
		// false and get the default handling.
		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			boolean ret = false;
			if (!TextUtils.isEmpty(message) && message.contains("jsInterface")) {
				ret = true;
				JSParamInf jsParam = gson.fromJson(message, JSParamInf.class);
				if (jsParam != null) {
					if (jsParam.getFunc().equals("goLogin") && (ServiceConfig.debug || isLegalUrl(url))) {
						if (goLogin())
							result.confirm("true");
						else
							result.confirm("false");
					} else if (jsParam.getFunc().equals("goTel") && jsParam.getArgs().length > 0) {
						if (goTel(jsParam.getArgs()[0]))
							result.confirm("true");
						else
							result.confirm("false");
					} else if (jsParam.getFunc().equals("shareString")) {
						if (shareString(jsParam.getArgs()[0]))
							result.confirm("true");
						else
							result.confirm("false");
					} else if (jsParam.getFunc().equals("shareFlag")) {
						if (shareFlag(jsParam.getArgs()[0]))
							result.confirm("true");
						else
							result.confirm("false");
					} else if (jsParam.getFunc().equals("exchangeRecord")) {
						if (exchangeRecord(jsParam.getArgs()[0]))
							result.confirm("true");
						else
							result.confirm("false");
					} else if (jsParam.getFunc().equals("shareIcon")) {
						if (shareIcon(jsParam.getArgs()[0]))
							result.confirm("true");
						else
							result.confirm("false");
					} else if (jsParam.getFunc().equals("shareTitle")) {
						if (shareTitle(jsParam.getArgs()[0]))
							result.confirm("true");
						else
							result.confirm("false");
					} else if (jsParam.getFunc().equals("shareUrl")) {
						if (shareUrl(jsParam.getArgs()[0]))
							result.confirm("true");
						else
							result.confirm("false");
					}
				}
				result.cancel();
			}
			return ret;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// A page-supplied title replaces the one set in initPanel. An empty title keeps the
			// current one.
			shareSetting();
			if (!TextUtils.isEmpty(title)) {
			    titleBar.setTitle(title);
            }
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			shareSetting();
			webbar.setProgress(newProgress);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			webView.setVisibility(View.GONE);
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			videoview.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			videoview.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHideCustomView() {
			// Does nothing when no custom view is showing. Otherwise it returns to portrait,
			// removes the video view, notifies the stored callback and shows the page again.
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
	 * Runs share(what) on the main thread once GetShareBmpThread has finished caching the icon (or
	 * failed to).
	 */
	private Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			share(msg.what);
		};
	};

    //用于分享追踪，若分享成功，记录日志。
	private int curShareType = -1;

	/**
	 * Share types 0, 1 and 2 each map to their own click id, and any other type maps to the
	 * fallback id. jsonStr is sent as "pm" so the record carries the page parameters.
	 */
	private void recordShareClick(int shareType) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageId", "200200");
		params.put("pm", jsonStr);
		params.put("source", "UmeApp");
		params.put("clickId", shareType == 0 ? "900301" : shareType == 1 ? "900302" : shareType == 2 ? "900303" : "900201");
		StatsRecorder.record(getApplicationContext(), params);
	}

	/**
	 * Records only when curShareType is not -1. Types other than 0–2 are sent with an empty
	 * clickId.
	 */
	private void recordShareSuccess(int shareType) {
		if (curShareType != -1) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pageId", "200200");
			params.put("pm", jsonStr);
			params.put("source", "UmeApp");
			String clickId = "";
			if (shareType == 0) {
				clickId = "900401";
			} else if (shareType == 1) {
				clickId = "900402";
			} else if (shareType == 2) {
				clickId = "900403";
			}
			params.put("clickId", clickId);
			StatsRecorder.record(getApplicationContext(), params);
		}
	}

	/**
	 * Methods called by page scripts through window.androidcallback. WebView runs them on its own
	 * background thread, so anything touching the WebView is posted to the UI thread, as
	 * refreshData does.
	 */
	@SuppressWarnings("deprecation")
	public class CallBack
	{
		@JavascriptInterface
		public void closeWebView()
		{
			// Broadcasts the refreshes before closing so the list screens pick up changes.
			refreshServiceList();
			WebViewActivity.this.finish();
		}

		@JavascriptInterface
		public void refreshData()
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					shareSetting();
				}
			});
		}

		@JavascriptInterface
		public void ckiPaRequest(String seatUrl)
		{
			LogUtils.debug("ckiPaRequest:", seatUrl);
			doCheckIn(seatUrl);
		}
		
		/**
		 * 有的H5商品支付不需要通过订单详情页就需要支付 金额通过H5定义
		 * @param seatUrl
		 */
		@JavascriptInterface
		public void commonPay(String seatUrl){
			// The page's JSON string is passed unchanged as "CommonPayJsonParam", with the pay
			// type "H5".
			LogUtils.debug("ckiPaRequest:", seatUrl);
			Intent intent = new Intent();
			intent.setClass(WebViewActivity.this, CommonPayActivity.class);
			intent.putExtra("CommonPayType", "H5");
			intent.putExtra("CommonPayJsonParam", seatUrl);
			startActivity(intent);
		}

		/**
		 * 关联账号绑定回调
		 */
		@JavascriptInterface
		public void carBindResult(String result)
		{
			// "0" means the binding succeeded. When "carbindType" is 1 it posts UserBindEvent and
			// opens CarRelatedAccountActivity with the passed-through CarServiceParam; otherwise
			// it posts UserAccountChangeEvent. Any other result shows a failure toast. The page
			// closes in every case.
			LogUtils.debug("carBindResult:", result);
            if (result!=null&&result.equals("0")){
               // 0表示绑定成功
            	if(getIntent()!= null && getIntent().getIntExtra("carbindType",0)==1){
            		EventBus.getDefault().post(new CarServiceEvent.UserBindEvent(result));
					Intent intent = new Intent();
					intent.putExtra("CarServiceParam", (CarServiceParam)getIntent().getSerializableExtra("CarServiceParam"));
            		intent.setClass(WebViewActivity.this, CarRelatedAccountActivity.class);
            		startActivity(intent);
            	}else{
            		EventBus.getDefault().post(new CarServiceEvent.UserAccountChangeEvent(result));
            	}
            }else{
               AppUtils.showToast(WebViewActivity.this, "绑定失败");
            }
			WebViewActivity.this.finish();
		}

		/**
		 * 从相册或相机选择证件照片
		 */
		@SuppressWarnings("deprecation")
		@JavascriptInterface
		public void getPhoto()
		{
			// The old temp.jpg is deleted so onActivityResult can tell a camera capture (the file
			// exists again) from a gallery pick (the file is still missing).
			File filephoto = new File(StoragePaths.TEMP_DIR + "temp.jpg");
			if(filephoto.exists()){
				filephoto.delete();
			}
			Intent intent = null;
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			Intent intent_pop = new Intent("android.media.action.IMAGE_CAPTURE");
			intent_pop.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StoragePaths.TEMP_DIR + "temp.jpg")));
			intent_pop.putExtra("noFaceDetection", true);
			// A chooser over image pickers that also lists the camera, which writes to temp.jpg.
			// Request code 101 routes the result to the photo branch of onActivityResult.
			intent = Intent.createChooser(intent, null);
			intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { intent_pop });
			WebViewActivity.this.startActivityForResult(intent, 101);
		}

		/**
		 * 跳转到证件信息页面
		 */
		@JavascriptInterface
		public void gotoCredentials()
		{
			Intent intent = new Intent();
			intent.setClass(WebViewActivity.this, AccountListActivity.class);
			startActivity(intent);
		}

		@JavascriptInterface
		public void getAward(String flag,String exchangeOrderId) {
			Intent intent = new Intent();
			// Flags "0" and "1" open the confirm screen and any other flag opens the details
			// screen. exchangeOrderId must parse as a long, or Long.valueOf throws
			// NumberFormatException.
			if(flag.equals("0") || flag.equals("1")) {
				intent.setClass(WebViewActivity.this, SkypeasExchangeInfoConfirmActivity.class);
			} else {
				intent.setClass(WebViewActivity.this, SkypeasExchangeDetailsActivityNew.class);
			}
			Bundle _data = new Bundle();
			_data.putLong("orderid", Long.valueOf(exchangeOrderId));
			intent.putExtras(_data);
			startActivity(intent);
		}
		
		/**
		 * 返回按钮控制
		 */
		@JavascriptInterface
		public void backNative(){
			// backFlag 1 makes back finish the activity directly. 2 hands back to the page's
			// comeBack(). 3 has no branch of its own, so it behaves like the default and walks
			// history.
			backFlag = 1;
		}
		
		/**
		 * 返回按钮H5控制
		 */
		@JavascriptInterface
		public void backH5(){
			backFlag = 2;
		}
		
		@JavascriptInterface
		public void backStack() {
			backFlag = 3;
		}

		@JavascriptInterface
		public void showCkiCancelCloseButton(int flag){
			LogUtils.debug("CancelCKI Flag", "showCkiCancelCloseButton:Flag "+flag);
			// Posts CancelCheck(true) whatever flag the page passes.
			EventBus.getDefault().post(new BoardingCardEvent.CancelCheck(true));
		}

		@JavascriptInterface
		public void cancelCkiResult(String errorCode,String errorMsg){
			LogUtils.debug("CancelCKI Flag", "cancelCkiResult:errorCode "+errorCode+ " errorMsg "+errorMsg);
			EventBus.getDefault().post(new BoardingCardEvent.CancelCheck(false));
		}
	}

	/**
	 * 0 until a page calls one of the back* bridge methods, and read by dispatchKeyEvent.
	 */
	private int backFlag;
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_UP of back is intercepted. ACTION_DOWN passes to super and from there to
		// onKeyDown. When none of the branches applies, for example backFlag 0 with no history,
		// the event also falls through to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if(backFlag==1){
					finish();
					return true;
				}else if(backFlag==2){
					webView.loadUrl("javascript:comeBack()");
					return true;
				}else if (webView.canGoBack()) {
					webView.goBack();
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Receives UploadPhotoTask results and always closes the progress dialog first. Code 1932
	 * carries the server JSON under "data", and its file key goes to the page as callback('key').
	 * Codes 1933–1935 all report callback(-1).
	 */
	Handler uploadHandler = new Handler() {
		public void handleMessage(Message msg) {
			SysProgress.closeProgress();
			switch (msg.what) {
				case 1932:
					String data = msg.getData().getString("data").toString();
					Gson gson = new GsonBuilder().create();
					S2cUploadFile s2cUploadFile = gson.fromJson(data, S2cUploadFile.class);
					if (s2cUploadFile != null) {
						webView.loadUrl("javascript:callback('" + s2cUploadFile.getFilekey() + "')");
					}
					break;
				case 1933:
				case 1934:
				case 1935:
					webView.loadUrl("javascript:callback(-1)");
					break;
			}
		};
	};

	/**
	 * msg.obj is the path of the resized photo. The upload goes to the community upload base URL
	 * plus "uploadFile", with initParam as form data, and its result returns through
	 * uploadHandler.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ActivityUtils.showProgress(context, new Handler());
			UploadPhotoTask task = new UploadPhotoTask(getString(R.string.base_url_community_upload1) + "uploadFile", new File((String) msg.obj), initParam(), WebViewActivity.this, uploadHandler);
			task.start();
		};
	};

	/**
	 * Results go to the share dialog first. Request 100 is the login started by goLogin. Request
	 * 101 is the photo chooser from getPhoto.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mShareTwitterUtil != null) {
			mShareTwitterUtil.handleActivityResult(requestCode, resultCode, data);
		}
		if (resultCode == RESULT_OK && requestCode == 100) {
			// After a successful login the page receives the new session id twice: through
			// loginSussecc and through getshareinfo.
			if (webView != null && !TextUtils.isEmpty(UserSession.getSessionId())) {
				webView.loadUrl("javascript:loginSussecc('" + UserSession.getSessionId() + "')");
			}
			if (webView != null && !TextUtils.isEmpty(UserSession.getSessionId())) {
				webView.loadUrl("javascript:getshareinfo('" + UserSession.getSessionId() + "')");
			}
		} else if (resultCode == RESULT_OK && requestCode == 101) {
			final File fos = new File(StoragePaths.TEMP_DIR + "temp.jpg");
			// An existing temp.jpg means the camera wrote the capture. It is resized into
			// temp1.jpg off the UI thread, and the path is posted to handler.
			if (fos.exists()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						File file = new File(StoragePaths.TEMP_DIR + "temp1.jpg");
						String path = file.getAbsolutePath();
						CameraUtil.resizePicture(fos.getAbsolutePath(), path, 480f, 320f, 70);
						Message message = handler.obtainMessage();
						message.obj = path;
						message.sendToTarget();
					}
				}).start();
			} else {
				// No camera file, so the picked image is resolved from the returned intent on a
				// worker thread.
				new PhotoPathThread(data).start();
			}
		}

	}

	WebChromeClient.CustomViewCallback xCustomViewCallback;
	/**
	 * Non-null only while fullscreen video is showing. onKeyDown and both custom-view callbacks
	 * branch on it.
	 */
	View xCustomView;
	FrameLayout videoview;

	/**
	 * Fixed form parameter sent with every photo upload.
	 */
	final Map<String, String> initParam() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("rpid", "1701191");
		return param;
	}

	/**
	 * 实体图片和手机相册Uri转换为File
	 */
	@SuppressLint("NewApi")
	private File uri2File(Uri uri) {
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				return getFile4UriKITKATUp(uri);
			} catch (Exception e) {
				return getFile4Uri(uri);
			}
		} else {
			return getFile4Uri(uri);
		}
	}

	private File getFile4Uri(Uri uri) {
		String data = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			// A null cursor raises NullPointerException, which switches to
			// UmeFiles.getImageAbsolutePath. An empty path yields null, and PhotoPathThread
			// reports that as a selection error.
			Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index != -1 && cursor.moveToFirst()) {
				data = cursor.getString(column_index);
			}
			if (Build.VERSION.SDK_INT < 14) {
				cursor.close();
			}
		} catch (NullPointerException e) {
			data = UmeFiles.getImageAbsolutePath(WebViewActivity.this, uri);
		}
		return TextUtils.isEmpty(data) ? null : new File(data);
	}

	@SuppressLint("NewApi")
	private File getFile4UriKITKATUp(Uri uri) {
		// A document id like "image:42" splits into ["image", "42"], and "42" is looked up as _id
		// in the external images table. No matching row returns null.
		final String id = DocumentsContract.getDocumentId(uri);
		final String[] split = id.split(":");
		String selection = null;
		String[] selectionArgs = null;
		final String[] filePathColumn = { MediaStore.Images.Media.DATA };
		final String imageOrderBy = null;
		Uri uri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		selection = "_id=?";
		selectionArgs = new String[] { split[1] };

		Cursor imageCursor = null;
		try {
			imageCursor = getApplicationContext().getContentResolver().query(uri2, filePathColumn, selection, selectionArgs, imageOrderBy);
			int columnIndex = imageCursor.getColumnIndex(filePathColumn[0]);
			if (imageCursor.moveToFirst()) {
				String imagePath = imageCursor.getString(columnIndex);
				return new File(imagePath);
			}
		} finally {
			if (imageCursor != null) {
				imageCursor.close();
			}
		}
		return null;
	}

	/**
	 * Resolves a gallery or thumbnail result into temp1.jpg, then posts the path to handler. A
	 * missing image shows a toast and stops without uploading.
	 */
	private class PhotoPathThread extends Thread
	{

		private Intent data;

		public PhotoPathThread(Intent data) {
			this.data = data;
		}

		@Override
		public void run() {
			Uri uri = null;
			Bitmap bitmap = null;
			String path;
			if (this.data != null) {
				uri = this.data.getData();
			}
			if (uri == null) {
				Bundle bundle = null;
				if (this.data != null) {
					bundle = this.data.getExtras();
				}
				// Without a URI, the only usable result is the thumbnail bitmap in the "data"
				// extra. It is written to temp.jpg by savePhoto and then resized like a camera
				// capture.
				if (bundle != null && bundle.get("data") != null) {
					File file1 = new File(StoragePaths.TEMP_DIR + "temp.jpg");
					File file = new File(StoragePaths.TEMP_DIR + "temp1.jpg");
					path = file.getAbsolutePath();
					bitmap = (Bitmap) bundle.get("data");
					savePhoto(bitmap);
					CameraUtil.resizePicture(file1.getAbsolutePath(), path, 480f, 320f, 70);
				} else {
					Toast.makeText(getApplicationContext(), "选择图像错误", Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				File file = new File(StoragePaths.TEMP_DIR + "temp1.jpg");
				path = file.getAbsolutePath();

				File picked = uri2File(uri);
				if (picked == null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "选择图像错误", Toast.LENGTH_SHORT).show();
						}
					});
					return;
				}
				CameraUtil.resizePicture(picked.getAbsolutePath(), path, 480f, 320f, 70);
			}

			Message message = handler.obtainMessage();
			message.obj = path;
			message.sendToTarget();
		}
	}

	/**
	 * 下载分享图标并缓存.
	 */
	private class GetShareBmpThread extends Thread
	{

		/**
		 * Passed through to shareHandler so the share resumes with the same target after the
		 * download.
		 */
		private int what;

		public GetShareBmpThread(int what) {
			this.what = what;
		}

		@Override
		public void run() {
			super.run();
			ByteArrayOutputStream baos = null;

			try {
				URL url = new URL(shareiconURL);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(3 * 1000);
				conn.setReadTimeout(3 * 1000);
				conn.setInstanceFollowRedirects(true);// 允许http重定向跳转
				Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				bitmap.recycle();
				PreferenceUtils.putString("share_image", Base64.encodeToString((baos).toByteArray()));
				shareHandler.sendEmptyMessage(what);
			} catch (Exception e_1) {
				e_1.printStackTrace();
				PreferenceUtils.putString("share_image", null);
				shareHandler.sendEmptyMessage(what);
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e_1) {
						e_1.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Writes the bitmap as PNG bytes into temp.jpg, whatever the file extension says, so the
	 * resize step can read it. Errors are only printed.
	 */
	private void savePhoto(Bitmap bmp) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);

			BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(new File(StoragePaths.TEMP_DIR + "temp.jpg")));

			// 调用close()会强制flush，避免有未写入的数据， flush()也有同样效果
			os.write(baos.toByteArray());
			baos.close();
			os.flush();
			os.close();
		} catch (Exception e_1) {
			e_1.printStackTrace();
		}
	}
}
