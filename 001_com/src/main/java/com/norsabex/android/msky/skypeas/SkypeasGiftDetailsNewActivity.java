/*
 * Shows one gift's details and lets the user exchange for it. On create it finds presentId (from
 * template JSON or intent extras), requests detail 1102009 and binds the reply to the views; the
 * limited flag decides the button text, whether it is enabled, and the color of the limit text.
 * Pressing the button sends exchange 1102008, and onExchangeResult shows a dialog chosen by the
 * exchange flag, then reloads the detail. A positive timestamp starts tickRunnable on the handler,
 * and onDestroy removes it.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.AlwaysMarqueeTextView;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.skypeas.entity.GiftParam;
import com.norsabex.android.msky.skypeas.s2c.S2cPresentDetail;
import com.norsabex.android.msky.skypeas.s2c.S2cPresentExchange;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SkypeasGiftDetailsNewActivity extends AbstractActivity {
    CommonTitleBar titleBar;
    Button exchangeButton;
    AlwaysMarqueeTextView exchangeResultView;
    TextView giftNameView;
    TextView peasCostView;
    TextView giftValueView;
    TextView exchangeDescView;
    TextView giftIntroView;
    TextView giftExplainView;
    ImageView giftPicView;
    PullToRefreshScrollView detailScrollView;

    Context context;
    private Long presentId;
    private GiftParam giftParam;

    int presentFlag;
    long timestamp;
    S2cPresentDetail presentDetail;
    S2cPresentExchange exchangeResult;

    /**
     * Created during construction, so it posts to the activity's main-thread looper; both the tick
     * and its removal go through this handler.
     */
    Handler handler = new Handler();
    Runnable tickRunnable = new TickRunnable(this);
    Handler messageHandler = new GiftDetailHandler(this);
    /**
     * 2 * 1000 = 2000 ms; the tick interval below is 1000 ms.
     */
    private final long refreshDelayMillis = 2 * 1000;
    private final long tickIntervalMillis = 1 * 1000;

    /**
     * Static bridges that let helper classes holding the activity reach the private loadDetail and
     * bindDetail.
     */
    static void requestDetail(SkypeasGiftDetailsNewActivity activity, boolean showLoading) {
        activity.loadDetail(showLoading);
    }

    static void showDetail(SkypeasGiftDetailsNewActivity activity, S2cPresentDetail presentDetail) {
        activity.bindDetail(presentDetail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or findViewById returns null.
        setContentView(R.layout.gift_detail_activity_layout);
        initViews();
        // setupViews uses the views found by initViews, so this order is required.
        setupViews();
        // Runs before loadDetail so the request carries the id from the extras.
        readIntentParams();
        loadDetail(true);
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        giftNameView = (TextView) findViewById(R.id.tv_gift_name);
        peasCostView = (TextView) findViewById(R.id.tv_peas_cost);
        giftValueView = (TextView) findViewById(R.id.tv_gift_value);
        exchangeButton = (Button) findViewById(R.id.btn_exchange);
        exchangeDescView = (TextView) findViewById(R.id.tv_exchange_desc);
        exchangeResultView = (AlwaysMarqueeTextView) findViewById(R.id.tv_exchange_result);
        giftIntroView = (TextView) findViewById(R.id.tv_gift_intro);
        giftExplainView = (TextView) findViewById(R.id.tv_gift_explain);
        giftPicView = (ImageView) findViewById(R.id.iv_gift_pic);
        detailScrollView = (PullToRefreshScrollView) findViewById(R.id.ptrs_gift_detail);

        // The listener gets the activity, so it can call the package-visible requestExchange.
        exchangeButton.setOnClickListener(new ExchangeClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the runnable from touching views after the activity is
        // gone.
        if (tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
            tickRunnable = null;
        }
    }

    private void setupViews() {
        context = this;
        // Starts disabled; only bindDetail enables it, and only for limited flags 2 and 4.
        exchangeButton.setEnabled(false);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.skypeas_gift_detail));

        detailScrollView.setOnRefreshListener(new DetailRefreshListener(this));
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        // jsonStr is inherited and filled by the superclass call; an empty or null string leaves
        // presentId unchanged.
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new GsonBuilder().create();
                Logger.d("SkypeasGiftDetailsActivity", "jsonStr:" + jsonStr);
                // The string is first parsed by JSONObject, which rejects malformed text with
                // JSONException; it is then re-serialized and mapped by Gson onto GiftParam.
                giftParam = gson.fromJson(String.valueOf(new JSONObject(jsonStr)), GiftParam.class);
                if (null != giftParam) {
                    presentId = giftParam.getPresentId();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void readIntentParams() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // 礼品项目Id
        if (bundle != null && bundle.containsKey("presentId")) {
            presentId = bundle.getLong("presentId");
        }

    }

    private void loadDetail(boolean showLoading) {
        // 1102009 礼品详情
        HashMap<String, Object> params = new HashMap<String, Object>();
        // presentId is a boxed Long and may still be null if neither source supplied it.
        params.put("presentId", presentId);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new PresentDetailCallback(this));
        // The reply goes to PresentDetailCallback; showLoading controls whether the wrapper shows
        // its loading indicator.
        wrapper.request(S2cPresentDetail.class, "1102009", showLoading, params);
    }

    /**
     * 兑换礼品
     */
    final void requestExchange() {
        // 1102008 兑换礼品
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("presentId", presentId);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new PresentExchangeCallback(this));
        // Always shows loading (true), unlike loadDetail, whose callers choose.
        wrapper.request(S2cPresentExchange.class, "1102008", true, params);
    }

    private void bindDetail(S2cPresentDetail presentDetail) {

        ImageLoaderUtil.loadeImage(presentDetail.getImage(), giftPicView);
        giftNameView.setText(presentDetail.getPresentTitle());
        // Concatenating with an empty string makes the number text, so it reaches setText as text
        // rather than as a resource id.
        peasCostView.setText("" + presentDetail.getCostPeas());
        // Prefixes the worth with a label and currency sign.
        giftValueView.setText("价值:\uFFE5" + presentDetail.getWorth());
        // Set unconditionally here, so flag 4, which skips the limit branches, still shows this
        // text in its default color.
        exchangeDescView.setText(presentDetail.getLimit());
        exchangeResultView.setText(presentDetail.getUserDesc());
        giftIntroView.setText(presentDetail.getIntroduction());
        giftExplainView.setText(presentDetail.getRules());

        presentFlag = presentDetail.getPresentFlag();
        timestamp = presentDetail.getTimestamp();
        exchangeDescView.setVisibility(View.VISIBLE);
        // Clearing any queued tick before posting keeps one tick chain when the detail is bound
        // again after a refresh or an exchange.
        handler.removeCallbacks(tickRunnable);
        // A timestamp of 0 or below starts no tick.
        if (timestamp > 0)
            handler.post(tickRunnable);
        // Flags 0 and 1 show the limit in gray and disable the button; 2 shows red and enables it;
        // 3 shows red and disables it; 4 only sets the button text and enables it. Any other flag
        // leaves the button's earlier state, which at first is disabled.
        if (presentDetail.getLimitedFlag() == 0) {
            if (!TextUtils.isEmpty(presentDetail
                    .getLimit())) {
                exchangeDescView.setText(presentDetail
                        .getLimit());
                exchangeDescView.setTextColor(0xff898e91);
            }
            exchangeButton.setText(presentDetail
                    .getButton());
            exchangeButton.setEnabled(false);
        } else if (presentDetail.getLimitedFlag() == 1) {
            if (!TextUtils.isEmpty(presentDetail
                    .getLimit())) {
                exchangeDescView.setText(presentDetail
                        .getLimit());
                exchangeDescView.setTextColor(0xff898e91);
            }
            exchangeButton.setText(presentDetail
                    .getButton());
            exchangeButton.setEnabled(false);
        } else if (presentDetail.getLimitedFlag() == 2) {
            if (!TextUtils.isEmpty(presentDetail
                    .getLimit())) {
                exchangeDescView.setText(presentDetail
                        .getLimit());
                exchangeDescView.setTextColor(0xffff0000);
            }
            exchangeButton.setText(presentDetail
                    .getButton());
            exchangeButton.setEnabled(true);
        } else if (presentDetail.getLimitedFlag() == 3) {
            if (!TextUtils.isEmpty(presentDetail
                    .getLimit())) {
                exchangeDescView.setText(presentDetail
                        .getLimit());
                exchangeDescView.setTextColor(0xffff0000);
            }
            exchangeButton.setText(presentDetail
                    .getButton());
            exchangeButton.setEnabled(false);
        } else if (presentDetail.getLimitedFlag() == 4) {
            exchangeButton.setText(presentDetail
                    .getButton());
            exchangeButton.setEnabled(true);
        }

    }

    /**
     * Expects exchangeResult to be assigned before it is called.
     */
    final void onExchangeResult() {
        // Flags 0 and 1 show the same success text but different dialog listeners. For flag 1, the
        // dialog appears only when the presentDetail field is non-null.
        if (exchangeResult.getExchangeFlag() == 0) {
            DialogUtil2.showDialog(context, null,
                    getResources().getString(R.string.skypeas_exchange_success),
                    getResources().getString(R.string.dialog_ok), null,
                    new ExchangeSuccessDialogListener(this), null);
        } else if (exchangeResult.getExchangeFlag() == 1
                && presentDetail != null) {
            DialogUtil2.showDialog(context, null,
                    getResources().getString(R.string.skypeas_exchange_success),
                    getResources().getString(R.string.dialog_ok), null,
                    new ExchangeRedirectDialogListener(this), null);
        } else if (exchangeResult.getExchangeFlag() == 2) {
            DialogUtil2.showDialog(context, null, exchangeResult.getHint(),
                    getResources().getString(R.string.dialog_ok), null, null,
                    null);
        }
        // Runs for every flag, so the button and limit text reflect the server state after the
        // exchange attempt.
        loadDetail(true);
    }

}
