/*
 * Runs mobile check-in inside a WebView. onCreate sets up the title bar and a script-enabled
 * WebView that has a bridge to this activity. It then builds a server URL from intent extras and
 * POSTs it with OkGo; loadHandler either shows the error image or renders the returned HTML. A
 * second flow starts when statusHandler receives an S2cBoarding that holds URL templates and
 * script strings. PageLoadTask then fetches pages with Apache HttpClient off the main thread,
 * carrying cookies and the Referer from request to request, and loads the result with the next
 * script appended. The fields referer, httpClient, jsonData and jsStrIndex carry state between
 * these steps, so the steps depend on running in order.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cBoarding;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.Whitelist;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.webview.BaseWebView;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sBoarding;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机值机
 */
public class BoardingActivity extends AbstractActivity {

    private BaseWebView webView;
    /**
     * The server's description of the check-in site: URL templates, error marker, script strings,
     * base URL and starting referer. It is only set by statusHandler, and the fetch methods read
     * it without a null check.
     */
    private S2cBoarding boardingInfo;
    private C2sBoarding boardingRequest;
    /**
     * Form fields that page script sets through getJSData; httpPost sends them once as a
     * URL-encoded body and then clears them.
     */
    private JSONObject jsonData;
    private ImageView errorImage;
    private ImageView errorImageDown;
    private LinearLayout webContainer;
    private String startCity, passengerName, referer;
    private String idNo, phone, ticketNo;
    /**
     * The client from the last request that returned HTTP 200. Each new client copies its cookie
     * store, so session cookies carry across pages.
     */
    private DefaultHttpClient httpClient;
    /**
     * A replace pair taken from the script list by step 1 of runStep; httpPost replaces every
     * occurrence of the first string with the second in each successful response.
     */
    private String jsReplaceFrom, jsReplaceTo;
    private int taskType;
    /**
     * A cursor into boardingInfo.getJsStrs() that only moves forward. Step 1 takes a pair,
     * fetchAllPages may take another pair, and runStep then appends one more string as a script.
     */
    private int jsStrIndex;
    /**
     * The URL fetched directly by steps 3 and 4 of runStep.
     */
    private String pageData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sina_webview);
        initWebView();
        // This has to come after initWebView, because the response handler shows and hides views
        // that initWebView looks up.
        buildRequestUrl();
    }

    private void loadUrl(String url) {
        Whitelist.loadUrl(getApplicationContext(), webView, url);
    }

    private void loadHtml(String baseUrl, String data) {
        // The HTML goes in as text/html in UTF-8 with a null history URL, so relative links and
        // scripts in it resolve against baseUrl.
        Whitelist.loadDataWithBaseURL(getApplicationContext(), webView, baseUrl, data, "text/html", "utf-8", null);
    }

    private void postRequest(final String url) {
        // loadHandler closes this progress dialog whether the request succeeds or fails.
        SysProgress.showProgress(this, new Handler());
        OkGo.<String>post(url)//
                .tag(this)//
                .upBytes(null)//
                .cacheKey("cacheKey")//
                .cacheMode(CacheMode.NO_CACHE)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The callbacks hand their results to loadHandler as messages: what 1
                        // carries the response body and what 0 signals failure.
                        Message msg = loadHandler.obtainMessage();
                        msg.what = 1;
                        msg.obj = response.body();
                        msg.sendToTarget();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadHandler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * Because it is created as a field with no Looper argument, this Handler is bound to the
     * thread that builds the activity (the main thread), so its cases can update views.
     */
    private Handler loadHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    SysProgress.closeProgress();
                    // On failure, the container and the lower error image become visible, and the
                    // WebView content is left as it was.
                    webContainer.setVisibility(View.VISIBLE);
                    errorImageDown.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    SysProgress.closeProgress();
                    errorImage.setVisibility(View.GONE);
                    webContainer.setVisibility(View.GONE);
                    errorImageDown.setVisibility(View.GONE);
                    // The body is rendered under a fixed check-in base URL so that its relative
                    // links and scripts resolve against that site.
                    loadHtml("http://cki.example/checkin/", (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Stores the passenger fields as members for fillTemplate, turning null into an empty string,
     * and chooses the endpoint from the "type" extra, which defaults to 1.
     */
    private void buildRequestUrl() {
        Intent intent = getIntent();
        passengerName = CommonUtil.nullToEmpty(intent.getStringExtra("name"));
        idNo = CommonUtil.nullToEmpty(intent.getStringExtra("certNo"));
        phone = CommonUtil.nullToEmpty(intent.getStringExtra("mobile"));
        ticketNo = CommonUtil.nullToEmpty(intent.getStringExtra("tktNo"));
        startCity = CommonUtil.nullToEmpty(intent.getStringExtra("deptCity"));
        StringBuilder url = new StringBuilder(UmeSystem.base_url);
        // Only type 2 selects checkinforself, which appends every field from the intent. Any other
        // value, including a missing extra, takes the checkinforother branch.
        if (intent.getIntExtra("type", 1) == 2) {
            // The query begins with "?&", and values are appended without URL encoding. A missing
            // string extra becomes the text null; for example, no coupon gives "&coupon=null".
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
            url.append("&uid=").append(intent.getLongExtra("uid", 0L));
            url.append("&sid=").append(intent.getStringExtra("sid"));
            postRequest(url.toString());
        } else {
            url.append("checkinforother?");
            // cid is the first parameter here, so it has no leading &. uid is added only when it
            // is non-zero and sid only when it is non-empty; for example, cid 3, uid 0 and an
            // empty sid give "checkinforother?cid=3".
            url.append("cid=").append(intent.getIntExtra("cid", 0));
            long uid = intent.getLongExtra("uid", 0L);
            if (uid != 0)
                url.append("&uid=").append(uid);
            String cardNo = intent.getStringExtra("sid");
            if (!TextUtils.isEmpty(cardNo)) {
                url.append("&sid=").append(cardNo);
            }
            postRequest(url.toString());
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
    private void initWebView() {
        initTitleBar();
        errorImage = (ImageView) findViewById(R.id.iv_webview_error);
        errorImageDown = (ImageView) findViewById(R.id.iv_webview_error_down);
        webContainer = (LinearLayout) findViewById(R.id.ll_sina_webview);
        webView = (BaseWebView) findViewById(R.id.webview_sina);
        // Script is turned on for the check-in pages and the bridge, while saved form data, saved
        // passwords and file access are all turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        // An initial scale of 1 together with a wide viewport makes the page start at the smallest
        // zoom, so a wide page fits the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        // Exposes this activity to page script under the given name. On API 17 and up, only
        // methods marked @JavascriptInterface can be called from script.
        webView.addJavascriptInterface(BoardingActivity.this, "norsabex");
        // Below API 17 the platform adds these interfaces itself, so they are removed here.
        if (Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        webView.setWebViewClient(new BoardingWebViewClient());
    }

    /**
     * Keeps all navigation inside this WebView: each link goes back through loadUrl and Whitelist,
     * and each page load shows the progress dialog until that page finishes.
     */
    private class BoardingWebViewClient extends WebViewClient {

        @Override
        @JavascriptInterface
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            loadUrl(url);
            // Returning true tells the WebView not to load the URL itself, since loadUrl has
            // already started the load.
            return true;
        }

        @Override
        @JavascriptInterface
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            SysProgress.showProgress(BoardingActivity.this, new Handler());
        }

        @Override
        @JavascriptInterface
        public void onPageFinished(WebView view, String url) {
            SysProgress.closeProgress();
        }

        @Override
        @JavascriptInterface
        public void onLoadResource(WebView view, String url) {
        }
    }

    @JavascriptInterface
    public void goback() {
        finish();
    }

    @JavascriptInterface
    public void Notify_Android(String tel, String message) {
        Toast.makeText(this, "给：" + tel + " 发短信： " + message, Toast.LENGTH_LONG).show();
        Uri switchUri = Uri.parse("smsto:" + tel);
        Intent switchIntent = new Intent(Intent.ACTION_SENDTO, switchUri);
        switchIntent.putExtra("sms_body", message);
        startActivity(switchIntent);
    }

    /**
     * Step 2: GETs every URL template in order, filled with passenger data, with cookies and the
     * referer chained from one request to the next. A failed request aborts with null, and only
     * the last page is kept. If that page contains the error code, the server is notified and null
     * is returned, which showResult turns into an error toast.
     */
    public String fetchCheckinPage() {
        String checkinPage = null;
        List<String> urls = boardingInfo.getUrls();
        if (urls != null) {
            String url;
            for (String template : urls) {
                url = fillTemplate(template);
                checkinPage = httpGet(url);
                if (checkinPage == null) {
                    return null;
                }
            }
        }
        // This is reached with null when the URL list is null or empty.
        if (checkinPage == null) {
            return null;
        }
        // 如果内容包含错误代码，则向服务器告警并不显示内容
        if (checkinPage.contains(boardingInfo.getErrcode())) {
            reportError();
            return null;
        }
        return checkinPage;
    }

    /* 向服务器告警 */
    private void reportError() {
        // Sends the stored boarding request to a fixed pid with version 1.0; the reply is ignored.
        UmeHttp.requestFor(2).pid("200256").version("1.0").data(boardingRequest).request(new RequestCallback<Object>(this) {
            @Override
            public void onRequestSuccess(Object data, boolean fromCache) {
            }
        });
    }

    /**
     * Replaces the placeholders with passenger values. Only the name is URL-encoded (for example,
     * "Li Lei" becomes "Li+Lei"); ticket, phone, city and ID go in unchanged, and the result is
     * trimmed.
     */
    private String fillTemplate(String template) {
        return template.replace("#name#", URLEncoder.encode(passengerName)).replace("#tickno#", ticketNo)
                .replace("#phone#", phone).replace("#startCity#", startCity).replace("#idNo#", idNo).trim();
    }

    /** 依次POST所有地址，返回最后一个页面的内容 */
    public String fetchAllPages() {
        String allPages = null;
        String page;
        String query;
        List<String> urls = boardingInfo.getUrls();
        // A null or empty URL list returns null without sending any request.
        if (urls == null || urls.size() <= 0) {
            return allPages;
        }
        page = urls.get(0);
        page = fillTemplate(page);
        page = httpPost(page);
        if (Tools.isEmptyString(page)) {
            return allPages;
        }
        // The first response must contain a Form1 form with a usable action; otherwise the chain
        // stops and null is returned.
        query = extractFormQuery(page);
        if (Tools.isEmptyString(query)) {
            return allPages;
        }
        for (int i = 1; i < urls.size(); i++) {
            page = urls.get(i);
            page = fillTemplate(page);
            // Example: if Form1's action is "page.aspx?a=1&b=2", query is "?a=1", so each later
            // URL gets "&?a=1" appended.
            page = page.concat("&" + query);
            page = httpPost(page);
            if (Tools.isEmptyString(page)) {
                return allPages;
            }
        }
        // 如果内容包含错误代码，则向服务器告警并不显示内容
        if (page.contains(boardingInfo.getErrcode())) {
            reportError();
            return null;
        } else if (!TextUtils.isEmpty(page) && boardingInfo.getJsStrs() != null
                && boardingInfo.getJsStrs().size() >= jsStrIndex + 2) {
            String from = boardingInfo.getJsStrs().get(jsStrIndex++);
            String to = boardingInfo.getJsStrs().get(jsStrIndex++);
            return page.replace(from, to);
        }
        return page;
    }

    /* 从页面Form1表单的action中抽取查询参数 */
    private String extractFormQuery(String page) {
        try {
            Source source = new Source(page);
            String aspNetActionCode = source.getElementById("Form1").getAttributeValue("action");
            return aspNetActionCode.substring(aspNetActionCode.indexOf("?"), aspNetActionCode.indexOf("&"));
        } catch (Exception e) {
            return null;
        }
    }

    @JavascriptInterface
    public void getJSData(String key) {
        if (Tools.isEmptyString(key)) {
            this.jsonData = null;
            return;
        }
        try {
            this.jsonData = new JSONObject(key);
        } catch (JSONException e) {
            jsonData = null;
        }
    }

    /**
     * Uses a fresh client that borrows the cookie store of the last successful client. On HTTP
     * 200, this client and this URL become the new httpClient and referer, so the next request
     * carries both. Any other status, or an exception, returns null and leaves both unchanged.
     */
    private String httpGet(String page) {
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet(page);
            if (httpClient != null) {
                client.setCookieStore(httpClient.getCookieStore());
            }
            if (referer != null)
                request.setHeader("Referer", referer);
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == org.apache.http.HttpStatus.SC_OK) {
                referer = page;
                httpClient = client;
                return EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String httpPost(String page) {
        try {
            List<NameValuePair> params;
            DefaultHttpClient client = new DefaultHttpClient();
            HttpPost request = new HttpPost(page);
            // Every POST sends a fixed desktop browser User-Agent string.
            request.setHeader("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; WOW64; Trident/5.0)");
            if (httpClient != null) {
                client.setCookieStore(httpClient.getCookieStore());
            }
            if (referer != null) {
                request.setHeader("Referer", referer);
            }
            if (jsonData != null) {
                params = new ArrayList<NameValuePair>();
                for (@SuppressWarnings("unchecked")
                Iterator<String> it = jsonData.keys(); it.hasNext();) {
                    String key = it.next();
                    // The cast requires every JSON value to be a string. A number or boolean
                    // throws here, the catch prints the error and httpPost returns null.
                    String value = (String) jsonData.get(key);
                    params.add(new BasicNameValuePair(key, value));
                }
                HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
                request.setEntity(entity);
                // Clearing the fields means they are sent with one POST only.
                jsonData = null;
            }
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == org.apache.http.HttpStatus.SC_OK) {
                referer = page;
                httpClient = client;
                page = EntityUtils.toString(response.getEntity());
                // Every successful response has jsReplaceFrom replaced by jsReplaceTo; step 1 sets
                // both strings before any POST is made.
                return page.replace(jsReplaceFrom, jsReplaceTo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs one network step off the main thread, then shows the result on the main thread. The
     * step number is the first parameter: 1 posts the URL chain, 2 gets it, 3 posts pageData and 4
     * gets pageData; any other value does nothing.
     */
    private class PageLoadTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {
            return runStep(params);
        }

        @Override
        protected void onPostExecute(String page) {
            showResult(page);
        }

        protected String runStep(Integer... steps) {
            String page = null;

            switch (steps[0]) {
                case 1:
                    // Step 1 first takes the next two script strings as the replace pair that
                    // httpPost applies to every page in the chain.
                    jsReplaceFrom = boardingInfo.getJsStrs().get(jsStrIndex++);
                    jsReplaceTo = boardingInfo.getJsStrs().get(jsStrIndex++);
                    page = fetchAllPages();
                    break;
                case 2:
                    page = fetchCheckinPage();
                    break;
                case 3:
                    page = httpPost(pageData);
                    break;
                case 4:
                    page = httpGet(pageData);
                    break;
                default:
                    break;
            }

            // 追加下一段脚本
            if (page != null && jsStrIndex < boardingInfo.getJsStrs().size()) {
                StringBuffer sb = new StringBuffer(page);
                sb.append(" <script>").append(boardingInfo.getJsStrs().get(jsStrIndex).trim()).append("</script>");
                page = sb.toString();
                jsStrIndex++;
            }
            return page;
        }

        protected void showResult(String page) {
            // A null or empty page shows the read-error toast; otherwise the page is loaded under
            // boardingInfo's base URL. The progress dialog is closed in both cases.
            if (Tools.isEmptyString(page)) {
                Toast.makeText(getApplicationContext(), R.string.read_data_err, Toast.LENGTH_SHORT).show();
            } else {
                loadHtml(boardingInfo.getBaseUrl(), page);
            }
            SysProgress.closeProgress();
        }
    }

    /**
     * Receives the server's check-in description: what 1 carries an S2cBoarding under the key
     * "data", what 2 shows an error toast, and what 3 opens the network settings. Both what 2 and
     * what 3 close the progress dialog.
     */
    private final Handler statusHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    boardingInfo = (S2cBoarding) msg.getData().getSerializable("data");
                    // When the site is not available, the flow falls back to loading getOurUrl in
                    // the WebView, or shows an error if that URL is empty, and no background task
                    // starts.
                    if (!boardingInfo.isAvailable()) {
                        if (!TextUtils.isEmpty(boardingInfo.getOurUrl())) {
                            webView.setWebViewClient(new BoardingWebViewClient());
                            loadUrl(boardingInfo.getOurUrl());
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.getcheckin_error), Toast.LENGTH_SHORT)
                                    .show();
                        }
                        return;
                    }
                    // Sets the starting Referer for the first request of the chain; after that,
                    // each successful request replaces it with its own URL.
                    referer = boardingInfo.getReferer();
                    // 启动后台任务访问服务器
                    new PageLoadTask().execute(taskType);
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), getString(R.string.getcheckin_error), Toast.LENGTH_SHORT).show();
                    SysProgress.closeProgress();
                    break;
                case 3:
                    showNetSetting();
                    SysProgress.closeProgress();
                    break;
                default:
                    break;
            }
        }
    };

    public String getPageId() {
        return "211020";
    }
}
