/*
 * Hosts a web page in a WebView under a fixed title bar and lets the page call native code in two
 * ways: through methods on the object registered as "androidcallback", and through prompt() calls
 * carrying JSON that onJsPrompt sends to the login, phone and share-setting handlers. shareSetting
 * injects a window.jsInterface shim and calls the page's shareInfo() on many load events, so the
 * page can report share text, title, icon and link into fields that ShareDialog or the
 * gallery-save thread later use. A photo chosen from the page returns through onActivityResult, is
 * resized off the UI thread and uploaded, and the server's file key (or -1) is passed to the
 * page's callback function. The back key first leaves fullscreen video, then walks the WebView
 * history, then closes the activity.
 */
package com.norsabex.android.msky.activity.util;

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
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sChangeSeat;
import cn.hx.msky.mob.p1.c2s.param.C2sPaCheckIns;
import cn.hx.msky.mob.p1.s2c.data.S2cUploadFile;

import com.braranor.android.lib.common.util.CameraUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.account.LoginActivity;
import com.norsabex.android.msky.activity.boarding.CkiResultActivity;
import com.norsabex.android.msky.data.JSParamInf;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.dialog.ProgressUtil;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.braranor.android.lib.common.util.Base64;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.util.ShareDialog;
import com.norsabex.android.msky.view.SystemTitle;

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

public class WebViewActivity extends AbstractActivity implements View.OnClickListener {
//固定标题头的页面，
	Gson gson = new GsonBuilder().create();

	private static int DIALOG_REQUEST_CALL = 2;

	// 控件
	SystemTitle systemTitle; // 标题
	WebView webView; // 页面主体
    ProgressBar webbar; //进度条
	Button regist_button;
	Context context;
	TextView system_title;

	// 数据
	String url;
	String title;
	String sharestring;
	String shareiconURL;
	private String sharetitle;
	ShareDialog mShareTwitterUtil;

	/**
	 * Read from the "closebtn" intent extra in initPanel; when true, regist_button starts out as a
	 * second close button.
	 */
	private boolean showCloseBtn;
	
	// 全屏视频播放
	View xCustomView;
	WebChromeClient.CustomViewCallback xCustomViewCallback;
	FrameLayout videoview;
	private Dialog dialog;

	/**
	 * isRun is set to true inside the save thread and is cleared only in share(). Each later save
	 * therefore first interrupts the previous thread object and drops it before building a new
	 * one.
	 */
	private Thread save2DecodeThread;
	boolean isRun;

	/**
	 * Receives the share-menu index chosen in onClick, posted by GetShareBmpThread once the icon
	 * download has finished or failed. It runs share() on the main thread so the dialog can be
	 * shown.
	 */
	Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			share(msg.what);
		};
	};

	/**
	 * what 3 opens the network settings screen. what 999 is posted by the gallery-save thread, and
	 * the toast is shown here because the worker thread cannot show it.
	 */
	Handler flowHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Bundle bundle = msg.getData();
			int reqId = bundle.getInt("requestid");
			switch (msg.what) {
			case 3:
				showNetSetting();
				break;
			case 999:
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(getApplicationContext(), "已保存到您的相册中", 0)
						.show();
				break;
			default:
				break;
			}
		};
	};

	// 事件

	public class CallBack {

		/**
		 * Deletes any old temp.jpg first, so onActivityResult can tell a camera capture (which
		 * writes that file through EXTRA_OUTPUT) from a gallery pick (which leaves it absent). The
		 * chooser offers the gallery as the main intent and the camera as an extra option. Both
		 * return with request code 101.
		 */
		@JavascriptInterface
		public void getPhoto() {

			File tmp = new File(StoragePaths.cachePath + "temp.jpg");
			if (tmp.exists())
				tmp.delete();
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			Intent intent_photo = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			intent_photo.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(StoragePaths.cachePath + "temp.jpg")));
			intent_photo.putExtra("noFaceDetection", true);

			Intent chooser = Intent.createChooser(intent, null);
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					new Intent[] { intent_photo });

			startActivityForResult(chooser, 101);

		}

		/**
		 * Receives the page's check-in data and passes it unchanged to doCheckIn, which opens the
		 * result screen.
		 */
		@JavascriptInterface
		public void ckiPaRequest(final String paCideCadre) { // check in 登机请求
			Logger.info("ckiPaRequest:", paCideCadre);
			doCheckIn(paCideCadre);
		}

		@JavascriptInterface
		public void closeWebView() {
			WebViewActivity.this.finish();
		}

		/**
		 * JavascriptInterface methods are called on a WebView background thread, and
		 * WebView.loadUrl must run on the UI thread, so shareSetting is posted there.
		 */
		@JavascriptInterface
		public void refreshData() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					shareSetting();
				}
			});
		}
	}

	/**
	 * Does nothing when the intent has no extras. Otherwise the "c2s" extra must be present; the
	 * page data is copied into it and forwarded to CkiResultActivity. When "resource" is 2, which
	 * is also its default, the "c2sChangeSeat" extra is read and forwarded as well. This activity
	 * then finishes, so back does not return to the page.
	 */
	public void doCheckIn(final String paCideCadre) {
		if (getIntent().getExtras() != null) {

			C2sPaCheckIns c2sPaCheckIns = (C2sPaCheckIns) getIntent()
					.getSerializableExtra("c2s");
			C2sChangeSeat changeSeat = (C2sChangeSeat) getIntent()
					.getSerializableExtra("c2sChangeSeat");
			int resource = getIntent()
					.getIntExtra(
							"resource",
							2);
			c2sPaCheckIns.setDataFromH5(paCideCadre);
			Intent i = new Intent();
			i.setClass(WebViewActivity.this, CkiResultActivity.class);
			i.putExtra("c2s", c2sPaCheckIns);
			i.putExtra("resource", resource);

			if (resource == 2) {
				changeSeat.setDataFromH5(paCideCadre);
				i.putExtra("c2sChangeSeat", changeSeat);
				i.putExtra("resource",
						2);
			}
			startActivity(i);
			finish();
		}
	}


	/**
	 * Shared by the WebView and onKeyDown, which calls onHideCustomView directly to leave
	 * fullscreen video on back.
	 */
	private WebChromeClient wcclient = new WebChromeClient() {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			// The title text is replaced only by a non-empty page title; otherwise the "title"
			// extra set in initPanel stays.
			shareSetting();
			if (!TextUtils.isEmpty(title)) {
				system_title.setText(title);
			}
	
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin,
				final GeolocationPermissions.Callback callback) {
			super.onGeolocationPermissionsShowPrompt(origin, callback);
			// The WebView waits on callback until the dialog from DialogUtil answers it with the
			// user's choice for this origin.
			DialogUtil.showGeolocationPrompt(WebViewActivity.this, origin, callback);
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// shareSetting runs on every progress tick so the shim is present before the page
			// needs it; repeats are harmless because the script checks for an existing
			// window.jsInterface.
			shareSetting();
			 webbar.setProgress(newProgress);
		}

		// The shim's onNativeFunction calls prompt() with JSON such as
		// {"obj":"jsInterface","func":"shareFlag","args":["1",null,null]}. Only messages
		// containing "jsInterface" are handled. The func name selects a handler, args[0] is its
		// input, and the value passed to confirm becomes prompt()'s return. Traced: shareFlag("1")
		// shows the share button, and prompt() returns "true". An unknown func gets no confirm,
		// only the cancel below.
		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, android.webkit.JsPromptResult result) {
			JSParamInf jsp = null;
			boolean flag = false;
			if (!TextUtils.isEmpty(message) && message.contains("jsInterface")) {
				jsp = gson.fromJson(message, JSParamInf.class);

				if (jsp != null) {
					if (jsp.getFunc().equals("goLogin")) {
						if (goLogin()) {
							result.confirm("true");
						} else {
							result.confirm("false");
						}
					} else if (jsp.getFunc().equals("goTel")
							&& jsp.getArgs().length > 0) {
						if (goTel(jsp.getArgs()[0])) {            
							result.confirm("true");
						} else {
							result.confirm("false");
						}
					} else if (jsp.getFunc().equals("shareString")) {
						if (shareString(jsp.getArgs()[0])) {
							result.confirm("true");
						} else {
							result.confirm("false");
						}
					} else if (jsp.getFunc().equals("shareFlag")) {
						if (shareFlag(jsp.getArgs()[0])) {
							result.confirm("true");
						} else {
							result.confirm("false");
						}
					} else if (jsp.getFunc().equals("shareIcon")) {
						if (shareIcon(jsp.getArgs()[0])) {
							result.confirm("true");
						} else {
							result.confirm("false");
						}
					}

					else if (jsp.getFunc().equals("shareTitle")) {
						if (shareTitle(jsp.getArgs()[0])) {
							result.confirm("true");
						} else {
							result.confirm("false");
						}
					} else if (jsp.getFunc().equals("shareUrl")) {
						if (shareUrl(jsp.getArgs()[0])) {
							result.confirm("true");
						} else {
							result.confirm("false");
						}
					}
				}
				// 设置 confirm/cancel 之后结束
				result.cancel();
				// Returning true tells the WebView this prompt was handled here, so no prompt
				// dialog is shown. Any other prompt returns false and gets the default handling.
				flag = true;
			}
			return flag;
		};

		// The message is only printed, and cancelling the result makes the page's confirm() return
		// false.
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			System.out.println(message);
			result.cancel();
			return false;
		};

		// 视频播放相关的方法

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// 播放相关的方法
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// Orientation and WebView visibility change before the duplicate check below, so a
			// second request still leaves the screen in landscape with the page hidden.
			webView.setVisibility(View.GONE);
			// A second fullscreen view is refused by telling its callback at once that it was
			// hidden. The view already shown stays.
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			// The video view and its callback are kept so onHideCustomView can detach the view and
			// notify the player.
			videoview.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			videoview.setVisibility(View.VISIBLE);
		}

		// The null check makes repeated calls, for example from both the player and the back key,
		// do nothing after the first. The callback is told only after the view is removed and the
		// layout restored.
		@Override
		public void onHideCustomView() { // 隐藏视频播放相关的方法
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

	// //////////////////////////////////////////////////////////////
	//
	// 业务逻辑类
	//
	// //////////////////////////////////////////////////////////////
	final class PageClient extends WebViewClient {
		/**
		 * Returning false lets the WebView load the URL itself, which happens in debug mode or for
		 * hosts passing isAllowedHost. Any other URL is handed to the system with ACTION_VIEW; if
		 * no app can open it the exception is only printed. Returning true keeps the WebView from
		 * loading that URL.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (UserSession.debugMode || isAllowedHost(url)) {
				return false;
			}
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		/**
		 * Runs for every sub-resource, so the shim and the shareInfo() call are repeated often
		 * while a page loads.
		 */
		@Override
		public void onLoadResource(WebView view, String url) {
			//提前注入jsInterface
			shareSetting();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			//提前注入jsInterface
			shareSetting();
			webbar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			//提前注入jsInterface
			shareSetting();
			webbar.setVisibility(View.GONE);
		}

		/**
		 * Also fires for redirects and in-page history changes that may not give a new
		 * onPageStarted, so the shim is injected again here.
		 */
		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
			//重新定向
			shareSetting();
		}
	}

	// //////////////////////////////////////////////////////////////
	//
	// 内部功能函数
	//
	// //////////////////////////////////////////////////////////////

	private boolean isAllowedHost(String url) {
		try {
			String[] hostStr = new URL(url).getHost().split("\\.");
			return hostStr.length == 3
					&& "norsabex".equalsIgnoreCase(hostStr[1])
					&& "com".equalsIgnoreCase(hostStr[2]);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Only shows a dialog with the number as its message; the phone call starts through
	 * UserSession.callPhone only if the positive button is pressed. It returns true at once,
	 * before the user chooses, so the page always receives "true". It relies on the context field
	 * assigned in initPanel.
	 */
	final boolean goTel(final String args) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.string_forum_tel)
				.setMessage(args)
				.setPositiveButton(R.string.string_forum_tel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								UserSession.callPhone(args, WebViewActivity.this);
							}
						}).setNegativeButton(R.string.cancel, null).create().show();

		return true;
	}

	/**
	 * With no logged-in user (id <= 0) it opens LoginActivity with request code 100, and
	 * onActivityResult tells the page after a successful login. A logged-in user's id is sent to
	 * the page's loginSussecc function at once. It always returns true.
	 */
	final boolean goLogin() {
		if (UserSession.getUserId() <= 0) {
			Intent i = new Intent(WebViewActivity.this, LoginActivity.class);
			i.putExtra("fromActivity", "Web");
			startActivityForResult(i, 100);
		} else {
			if (webView != null && UserSession.getUserId() > 0) {
				webView.loadUrl("javascript:loginSussecc('"
						+ UserSession.getUserId() + "')");
			}
		}
		return true;
	}

	/**
	 * Must run after setContentView, because every view is looked up here. The WebView clients and
	 * JavaScript bridge are attached before loadUrl, so the first page already has them.
	 */
	private void initPanel() {

		systemTitle = (SystemTitle) findViewById(R.id.webview_title);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.backButton.setText("关闭");
		regist_button = (Button) findViewById(R.id.regist_button_b);
		systemTitle.requestFocus();
		system_title = (TextView) findViewById(R.id.system_title);

        webbar = (ProgressBar) findViewById(R.id.progress);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);// 支持WebView中javascript的处理逻辑
        // Java和JS互相调用的关键类
		webView.addJavascriptInterface(new CallBack(), "androidcallback");

		webView.setWebChromeClient(wcclient);

		// Scale 1 is far below fit-to-screen, and together with the wide viewport the page opens
		// zoomed out to its full width.
		webView.setInitialScale(1);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);

		webView.getSettings().setGeolocationEnabled(true);

		// 设置打开新窗口
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// 启用数据库
		webView.getSettings().setDomStorageEnabled(true);

		// 1024 * 1024 * 8 = 8,388,608 bytes of application cache, stored under the app's cache
		// directory.
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		String appCacheDir = WebViewActivity.this.getApplicationContext()
				.getCacheDir().getAbsolutePath();
		webView.getSettings().setAppCachePath(appCacheDir);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);

		webView.setWebViewClient(new PageClient());

		Intent i = getIntent();
		url = i.getStringExtra("url");
		title = i.getStringExtra("title");

		showCloseBtn = i.getBooleanExtra(
				"closebtn", false);
		// shareFlag can later point the same button at the share menu, which replaces this close
		// listener.
		if (showCloseBtn) {
			regist_button.setVisibility(View.VISIBLE);
			regist_button.setText("关闭");
			regist_button.setOnClickListener(systemBack);
		}

		system_title.setText(title);
		// The same three-label host rule as isAllowedHost. When the check fails and debug mode is
		// off, nothing is loaded and the WebView stays blank. A null url ends up here through the
		// printed exception with flag still false.
		boolean flag = false;
		try {
			String host = new URL(url).getHost();
			// 只加载umetrip.com的页面
			String[] hostStr = host.split("\\.");
			if (hostStr.length == 3
					&& "norsabex".equalsIgnoreCase(hostStr[1])
					&& "com".equalsIgnoreCase(hostStr[2])) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(UserSession.debugMode){
			webView.loadUrl(url);
		}else if(flag){
			webView.loadUrl(url);
		}
		
		// context is assigned only here, after the first loadUrl. goTel, the gallery scan and the
		// upload progress dialog read it.
		context = this;

		videoview = (FrameLayout) findViewById(R.id.videoLayout);

	}

	/**
	 * For back with no fullscreen video and with history, returning true does nothing here because
	 * dispatchKeyEvent performs goBack when the key is released. With no history, the page is
	 * blanked and the activity closes. With fullscreen video, back only leaves fullscreen. Every
	 * other key gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (xCustomView == null && webView.canGoBack()) {
				// 抬起时由dispatchKeyEvent返回上一页
			} else if (xCustomView == null) {
				webView.loadUrl("about:blank");
				finish();
			} else {
				wcclient.onHideCustomView();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		// Blanking the page before destruction stops whatever the page is still running or
		// playing.
		webView.loadUrl("about:blank");
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview);
		initPanel();
	}

	/**
	 * 原生调用h5的方法
	 */
	final void shareSetting() {
		// Defines window.jsInterface only when it is undefined, so repeated calls keep the
		// existing object. onNativeFunction wraps the function name and up to three arguments in
		// JSON tagged 'jsInterface', which is the marker onJsPrompt looks for. WebView.loadUrl
		// must be called on the UI thread.
		webView.loadUrl("javascript:(function JsAddJavascriptInterface_(){"
				+ "if (typeof(window.jsInterface)"
				+ "!='undefined') { console.log('window.jsInterface_js_interface_name is exist!!');} else {  "
				+ " window.jsInterface = {  "
				+ "       onNativeFunction:function(funct,arg0,arg1,arg2) { "
				+ "      return prompt(JSON.stringify({obj:'jsInterface',func:funct,args:[arg0,arg1,arg2]})); },"
				+ "};}" + "})()");
		// Asks the page to report its share data, which it sends back through the shim into the
		// share setters.
		webView.loadUrl("javascript:shareInfo()");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ShareDialog sees every result first, since its share flow may have started an activity
		// for a result.
		if (mShareTwitterUtil != null) {
			mShareTwitterUtil.handleActivityResult(requestCode, resultCode, data);
		}
		// Request 100 comes from goLogin. After a successful login, the page is told the user id
		// through loginSussecc and getshareinfo.
		if (resultCode == RESULT_OK && requestCode == 100) {
			// 登录成功后通知页面
			if (webView != null && UserSession.getUserId() > 0) {
				webView.loadUrl("javascript:loginSussecc('"
						+ UserSession.getUserId() + "')");
			}
			if (webView != null && UserSession.getUserId() > 0) {
				webView.loadUrl("javascript:getshareinfo('"
						+ UserSession.getUserId() + "')");
			}
		} else if (resultCode == RESULT_OK && requestCode == 101) {
			final File tempFile = new File(StoragePaths.cachePath + "temp.jpg");
			// getPhoto deleted temp.jpg before the chooser, so its presence means the camera wrote
			// it. Resizing runs on a worker thread, and the output path is posted to handler for
			// upload. A gallery result or a thumbnail-only result goes to PhotoPathThread instead.
			if (tempFile.exists()) {
				// 拍照返回，压缩后上传
				new Thread(new Runnable() {
					@Override
					public void run() {
						String path = new File(StoragePaths.cachePath
								+ "temp1.jpg").getAbsolutePath();
						CameraUtil.resizePicture(tempFile.getAbsolutePath(), path,
								480.0F, 320.0F, 70);
						Message msg = handler.obtainMessage();
						msg.obj = path;
						msg.sendToTarget();
					}
				}).start();
			} else {
				new PhotoPathThread(data).start();
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = true;
		// Only the release of back with history is taken here. The press still reaches onKeyDown
		// through super, where it is deliberately ignored for this case.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP
				&& webView.canGoBack()) {
			webView.goBack();
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		// Each share-menu choice first downloads the share icon on a GetShareBmpThread. That
		// thread then posts the choice index to shareHandler, which calls share().
		if (v.getId() == R.id.regist_button_b) {
			dialog = new AlertDialog.Builder(this).setItems(R.array.share,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog2, int which) {
							dialog2.dismiss();
							Thread t = new GetShareBmpThread(which);
							t.start();

						}
					}).create();
			dialog.show();
		}
	}

	// 设置分享按钮是否显示
	protected boolean shareFlag(String arg0) {
		// "1" turns the button into a share button; any other value, including null, hides it.
		// INVISIBLE keeps its space in the title bar.
		if ("1".equals(arg0)) {
			regist_button.setVisibility(View.VISIBLE);
			regist_button.setText("分享");
			regist_button.setOnClickListener(this);
		} else {
			regist_button.setVisibility(View.INVISIBLE);
		}
		return true;
	}

	// 设置分享内容里的string信息
	protected boolean shareString(String arg0) {
		// Kept for ShareDialog as the share text and also used as the gallery image title in the
		// save thread.
		sharestring = arg0;
		return true;
	}

	/**
	 * Stored URL of the icon that GetShareBmpThread downloads before each share.
	 */
	protected boolean shareIcon(String arg0) {
		shareiconURL = arg0;
		return true;
	}

	/**
	 * Stored for ShareDialog; share() falls back to the intent title when it is empty.
	 */
	protected boolean shareTitle(String arg0) {
		sharetitle = arg0;
		return true;
	}

	protected boolean shareUrl(String arg0) {
		try {
			url = URLDecoder.decode(arg0, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return true;
	}

	//调用分享
	final void share(final int which) {
		// Menu index 4 saves the downloaded icon to the gallery. Other indices are mapped to
		// ShareDialog ids: 1 becomes 2, 2 becomes 3, and 0 and 3 pass through unchanged.
		if (which == 4) {
			// 保存图片
			if (isRun) {
				// 将这些线程全部杀死
				save2DecodeThread.interrupt();
				save2DecodeThread = null;
				isRun = false;
			}
			creatThread();
			save2DecodeThread.start();
		} else {
			int circleID = which;
			if (which == 2) {
				circleID = 3;
			} else if (which == 1) {
				circleID = 2;
			}

			// Falls back to the "title" extra when the page never sent shareTitle.
			if (TextUtils.isEmpty(sharetitle) == true) {//为了初始化参数检查，无参数时传title
				sharetitle = title;
			}

			// A new ShareDialog is made for every share and kept in the field so onActivityResult
			// can forward results to it.
			mShareTwitterUtil = new ShareDialog(
					WebViewActivity.this, sharestring, sharetitle, url);
			mShareTwitterUtil.share(circleID);
		}
	}

	/**
	 * Builds the save thread without starting it; share() starts it. The image is the Base64
	 * string GetShareBmpThread stored under "share_image". It is cleared right after reading so it
	 * is used only once, decoded, and inserted into MediaStore with sharestring as its title. A
	 * media rescan is then requested, by broadcast below SDK 19 and through MediaScannerConnection
	 * otherwise, and 999 is posted to flowHandler.
	 */
	@SuppressLint("NewApi")
	private void creatThread() {
		save2DecodeThread = new Thread() {
			@SuppressLint("NewApi")
			public void run() {
				super.run();
				if (!isRun) {
					isRun = true;

					String imageBase64String = PreferenceData.getMQCString(
							"share_image", null);
					PreferenceData.putMQCString(
							"share_image", null);
					Bitmap bitmap = null;
					if (imageBase64String != null) {
						byte[] imageBytes = Base64
								.decode(imageBase64String);
						bitmap = BitmapFactory
								.decodeByteArray(imageBytes, 0,
										imageBytes.length);
					}
					MediaStore.Images.Media.insertImage(getContentResolver(),
							bitmap, sharestring, "");
					// 最后通知图库更新
					if (CommonUtil.getSdkVersion() < 19) {
						WebViewActivity.this
								.sendBroadcast(new Intent(
										Intent.ACTION_MEDIA_MOUNTED,
										Uri.parse("file://"
												+ Environment
														.getExternalStorageDirectory())));
					} else {
						String[] paths = new String[] { "file://"
								+ Environment.getExternalStorageDirectory()
										.toString() };
						MediaScannerConnection.scanFile(context, paths, null,
								null);
					}
					if (bitmap != null) {
						bitmap.recycle();
					}
					flowHandler.sendEmptyMessage(999);
				}

			};
		};
	};

	// 下载分享图标

	class GetShareBmpThread extends Thread {
		/**
		 * The share-menu index, posted unchanged to shareHandler when the download ends.
		 */
		private int what;

		public GetShareBmpThread(int what) {
			this.what = what;
		}

		/**
		 * Fetches shareiconURL with 3 * 1000 = 3000 ms connect and read timeouts, re-encodes the
		 * bitmap as PNG and stores it Base64-encoded under "share_image". Any failure, including a
		 * null URL or an undecodable image, clears the preference instead. Both paths still post
		 * what, so the share goes ahead with or without an image.
		 */
		public void run() {

			super.run();
			Bitmap bitmap = null;
			ByteArrayOutputStream template = null;
			try {
				URL url = new URL(shareiconURL);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// 连接超时时间
				conn.setConnectTimeout(3 * 1000);
				// 获取服务器的数据超时时间
				conn.setReadTimeout(3 * 1000);
				// 设置是否自动执行Http重定向
				conn.setInstanceFollowRedirects(true);
				bitmap = BitmapFactory.decodeStream(conn.getInputStream());
				// 在内存流中压缩bitmap
				template = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, template);
				bitmap.recycle();
				PreferenceData.putMQCString(
						"share_image",
						Base64.encodeToString(template.toByteArray()));
				shareHandler.sendEmptyMessage(what);
			} catch (Exception e) {
				e.printStackTrace();
				PreferenceData.putMQCString(
						"share_image", null);
				shareHandler.sendEmptyMessage(what);
			} finally {
				try {
					if (template != null)
						template.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Works for document URIs on API 19 and later: an id such as "image:42" is split at the colon,
	 * and "42" is looked up as a media _ID to read its DATA file path. It returns null when no row
	 * matches. A URI that is not a document, or an id without a colon, throws, and uri2File
	 * catches that.
	 */
	@SuppressLint("NewApi")
	private File getFile4UriKITKATUp(Uri selectedImageUri) {
		Cursor cursor = null;
		try {
			String wholeID = DocumentsContract.getDocumentId(selectedImageUri);

			// Split at colon, use second item in the array
			String id = wholeID.split(":")[1];
			String[] column = { MediaStore.Images.Media.DATA };

			cursor = getApplicationContext().getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column,
					MediaStore.Images.Media._ID + "=?", new String[] { id },
					null);

			int columnIndex = cursor.getColumnIndex(column[0]);
			if (cursor.moveToFirst()) {
				return new File(cursor.getString(columnIndex));
			} else {
				return null;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * Queries the given URI for the DATA column directly. It returns null when there is no cursor,
	 * no such column or no row. The cursor is closed here only below SDK 14.
	 */
	private File getFile4Uri(Uri selectedImageUri) {

		@SuppressWarnings("deprecation")
		Cursor cursor = managedQuery(
				selectedImageUri,
				new String[] { android.provider.MediaStore.Images.Media.DATA },
				null, null, null);
		if (cursor == null) {
			return null;
		}

		int column_index = -1;
		column_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);

		if (column_index == -1 || !cursor.moveToFirst()) {
			return null;
		}
		String selectImage = cursor.getString(column_index);
		if (Build.VERSION.SDK_INT < 14) {
			cursor.close();
		}
		return new File(selectImage);

	}

	@SuppressLint("NewApi")
	final File uri2File(Uri selectedImageUri) {
		File file = null;
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				file = getFile4UriKITKATUp(selectedImageUri);
			} catch (Exception e) {
				file = getFile4Uri(selectedImageUri);
			}
		} else {
			file = getFile4Uri(selectedImageUri);
		}

		return file;
	}

	/**
	 * Form fields sent with every upload by UploadPhotoTask: one fixed rpid entry.
	 */
	final Map<String, String> initParam() {

		Map<String, String> param = new HashMap<String, String>();
		param.put("rpid", "1701191");
		return param;
	}

	class PhotoPathThread extends Thread {
		private Intent data;

		public PhotoPathThread(Intent data) {
			this.data = data;
		}

		/**
		 * A gallery pick arrives as a URI and is resolved to a file before resizing into
		 * temp1.jpg. A camera result without a URI must carry a thumbnail Bitmap under "data",
		 * which savePhoto writes to temp.jpg before resizing. Either failure shows a toast on the
		 * UI thread and returns without uploading. On success the path is posted to handler.
		 */
		public void run() {
			Uri selectedImageUri = data.getData();
			String path = "";
			if (selectedImageUri != null) {// 系统图库
				path = new File(StoragePaths.cachePath
						+ "temp1.jpg").getAbsolutePath();
				File file = uri2File(selectedImageUri);
				if (file == null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "选择图像错误", 0).show();
						}
					});
					return;
				}
				CameraUtil.resizePicture(file
						.getAbsolutePath(), path,
						480.0F,
						320.0F, 70);

			} else {
				Bundle bundle = data.getExtras();// 拍照,要用intent接收,DATA字段来返回数据
				if (null == bundle
						|| bundle.get("data") == null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "选择图像错误", 0).show();
						}
					});
					return;
				}
				File fi = new File(StoragePaths.cachePath
						+ "temp.jpg");
				path = new File(StoragePaths.cachePath
						+ "temp1.jpg").getAbsolutePath();
				Bitmap bitmap = (Bitmap) bundle.get("data");
				savePhoto(bitmap);
				CameraUtil.resizePicture(fi.getAbsolutePath(), path,
						480.0F,
						320.0F, 70);
			}
			Message msg = handler.obtainMessage();
			msg.obj = path;
			msg.sendToTarget();
		}
	};

	/**
	 * Runs on the main thread so the progress dialog can be shown. It posts the file in msg.obj to
	 * serverUrl + "uploadFile" with initParam's fields, and UploadPhotoTask reports to
	 * uploadHandler.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ProgressHelper.show(context, new Handler());
			new UploadPhotoTask(getString(R.string.serverUrl)
					+ "uploadFile", new File(
					(String) msg.obj), initParam(), WebViewActivity.this,
					uploadHandler).start();

		};
	};

	/**
	 * Writes PNG bytes into temp.jpg, the file PhotoPathThread resizes next. Failures are only
	 * printed, so the resize then reads whatever the file holds.
	 */
	final void savePhoto(Bitmap bmp) {

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);

			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(new File(StoragePaths.cachePath
							+ "temp.jpg")));

			bos.write(baos.toByteArray());
			baos.close();
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The progress dialog is dismissed for every message. 1933, 1934 and 1935 make the page's
	 * callback receive -1. 1932 carries a JSON S2cUploadFile in the "data" extra, whose file key
	 * is passed as a quoted string: key "k1" yields javascript:callback('k1'). Other codes only
	 * dismiss the progress dialog.
	 */
	Handler uploadHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ProgressUtil.dismissProgress();
			switch (msg.what) {
			case 1933:
			case 1934:
			case 1935:
				webView.loadUrl("javascript:callback(" + -1 + ")");
				break;
			case 1932: {
				String arg = msg.getData().getString("data").toString();
				Gson gson = new GsonBuilder().create();

				S2cUploadFile su = gson.fromJson(arg, S2cUploadFile.class);
				webView.loadUrl("javascript:callback('" + su.getFilekey() + "')");
			}
				break;
			default:
				break;
			}
		};
	};

}
