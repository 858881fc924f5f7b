/*
 * Shows a seat map for one airline's plane type, or a picture of the plane when no map is
 * available. onCreate sets up the title bar and web view, then sends a model-map request built
 * from the intent extras. handleModelMap loads the returned HTML into the web view; when there is
 * none and the source extra is 0, it swaps the layout and requests the type detail.
 * handleTypeDetail fetches the picture URL through GetImage using this activity's handler, and
 * handlePlaneImage decodes, scales and shows the picture. planeBitmap is shared with onStop, which
 * recycles it.
 */
package com.norsabex.android.msky.app.module.airline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.network.http.GetImage;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirCorpTypeDetail;
import com.braranor.android.lib.common.c2s.C2sPlaneModelMap;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpTypeDetail;
import com.braranor.android.lib.common.s2c.S2cPlaneModelMap;
import com.braranor.android.lib.common.base.AbstractActivity;

public class PlaneTypeImageActivity extends AbstractActivity {
    private CommonTitleBar titleBar;
    private WebView webView;
    private Context context;
    private int sourceType;
    /**
     * Handler built with this activity; it is passed to GetImage in handleTypeDetail, so image
     * replies come back through it.
     */
    private Handler handler = new PlaneTypeImageHandler(this);
    private TextView titleView;
    private Button returnButton;
    private ImageView planeImageView;
    /**
     * Holds the decoded, unscaled picture until it is recycled or cleared, and onStop recycles
     * whatever is still held here.
     */
    private Bitmap planeBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.planetypeactivity);
        context = this;
        // Must run before loadIntentData, which sets the title on titleBar.
        initTitleBarAndWebView();
        loadIntentData();
    }


    @Override
    protected int getActivityId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // The web view is detached from its parent before the rest of the activity is torn down.
        ViewGroup parent = (ViewGroup) webView.getParent();
        parent.removeView(webView);
        super.onDestroy();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        String aircorpcode = intent.getStringExtra("local_aircorp_code");
        String planeName = intent.getStringExtra("local_plane_name");
        // Defaults to 0 when the intent has no source extra, and 0 selects the plane-picture
        // fallback in handleModelMap.
        sourceType = intent.getIntExtra("source", 0);
        String seatnum = intent.getStringExtra("local_seatnum");
        titleBar.setTitle(planeName);

        C2sPlaneModelMap c2sPlaneModelMap = new C2sPlaneModelMap();
        c2sPlaneModelMap.setAirline(aircorpcode);
        c2sPlaneModelMap.setType(planeName);
        c2sPlaneModelMap.setTakedSeat(seatnum);
        PlaneModelMapCallback planeModelMapCallback = new PlaneModelMapCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(planeModelMapCallback);
        okHttpWrapper.requestWithRname(S2cPlaneModelMap.class, "200141", true, c2sPlaneModelMap, 2, "getplanemodelmap");
    }

    private void initTitleBarAndWebView() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);

        webView = (WebView) findViewById(R.id.webview);
        // JavaScript is enabled for the seat-map HTML. An initial scale of 1 percent together with
        // a wide viewport opens the page zoomed out as far as WebView allows, and the zoom
        // controls let the user zoom in.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setInitialScale(1);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
    }

    final void handleModelMap(Bundle bundle) {
        S2cPlaneModelMap modelMap = (S2cPlaneModelMap) bundle.getSerializable("data");
        // A reply without a model map closes the activity.
        if (modelMap == null) {
            finish();
            return;
        }
        // Without seat map HTML, fall back to the plane picture or show an error
        if (AppUtils.isEmpty(modelMap.getHtml())) {
            if (sourceType == 0) {
                showPlaneImageLayout();
            } else {
                showModelMapError();
            }
        } else {
            // With a null base URL the page is loaded against about:blank.
            webView.loadDataWithBaseURL(null, modelMap.getHtml(), "text/html", "utf-8", null);
        }
    }

    private void showPlaneImageLayout() {
        // Replaces the whole content view, so the title bar and web view set up in onCreate are no
        // longer on screen.
        setContentView(R.layout.plane_type_image_activity);
        initPlaneDetailViews();
    }

    private void initPlaneDetailViews() {
        ImageView markImageView = (ImageView) findViewById(R.id.seat_mark);
        markImageView.setImageBitmap(BitmapUtil.getBitmap(this, R.drawable.seat_mark));
        Bundle bundle = getIntent().getExtras();
        returnButton = (Button) findViewById(R.id.btnReturn);
        returnButton.setOnClickListener(systemBack);
        titleView = (TextView) findViewById(R.id.txtTitle);
        planeImageView = (ImageView) findViewById(R.id.imgPlane);
        // Uses the same extras keys as loadIntentData, so the plane name and airline code here
        // match the model-map request.
        titleView.setText(bundle.getString("local_plane_name"));
        C2sAirCorpTypeDetail c2sAirCorpTypeDetail = new C2sAirCorpTypeDetail();
        c2sAirCorpTypeDetail.setRcode(bundle.getString("local_aircorp_code"));
        c2sAirCorpTypeDetail.setRtypename(bundle.getString("local_plane_name"));

        PlaneTypeDetailCallback planeDetailCallback = new PlaneTypeDetailCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(planeDetailCallback);
        okHttpWrapper.requestWithRname(S2cAirCorpTypeDetail.class, "100043", true, c2sAirCorpTypeDetail, 1, "aircorptypedetail");
    }

    final void handleTypeDetail(Bundle bundle) {
        try {
            S2cAirCorpTypeDetail response = (S2cAirCorpTypeDetail) bundle
                    .getSerializable("data");
            String url = response.getPpic();
            LogUtils.debug(
                    "AirCorpDetailActivity.refreshPlaneDetailView",
                    "url:" + url);
            // Nothing is fetched for a null or empty picture URL, so the image view stays as the
            // layout defines it.
            if (url != null && !"".equals(url)) {
                new GetImage().request(url, handler, 5);
            }
        } catch (Exception e) {
            LogUtils.error("AirCorpDetailActivity.refreshPlaneDetailView",
                    e.toString());
        }
    }

    final void handlePlaneImage(Bundle data) {
        try {
            byte[] bitmapData = data
                    .getByteArray("response_data");
            // A missing byte array leaves the image view unchanged.
            if (bitmapData != null) {
                planeBitmap = BitmapFactory.decodeByteArray(bitmapData, 0,
                        bitmapData.length);
                // Scale the picture to 200dp wide, keeping its aspect ratio
                float newWidth = 200.0f * getApplicationContext().getResources()
                        .getDisplayMetrics().density;
                // Example: at density 2.0 newWidth is 400 px. An 800 x 600 picture gives
                // scaleWidth 0.5, and scaling both axes by that factor gives a 400 x 300 copy.
                float scaleWidth = newWidth / planeBitmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleWidth);
                Bitmap imageBitmap = Bitmap.createBitmap(planeBitmap, 0, 0,
                        planeBitmap.getWidth(), planeBitmap.getHeight(), matrix,
                        true);
                // The unscaled original is recycled once a separate scaled copy exists. Only the copy
                // is shown.
                if (imageBitmap != planeBitmap) {
                    planeBitmap.recycle();
                } else {
                    // createBitmap can return the same object when no scaling is needed. Dropping
                    // the reference keeps onStop from recycling the bitmap that is now on screen.
                    planeBitmap = null;
                }
                System.gc();
                planeImageView
                        .setImageBitmap(imageBitmap);
            }
        } catch (Exception e) {
            LogUtils.error("AirCorpDetailActivity.dealWithPlaneImage",
                    e.toString());
        }
    }

    @Override
    protected void onStop() {
        // After handlePlaneImage finishes, the displayed copy is never the object held here, so
        // only the unscaled original can be recycled.
        if (planeBitmap != null) {
            planeBitmap.recycle();
            planeBitmap = null;
        }
        super.onStop();
    }

    private void showModelMapError() {
        // The dialog gets only the error text and the OK text, with no listeners, and nothing here
        // closes the activity afterwards.
        DialogUtils.showDialog(this, null,
                getString(R.string.get_planemodelmap_error),
                context.getResources().getString(R.string.dialog_ok), null,
                null, null);
    }
}
