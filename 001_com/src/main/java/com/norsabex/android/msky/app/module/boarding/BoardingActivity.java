/*
 * Runs a mobile check-in flow inside a WebView. loadCheckinPage builds a check-in URL for the
 * passenger or for another person from intent extras and posts it, with BoardingPageCallback
 * handling the reply. LoadDataTask then fetches pages off the main thread using one of four step
 * kinds. Its HttpClient calls carry cookies and the Referer from each successful request to the
 * next, and the resulting HTML loads under the server-supplied base URL. Strings from
 * boardingInfo.getJsStrs are consumed in order through jsStrIndex, either as find-and-replace
 * pairs or as a script appended to the page, and page script can reach this activity as
 * "norsabex".
 */
package com.norsabex.android.msky.app.module.boarding;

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
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sBoarding;
import com.braranor.android.lib.common.s2c.S2cBoarding;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.util.CommonUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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

    // 提交的form参数
    private JSONObject formParams;

    // 要加载的页面地址
    private String pageUrl;

    // js字符替换
    private String jsReplaceFrom;
    private String jsReplaceTo;

    /**
     * This is a cursor into boardingInfo.getJsStrs(). Each consumer reads at this index and
     * advances it, so the order of steps decides which string is used where.
     */
    private int jsStrIndex;
    int pageIndex;

    LinearLayout webContainer;
    WebView webView;
    /**
     * Holds the client from the last successful request. Later requests copy its cookie store so
     * the session carries across pages.
     */
    private DefaultHttpClient httpClient;

    private String passengerName;
    private String ticketNo;
    private String phone;
    private String startCity;
    private String idNo;
    /**
     * Holds the URL of the last request that returned 200, which is sent as the Referer on the
     * next request.
     */
    String referer;
    private final Handler handler = new BoardingHandler(this);
    S2cBoarding boardingInfo;

    Handler uiHandler = new BoardingUiHandler(this);

    private C2sBoarding boardingRequest;

    ImageView errorImage;
    ImageView errorImageDown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sina_webview);
        initViews();
        loadCheckinPage();
    }

    /**
     * Shows the progress indicator, then posts with a null byte body and no caching. The request
     * is tagged with this activity, and its reply goes to BoardingPageCallback.
     */
    private void postRequest(String url) {
        SysProgress.showProgress(this, new Handler());
        PostRequest get = (PostRequest) OkGo.post(url).tag(this).upBytes(null).cacheKey("cacheKey").cacheMode(CacheMode.NO_CACHE);
        get.execute(new BoardingPageCallback(this));
    }

    private void loadCheckinPage() {
        Intent intent = getIntent();
        // Missing extras become empty strings, so the String.replace calls in fillPlaceholders
        // never receive null.
        passengerName = CommonUtil.nullToEmpty(intent.getStringExtra("name"));
        idNo = CommonUtil.nullToEmpty(intent.getStringExtra("certNo"));
        phone = CommonUtil.nullToEmpty(intent.getStringExtra("mobile"));
        ticketNo = CommonUtil.nullToEmpty(intent.getStringExtra("tktNo"));
        startCity = CommonUtil.nullToEmpty(intent.getStringExtra("deptCity"));
        StringBuilder url = new StringBuilder(UmeSystem.base_url);
        int type = intent.getIntExtra("type", 1);
        // Type 2 is the passenger's own check-in, with every flight detail in the query. Any other
        // value, including the default 1, takes the other-passenger branch. Values are appended
        // unencoded, and a missing string extra appears as the text "null".
        if (type == 2) {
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
            postRequest(url.toString());
        } else {
            url.append("checkinforother?");
            url.append("cid=").append(intent.getIntExtra("cid", 0));
            long uid = intent.getLongExtra("uid", 0);
            // A uid of 0 and an empty sid are treated as absent and left out. For example, cid 3
            // with neither gives "checkinforother?cid=3".
            if (uid != 0) {
                url.append("&uid=").append(uid);
            }
            String sid = intent.getStringExtra("sid");
            if (!TextUtils.isEmpty(sid)) {
                url.append("&sid=").append(sid);
            }
            postRequest(url.toString());
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("手机值机");
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        initTitleBar();
        errorImage = (ImageView) findViewById(R.id.iv_webview_error);
        errorImageDown = (ImageView) findViewById(R.id.iv_webview_error_down);
        webContainer = (LinearLayout) findViewById(R.id.ll_sina_webview);
        webView = (WebView) findViewById(R.id.webview_sina);
        webView.getSettings().setJavaScriptEnabled(true);
        // Scale 1 combined with the wide viewport starts the page at the smallest zoom, so wide
        // pages fit the screen.
        webView.setInitialScale(1);
        // 使用宽视口
        webView.getSettings().setUseWideViewPort(true);
        // Exposes this activity to page script under the name "norsabex", so a page can call
        // public methods such as goback.
        webView.addJavascriptInterface(this, "norsabex");
        webView.setWebChromeClient(new BoardingChromeClient(this));

        // It is forbiden to open browser directly.
        webView.setWebViewClient(new PageLoadClient());

    }

    public void goback() {
        finish();
    }


    /**
     * 通过Get请求获取页面
     */
    public String fetchGetPages() {
        // Each configured URL is requested in order with its placeholders filled, and only the
        // last page is kept. The first failure returns null. If the last page contains the
        // server's error code, the error is reported and null is returned. A null or empty URL
        // list also yields null.
        String html = null;
        List<String> urls = boardingInfo.getUrls();
        if (urls != null) {
            for (String url : urls) {
                html = httpGet(fillPlaceholders(url));
                if (html == null) {
                    return null;
                }
            }
            if (html != null && html.contains(boardingInfo.getErrcode())) {
                requestErrorCode();
                return null;
            } else {
                return html;
            }
        } else {
            return null;
        }
    }

    private void requestErrorCode() {
        // Reports the failure with boardingRequest, and BoardingErrorCallback handles the reply.
        // When reached from the fetch methods, this runs on LoadDataTask's background thread.
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new BoardingErrorCallback(this));
        okHttpWrapper.request(Object.class, "200256", false, boardingRequest, 2, "1.0");

    }

    /**
     * 替换手机号机票号码姓名等
     */
    private String fillPlaceholders(String str) {
        // Only the name is URL-encoded, using the platform default charset. The other values are
        // inserted unchanged.
        str = str.replace("#name#", URLEncoder.encode(passengerName));
        str = str.replace("#tickno#", ticketNo);
        str = str.replace("#phone#", phone);
        str = str.replace("#startCity#", startCity);
        str = str.replace("#idNo#", idNo);
        // Trimming happens after substitution, so spaces around the configured URL are dropped.
        return str.trim();
    }

    /**
     * 执行post请求返回需要加载的页面
     */
    public String fetchPostedPage() {
        // The first URL is posted to get a page whose Form1 action supplies a query fragment. Each
        // further URL is then posted with "&" and that fragment appended. Any empty response
        // returns null, and a null or empty list leaves html null.
        String action = null;
        String html = null;
        List<String> urls = boardingInfo.getUrls();
        if (urls != null && urls.size() > 0) {
            html = httpPost(fillPlaceholders(urls.get(0)));
            if (TextUtils.isEmpty(html)) {
                return null;
            }
            action = extractFormAction(html);
            if (TextUtils.isEmpty(action)) {
                return null;
            }
            for (int i = 1; i < urls.size(); i++) {
                html = httpPost(fillPlaceholders(urls.get(i)).concat("&".concat(action)));
                if (TextUtils.isEmpty(html)) {
                    return null;
                }
            }

        }
        if (html != null) {
            if (html.contains(boardingInfo.getErrcode())) {
                requestErrorCode();
                return null;
            } else if (!TextUtils.isEmpty(html) && boardingInfo.getJsStrs() != null && boardingInfo.getJsStrs().size() >= jsStrIndex + 2) {
                return html.replace(boardingInfo.getJsStrs().get(jsStrIndex++), boardingInfo.getJsStrs().get(jsStrIndex++));
            }
        }
        return html;
    }

    /**
     * 截取页面的form提交字符串
     */
    private String extractFormAction(String html) {
        try {
            // A missing Form1 element or attribute, or an action without the expected "?" and "&",
            // throws and turns into null.
            String action = new net.htmlparser.jericho.Source(html).getElementById("Form1").getAttributeValue("action");
            // Keeps the text from "?" up to but not including the first "&". For example,
            // "a.aspx?s=1&t=2" gives "?s=1".
            return action.substring(action.indexOf("?"), action.indexOf("&"));
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Get请求
     */
    private String httpGet(String url) {
        try {
            // A new client is made for each call, but the copied cookie store keeps the session.
            // The stored client and Referer are replaced only on a 200 response.
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);

            if (this.httpClient != null) {
                httpClient.setCookieStore(this.httpClient.getCookieStore());
            }

            if (referer != null) {
                get.setHeader("Referer", referer);
            }

            HttpResponse rsp = httpClient.execute(get);
            // Any status other than 200, and any exception, returns null, which callers treat as
            // failure.
            if (rsp.getStatusLine().getStatusCode() == 200) {
                referer = url;
                this.httpClient = httpClient;
                return EntityUtils.toString(rsp.getEntity());
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Post请求
     */
    private String httpPost(String url) {
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            // This fixed desktop-browser User-Agent is set on posts only; gets use the library
            // default.
            post.setHeader("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; WOW64; Trident/5.0)");
            if (this.httpClient != null) {
                httpClient.setCookieStore(this.httpClient.getCookieStore());
            }

            if (referer != null) {
                post.setHeader("Referer", referer);
            }

            // formParams are sent once as a UTF-8 form body and then cleared, so only the next
            // post carries them. A value that is not a String makes the cast throw, and the post
            // then returns null.
            if (formParams != null) {
                List<NameValuePair> nvps = new ArrayList<>();
                @SuppressWarnings("unchecked")
                Iterator<String> iter = formParams.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    String value = (String) formParams.get(key);
                    nvps.add(new BasicNameValuePair(key, value));
                }

                post.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
                formParams = null;
            }

            HttpResponse rsp = httpClient.execute(post);
            if (rsp.getStatusLine().getStatusCode() == 200) {
                referer = url;
                this.httpClient = httpClient;
                // jsReplaceFrom and jsReplaceTo are set by step 1 of runStep. If they are still
                // null here, replace throws and the post returns null.
                return EntityUtils.toString(rsp.getEntity()).replace(jsReplaceFrom, jsReplaceTo);
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 页面装载状态变化的监听
     */
    class PageLoadClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps every navigation inside this WebView.
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each page start shows the progress indicator again, and onPageFinished closes it.
            SysProgress.showProgress(BoardingActivity.this, new Handler());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            SysProgress.closeProgress();
        }
    }

    /**
     * 从服务器加载数据的异步方法
     */
    class LoadDataTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            return runStep((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {

            // onPostExecute runs on the main thread, so the WebView can be updated here.
            showResult((String) result);
        }

        protected String runStep(Integer... params) {
            String html = null;
            // Step 1 takes the next js pair as the replacement applied to every posted page, then
            // runs the posted flow. Step 2 runs the get flow, and steps 3 and 4 post or get
            // pageUrl directly. Any other value leaves html null.
            switch (params[0]) {
                case 1:
                    jsReplaceFrom = boardingInfo.getJsStrs().get(jsStrIndex++);
                    jsReplaceTo = boardingInfo.getJsStrs().get(jsStrIndex++);

                    html = fetchPostedPage();
                    break;
                case 2:
                    html = fetchGetPages();
                    break;
                case 3:
                    html = httpPost(pageUrl);
                    break;
                case 4:
                    html = httpGet(pageUrl);
                    break;
                default:
                    break;
            }

            // The next unused js string, if any, is appended as an inline script. For example,
            // with five strings, step 1 uses entries 0 and 1, fetchPostedPage uses 2 and 3, and
            // entry 4 is appended. With four strings, nothing is left to append.
            if (html != null && jsStrIndex < boardingInfo.getJsStrs().size()) {
                StringBuffer sb = new StringBuffer(html);
                sb.append(" <script>").append(boardingInfo.getJsStrs().get(jsStrIndex).trim()).append("</script>");
                html = sb.toString();
                jsStrIndex++;
            }

            return html;
        }

        protected void showResult(String html) {
            // An empty or null result only shows a toast, and the WebView keeps its previous
            // content.
            if (TextUtils.isEmpty(html)) {
                Toast.makeText(getApplicationContext(), R.string.read_data_err, Toast.LENGTH_SHORT).show();
            } else {
                // Relative links and resources in the page resolve against the base URL from
                // boardingInfo.
                webView.loadDataWithBaseURL(boardingInfo.getBaseUrl(), html, "text/html", "utf-8", null);
            }

            SysProgress.closeProgress();
        }
    }

}
