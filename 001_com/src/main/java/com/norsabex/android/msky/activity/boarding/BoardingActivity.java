/*
 * Runs mobile check-in inside a WebView. onCreate reads the passenger details from the launching
 * Intent and builds a server URL: a self check-in URL with full flight details when type is 2,
 * otherwise a shorter URL that carries only client, user and session ids. It then shows a progress
 * indicator and starts a UrlLoadTask on a new thread. fetchPage and fetchPageWithScript walk the
 * URL list in checkinData, fill each template with fillTemplate, and fetch the pages through
 * getPage or postPage. Those two methods carry cookies and the Referer header from one successful
 * request to the next. If the final page contains the configured error code, a check-in failure is
 * reported and null is returned.
 */
package com.norsabex.android.msky.activity.boarding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.htmlparser.jericho.Source;

import com.norsabex.android.msky.app.entity.c2s.param.C2sBoarding;
import com.braranor.android.lib.common.s2c.S2cBoarding;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class BoardingActivity extends AbstractActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.setContentView(R.layout.boarding);
    	SystemTitle systemTitle = (SystemTitle)findViewById(R.id.system_titlebar);  
    	systemTitle.init();
    	systemTitle.setBackListener(systemBack);
    	systemTitle.requestFocus();
    	TextView title = (TextView)findViewById(R.id.title_name);
    	title.setText("手机值机");
    	
    	qrImage = (ImageView)findViewById(R.id.qr_imageview);
    	codeImage = (ImageView)findViewById(R.id.code_imageview);
    	contentLayout = (LinearLayout)findViewById(R.id.boarding_code);
    	webView = (WebView) findViewById(R.id.boarding_webview);
    	webView.getSettings().setJavaScriptEnabled(true);
    	webView.setInitialScale(1);
    	webView.getSettings().setUseWideViewPort(true);
    	// Registers this activity as the JavaScript object named norsabex, so scripts in the
    	// loaded pages can call into it.
    	webView.addJavascriptInterface(this, "norsabex");
    	webView.setWebChromeClient(new BoardingWebChromeClient(this));
		webView.setWebViewClient(new BoardingWebViewClient(this));
    	Intent intent = getIntent();
    	// Missing extras become empty strings, so the replace calls in fillTemplate never receive
    	// null.
    	passengerName = CommonUtil.nullToEmpty(intent.getStringExtra("name"));
    	idNo = CommonUtil.nullToEmpty(intent.getStringExtra("certNo"));
    	phone = CommonUtil.nullToEmpty(intent.getStringExtra("mobile"));
    	ticketNo = CommonUtil.nullToEmpty(intent.getStringExtra("tktNo"));
    	startCity = CommonUtil.nullToEmpty(intent.getStringExtra("deptCity"));
    	StringBuilder url = new StringBuilder(UserSession.serverUrl);
    	// The type defaults to 1, so any caller that does not pass type 2 gets the checkinforother
    	// URL.
    	int type = intent.getIntExtra("type", 1);
    	if (type == 2) {
    		// The query begins with "&" right after "?", for example
    		// "checkinforself?&certType=NI&airline=HU...".
    		url.append("checkinforself?");
    		url.append("&certType=").append(intent.getStringExtra("certType"));
    		url.append("&airline=").append(intent.getStringExtra("airline"));
    		url.append("&mobile=").append(intent.getStringExtra("mobile"));
    		url.append("&name=").append(intent.getStringExtra("name"));
    		url.append("&deptCity=").append(intent.getStringExtra("deptCity"));
    		url.append("&flightNo=").append(intent.getStringExtra("flightNo"));
    		url.append("&flightDate=").append(intent.getStringExtra("flightDate"));
    		url.append("&destCity=").append(intent.getStringExtra("destCity"));
    		url.append("&tktNo=").append(intent.getStringExtra("tktNo"));
    		url.append("&coupon=").append(intent.getStringExtra("coupon"));
    		url.append("&cid=").append(intent.getIntExtra("cid", 0));
    		url.append("&uid=").append(intent.getLongExtra("uid", 0));
    		url.append("&sid=").append(intent.getStringExtra("sid"));
    	} else {
    		url.append("checkinforother?");
    		// cid is always sent, while uid and sid are added only when set. For example, uid 42
    		// with an empty sid gives "checkinforother?cid=3&uid=42".
    		url.append("cid=").append(intent.getIntExtra("cid", 0));
    		long uid = intent.getLongExtra("uid", 0);
    		if (uid != 0) {
    			url.append("&uid=").append(uid);
    		}
    		String sid = intent.getStringExtra("sid");
    		if (!TextUtils.isEmpty(sid)) {
    			url.append("&sid=").append(sid);
    		}
    	}
    	String uri = url.toString();
    	// The page loading runs off the UI thread because getPage and postPage block on network
    	// I/O.
    	ProgressHelper.show(this, new Handler());
    	new Thread(new UrlLoadTask(this, uri)).start();
    }
    

    WebView webView;
    
    ImageView qrImage;
    
    ImageView codeImage;
    
    LinearLayout contentLayout;
    
    /**
     * replaceFrom and replaceTo are applied to every successful postPage body and must be non-null
     * by then. String.replace throws on null, and that exception is caught, turning the whole post
     * into a null result.
     */
    String replaceFrom;
    
    String replaceTo;
    
    Handler loadHandler = new BoardingActivityHandler(this);    
    
    /**
     * Holds the client from the last successful request. Its cookie store is handed to the next
     * request's fresh client, so the server session carries over from page to page.
     */
    private DefaultHttpClient httpClient;
    
    /**
     * The URL of the last successful request, which is sent as the Referer on the next one.
     */
    String referer;
    
    String lastUrl;
    
private C2sBoarding checkinRequest;

/**姓名**/
private String passengerName;

/**身份证**/
private String idNo;

/**手机号码**/
private String phone;

/**票号**/
private String ticketNo;

/**起飞机场**/
private String startCity;

/**
 * Supplies the URL templates, the error code and the optional script replacement pair. It must be
 * set before either fetch method runs, because both dereference it.
 */
S2cBoarding checkinData;
/** 网页中表单的数据**/
private JSONObject pendingParams;

//值机失败上报结果的处理
	private final Handler resultHandler =  new BoardingResultHandler(this); 
    
    /**
     * Only the name is URL-encoded, using the single-argument encode. For example,
     * "x?n=#name#&t=#tickno#" with ticket 7841234567890 becomes "x?n=<encoded
     * name>&t=7841234567890".
     */
    private String fillTemplate(String url) {
    	String newUrl = url.replace("#name#", URLEncoder.encode(passengerName))
    		 .replace("#tickno#", ticketNo)
    		 .replace("#phone#", phone)
    		 .replace("#startCity#", startCity)
    		 .replace("#idNo#", idNo);
    	return newUrl.trim();
    }
    
    private static String extractActionParams(String formPage) {
    	String params = null;
    	try {
    		// A page with no Form1 element, or with no action attribute, throws here. The catch
    		// then leaves params null.
    		String action = new Source(formPage).getElementById("Form1").getAttributeValue("action");
    		int start = action.indexOf("?");
    		// For the action "check.aspx?sid=ab12&step=2", start is 10 and end is 19, so params is
    		// "?sid=ab12". With no "&", end is -1, substring throws, and the result is null.
    		int end = action.indexOf("&");
    		params = action.substring(start, end);
    	} catch (Exception e) {
    		// 解析失败时返回null
    	}
    	return params;
    }
    
    /**
     * Creates a fresh client for each call but reuses the previous cookies. Only a 200 status
     * updates referer and httpClient and returns the body. Any other status or any exception
     * returns null and leaves the shared state as it was.
     */
    final String getPage(String url) {
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			if (httpClient != null) {
				CookieStore store = httpClient.getCookieStore();
				client.setCookieStore(store);
			}
			if (referer != null) {
				get.setHeader("Referer", referer);
			}
			HttpResponse response = client.execute(get);
        	int code = response.getStatusLine().getStatusCode();
			if (code == 200) {
				referer = url;
				httpClient = client;
				return EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
    }
    
    /**
     * Reports the failure without a progress dialog, sending checkinRequest as the payload. The
     * outcome is delivered to resultHandler.
     */
    private void showCheckinError() {
    	 BusinessRequest request = new BusinessRequest("checkinFailed", "200256", checkinRequest, 2);
		 doBusinessNoProgress(request, new BusinessCallback(256, this.getString(R.string.abnormal_data), null, resultHandler));
    }
    
    final String postPage(String url) {
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(url);
 			// Sends a fixed desktop browser User-Agent on posts only; getPage sends none.
 			post.setHeader("User-Agent",
			"Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; WOW64; Trident/5.0)");
			if (httpClient != null) {
				CookieStore store = httpClient.getCookieStore();
				client.setCookieStore(store);
			}
			if (referer != null) {
				post.setHeader("Referer", referer);
			}
			if (pendingParams != null) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				Iterator<String> keys = pendingParams.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					String value = (String)pendingParams.get(key);
					params.add(new BasicNameValuePair(key, value));
				}
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				pendingParams = null;
			}
			HttpResponse response = client.execute(post);
        	int code = response.getStatusLine().getStatusCode();
			if (code == 200) {
				referer = url;
				httpClient = client;
				String page = EntityUtils.toString(response.getEntity());
				return page.replace(replaceFrom, replaceTo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
    }
    
	/**
	 * Fetches each URL in order and keeps only the last page. Any failed step aborts with null. A
	 * null or empty list leaves page null, so the error-code check is skipped.
	 */
	public final String fetchPage() {
		String page = null;
		List<String> urls = checkinData.getUrls();
		if(urls != null){
			for (String url : urls) {
				page = getPage(fillTemplate(url));
				if (page == null) {
					return null;
				}
			}
		}
		if (page != null && page.contains(checkinData.getErrcode())) {
			showCheckinError();
			return null;
		}
		return page;
	}
    
	/**
	 * Posts the first URL on its own and takes the query from its form action. Each later URL gets
	 * "&" plus that query appended before it is posted. A blank page or a blank query at any step
	 * returns null.
	 */
	public final String fetchPageWithScript() {
		String page = null;
		List<String> urls = checkinData.getUrls();
		if (urls != null && urls.size() > 0) {
			String url = fillTemplate(urls.get(0));
			page = postPage(url);
			if (CommonUtil.isBlank(page)) {
				return null;
			}
			String params = extractActionParams(page);
			if (CommonUtil.isBlank(params)) {
				return null;
			}
			for (int i = 1; i < urls.size(); i++) {
				url = fillTemplate(urls.get(i));
				url  = url.concat("&".concat(params));
				page = postPage(url);
				if (CommonUtil.isBlank(page)) {
					return null;
				}
			}
		}
		if (page != null && page.contains(checkinData.getErrcode())) {	// 页面返回错误码时上报值机失败
			showCheckinError();
			return null;
		}
		if (!TextUtils.isEmpty(page)) {
			if (checkinData.getJsStrs() != null && checkinData.getJsStrs().size() >= 2) {	// 替换js片段
				// Only the first pair in the script list is used: element 0 is replaced by element
				// 1, and urlIndex ends at 2.
				urlIndex = 0;
				page = page.replace((CharSequence) checkinData.getJsStrs().get(urlIndex++), (CharSequence) checkinData.getJsStrs().get(urlIndex++));
			}
		}
		return page;
	}
	
	int urlIndex, jsIndex;
	
    public void goback() {
    	// Ends the activity, returning to whichever screen started it.
    	finish();
    }
}
