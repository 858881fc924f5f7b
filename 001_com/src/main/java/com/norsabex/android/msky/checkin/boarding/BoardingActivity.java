/*
 * Mobile check-in screen that shows airline check-in pages in a WebView. It builds a check-in URL
 * from intent extras and posts it with OkGo to a callback that is given this activity.
 * LoadPageTask fetches pages off the main thread with Apache HttpClient and carries cookies and
 * the Referer from one successful request to the next through the httpClient and referer fields.
 * Fetched HTML can have text swapped and scripts appended from boardingInfo.getJsStrs(), consumed
 * in order through jsIndex. The result is then loaded with boardingInfo's base URL, and page
 * scripts can reach this activity under the name "norsabex".
 */
package com.norsabex.android.msky.checkin.boarding;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.Whitelist;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sBoarding;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cBoarding;
import com.norsabex.android.msky.util.CommonUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.htmlparser.jericho.Source;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class BoardingActivity extends AbstractActivity {
	/**
	 * URL of the last request that returned 200, sent as the Referer header on the next fetch.
	 */
	String referer;
	/**
	 * Client from the last successful fetch; each new request builds a fresh client but reuses
	 * this one's cookie store, so session cookies carry across steps.
	 */
	private DefaultHttpClient httpClient;
	WebView webView;
	S2cBoarding boardingInfo;
	/**
	 * Form fields for the next fetchPost; they are cleared once sent, so the following POST goes
	 * without a body.
	 */
	private JSONObject postParams;
	private String passengerName;
	private String idNo;
	private String phone;

	private String formUrl;
	/**
	 * Text replaced in every fetchPost response; LoadPageTask action 1 sets this pair from the
	 * next two script strings.
	 */
	private String replaceFrom;
	private String replaceTo;

	private String ticketNo;
	private String startCity;

	private final Handler loadingHandler = new LoadingHandler(this);
	Handler messageHandler = new HomeCurTripFragmentPresenterImpl(this);
	LinearLayout webContainer;
	ImageView errorImage;
	ImageView errorImageDown;

	private C2sBoarding boardingRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sina_webview);
		initViews();
		requestBoardingUrl();
	}

	final void loadPage(String pageUrl) {
		Whitelist.loadUrl(getApplicationContext(), webView, pageUrl);
	}

	final void loadHtml(String pageUrl, String html) {
		Whitelist.loadDataWithBaseURL(getApplicationContext(), webView, pageUrl, html,"text/html", "utf-8", null);
	}

	private void sendPost(String url) {
		// The loading indicator is shown here; LoadPageTask.showResult and
		// PageWebViewClient.onPageFinished both dismiss it.
		ActivityUtil.showLoading(BoardingActivity.this, new Handler());
	     ((PostRequest)OkGo.post(url).tag(this)
	           .upBytes(null)
	           .cacheKey("cacheKey")
	           .cacheMode(CacheMode.NO_CACHE)
	     ).execute(new PostCallback(BoardingActivity.this));
	 }

	private void requestBoardingUrl() {
		Intent intent = getIntent();
		passengerName = CommonUtil.nullToEmpty(intent.getStringExtra("name"));
		idNo = CommonUtil.nullToEmpty(intent.getStringExtra("certNo"));
		phone = CommonUtil.nullToEmpty(intent.getStringExtra("mobile"));
		ticketNo = CommonUtil.nullToEmpty(intent.getStringExtra("tktNo"));
		startCity = CommonUtil.nullToEmpty(intent.getStringExtra("deptCity"));
		StringBuilder sb = new StringBuilder(AppContext.webBaseUrl);
		// Type 2 selects the self check-in path, and a missing extra falls to the other branch.
		// Absent string extras append the literal text "null".
		if (intent.getIntExtra("type", 1) == 2) {
			// The query starts with "?&", so the first real parameter follows an empty one.
			sb.append("checkinforself?");
			sb.append("&certType=").append(intent.getStringExtra("certType"));
			sb.append("&airline=").append(intent.getStringExtra("airline"));
			sb.append("&mobile=").append(intent.getStringExtra("mobile"));
			sb.append("&name=").append(intent.getStringExtra("name"));
			sb.append("&deptCity=").append(intent.getStringExtra("deptCity"));
			sb.append("&flightNo=").append(intent.getStringExtra("flightNo"));
			sb.append("&flightDate=").append(intent.getStringExtra("flightDate"));
			sb.append("&destCity=").append(intent.getStringExtra("destCity"));
			sb.append("&tktNo=").append(intent.getStringExtra("tktNo"));
			sb.append("&coupon=").append(intent.getStringExtra("coupon"));

			// Missing numeric extras default to 0 and are still sent, unlike in the other branch.
			sb.append("&cid=").append(intent.getIntExtra("cid", 0));
			sb.append("&uid=").append(intent.getLongExtra("uid", 0));
			sb.append("&sid=").append(intent.getStringExtra("sid"));
			sendPost(sb.toString());
		} else {
			sb.append("checkinforother?");
			sb.append("cid=").append(intent.getIntExtra("cid", 0));
			long uid = intent.getLongExtra("uid", 0);
			// uid and sid are added only when present, so the shortest URL ends in
			// "checkinforother?cid=0".
			if (uid != 0)
				sb.append("&uid=").append(uid);
			String sid = intent.getStringExtra("sid");
			if (!TextUtils.isEmpty(sid))
				sb.append("&sid=").append(sid);

			sendPost(sb.toString());
		}
	}

	private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("手机值机");
	}

	@SuppressLint("JavascriptInterface")
	private void initViews() {
		initTitleBar();
		errorImage = (ImageView) findViewById(R.id.iv_webview_error);
		errorImageDown = (ImageView) findViewById(R.id.iv_webview_error_down);
		webContainer = (LinearLayout) findViewById(R.id.ll_sina_webview);
		webView = (WebView) findViewById(R.id.webview_sina);
		webView.getSettings().setJavaScriptEnabled(true);
		// Together with the wide viewport, the smallest initial scale makes the page start zoomed
		// out to fit.
		webView.setInitialScale(1);
		webView.getSettings().setUseWideViewPort(true);
		webView.addJavascriptInterface(this, "norsabex");
		webView.setWebChromeClient(new BoardingChromeClient(this));
		webView.setWebViewClient(new PageWebViewClient());

	}

	public void goback() {
		finish();
	}

	/**
	 * Runs in the background from LoadPageTask action 2. It GETs every URL in order after filling
	 * placeholders and keeps only the last page; any failed fetch returns null at once. If the
	 * last page contains the error code, the failure is reported and null is returned. With no
	 * URLs the result is null.
	 */
	public String fetchFirstValidPage() {
		String pageHtml = null;
		List<String> urls = boardingInfo.getUrls();
		if (urls != null) {
			for (String url : urls) {
				pageHtml = fetchGet(fillPlaceholders(url));
				if (pageHtml == null)
					return null;
			}
		}
		if (pageHtml != null && pageHtml.contains(boardingInfo.getErrcode())) {
			reportError();
		} else {
			return pageHtml;
		}

		return null;
	}

	private void reportError() {
		ErrorCallback errorCallback = new ErrorCallback(this);
		OkHttpWrapper okhttp = new OkHttpWrapper(this);
		okhttp.setCallBack(errorCallback);
		okhttp.request(Object.class, "200256", false, boardingRequest, 2, "1.0");
	}

	/**
	 * Fills #name#, #tickno#, #phone#, #startCity# and #idNo# with passenger data; only the name
	 * is URL-encoded. Example: "?n=#name#&t=#tickno#" with name "Li Lei" and ticket "123" becomes
	 * "?n=Li+Lei&t=123".
	 */
	private String fillPlaceholders(String url) {
		String pageUrl = url.replace("#name#", URLEncoder.encode(passengerName)).replace("#tickno#", ticketNo)
				.replace("#phone#", phone).replace("#startCity#", startCity).replace("#idNo#", idNo).trim();
		return pageUrl;
	}

	private int jsIndex;
	int step;

	/**
	 * Runs from LoadPageTask action 1. It POSTs the first URL, takes a query fragment from that
	 * page's Form1 action, then POSTs each remaining URL with "&" plus that fragment appended,
	 * keeping only the last page. Any empty response or missing fragment returns null.
	 */
	public String fetchBoardingPage() {
		String pageHtml = null;
		List<String> urls = boardingInfo.getUrls();
		if (urls != null && urls.size() > 0) {
			pageHtml = fetchPost(fillPlaceholders(urls.get(0)));
			if (StringUtils.isEmpty(pageHtml))
				return null;

			String formAction = extractFormAction(pageHtml);
			if (StringUtils.isEmpty(formAction))
				return null;
			for (int i = 1; i < urls.size(); i++) {
				pageHtml = fetchPost(fillPlaceholders(urls.get(i)).concat("&".concat(formAction)));
				if (StringUtils.isEmpty(pageHtml))
					return null;
			}
		}
		
		if (pageHtml != null && pageHtml.contains(boardingInfo.getErrcode())) {
			reportError();
		} else {
			// Needs two unused script strings: the first is the text to find and the second its
			// replacement. Arguments are evaluated left to right, so jsIndex i and then i+1 are
			// read. Example: with jsIndex 2 and five strings, string 2 becomes string 3 and
			// jsIndex ends at 4.
			if (!TextUtils.isEmpty(pageHtml) && (boardingInfo.getJsStrs() != null && boardingInfo.getJsStrs().size() >= jsIndex + 2)) {
				pageHtml = pageHtml.replace(boardingInfo.getJsStrs().get(jsIndex++), boardingInfo.getJsStrs().get(jsIndex++));
			}
			return pageHtml;
		}
		
		return null;
	}

	/**
	 * Keeps the Form1 action text from the first "?" up to, but not including, the first "&". For
	 * "/a.aspx?sid=7&x=1" this gives "?sid=7". A missing form, attribute or character throws, and
	 * the catch turns that into null.
	 */
	private String extractFormAction(String pageHtml) {
		String form = null;
		try {
			String value = new Source(pageHtml).getElementById("Form1").getAttributeValue("action");
			form = value.substring(value.indexOf("?"), value.indexOf("&"));
		} catch (Exception e) {
		}
		return form;
	}

	/**
	 * Only a 200 response updates referer and httpClient and returns the body; any other status or
	 * exception gives null.
	 */
	private String fetchGet(String url) {
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			if (httpClient != null)
				client.setCookieStore(httpClient.getCookieStore());
			if (referer != null)
				get.setHeader("Referer", referer);
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				this.referer = url;
				this.httpClient = client;
				HttpEntity entity = response.getEntity();
				String ret = EntityUtils.toString(entity);
				return ret;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private String fetchPost(String url) {
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(url);
			// Every POST is sent with a desktop Internet Explorer User-Agent string.
			post.setHeader("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; WOW64; Trident/5.0)");
			if (httpClient != null)
				client.setCookieStore(httpClient.getCookieStore());
			if (referer != null)
				post.setHeader("Referer", referer);
			if (postParams != null) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				Iterator<String> it = postParams.keys();
				while (it.hasNext()) {
					String key = it.next();
					// Each value is cast to String, so a non-string JSON value throws, and the
					// outer catch turns that into a null result.
					String value = (String) postParams.get(key);
					params.add(new BasicNameValuePair(key, value));
				}
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				postParams = null;
			}
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				this.referer = url;
				this.httpClient = client;
				HttpEntity entity = response.getEntity();
				String ret = EntityUtils.toString(entity);
				// replaceFrom and replaceTo must already be set, as action 1 does; a null
				// replaceFrom makes replace throw, and the catch then returns null.
				return ret.replace(replaceFrom, replaceTo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Background loader chosen by its single integer: 1 runs the POST sequence, 2 the GET
	 * sequence, 3 a POST of formUrl and 4 a GET of formUrl. Any other value loads nothing.
	 */
	class LoadPageTask extends AsyncTask<Integer, Void, String> {

		@Override
		protected String doInBackground(Integer... params) {
			int action = params[0];
			String pageHtml = null;
			switch (action) {
			case 1:
				// Uses the next two script strings as the replacement applied to every POST
				// response in this run.
				replaceFrom = boardingInfo.getJsStrs().get(jsIndex++);
				replaceTo = boardingInfo.getJsStrs().get(jsIndex++);
				pageHtml = fetchBoardingPage();
				break;
			case 2:
				pageHtml = fetchFirstValidPage();
				break;
			case 3:
				pageHtml = fetchPost(formUrl);
				break;
			case 4:
				pageHtml = fetchGet(formUrl);
				break;
			default:
				break;
			}
			if (pageHtml != null) {
				// After a successful fetch, the next unused script string is wrapped in a script
				// tag, appended and consumed. Example with five strings and action 1 from jsIndex
				// 0: strings 0 and 1 are used here, 2 and 3 in fetchBoardingPage, and 4 is
				// appended, leaving jsIndex at 5.
				if (jsIndex < boardingInfo.getJsStrs().size()) {
					StringBuffer sb = new StringBuffer(pageHtml);
					sb.append(" <script>");
					sb.append(boardingInfo.getJsStrs().get(jsIndex).trim());
					sb.append("</script>");
					pageHtml = sb.toString();
					jsIndex++;
				}
			}
			return pageHtml;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread, so the WebView can be updated here.
			showResult(result);
		}

		protected void showResult(String result) {
			// An empty result only shows a toast and leaves the current page in place; either way
			// the loading indicator is dismissed.
			if (StringUtils.isEmpty(result)) {
				Toast.makeText(getApplicationContext(), R.string.read_data_err, Toast.LENGTH_SHORT).show();
			} else {
				loadHtml(boardingInfo.getBaseUrl(), result);
			}
			ActivityUtil.dismissLoading();
		}
	}

	class PageWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView follow every link itself rather than handing it
			// elsewhere.
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Every page start shows the loading indicator and every finish hides it, so in-page
			// navigation shows it as well.
			ActivityUtil.showLoading(BoardingActivity.this, new Handler());
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			ActivityUtil.dismissLoading();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}
	}

}
