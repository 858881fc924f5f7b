/*
 * Shows one gift's details, fetched by its present id, and lets the user exchange it. The id comes
 * from the template JSON in getTemplateParam or from the "presentId" intent extra, and onCreate
 * reads the extra before the first loadDetail because every request sends that id. loadDetail
 * stores the response in presentDetail, and bindDetail fills the views, sets the exchange button
 * from the limited flag and starts a one-second countdown when the timestamp is positive; when the
 * countdown runs out, it reloads the detail. An exchange goes through a confirm dialog, then
 * exchangeGift, then onExchangeResult, which routes on the exchange flag and then reloads the
 * detail.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.norsabex.android.msky.app.module.util.AlwaysMarqueeTextView;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.skypeas.entity.GiftParam;
import com.norsabex.android.msky.skypeas.s2c.S2cPresentDetail;
import cn.hx.msky.mob.p1.s2c.data.S2cPresentExchange;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gift Details Activity
 */
public class SkypeasGiftDetailsNewActivity extends AbstractActivity {

    /**
     * Set to this activity in setupViews and used by the dialogs and intents; the click listener
     * reads it only when clicked, after setupViews has run.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_detail_activity_layout);

        // initViews must run first because setupViews and bindDetail use the views it looks up.
        initViews();
        setupViews();
        readPresentIdFromIntent();
        // withDialog is true for this first load and false on pull-to-refresh; it is passed on as
        // RequestCallback's second argument.
        loadDetail(true);
    }

    CommonTitleBar titleBar;
    TextView giftNameView;
    TextView peasCostView;
    TextView giftValueView;
    Button exchangeButton;
    TextView exchangeDescView;
    AlwaysMarqueeTextView exchangeResultView;
    TextView introView;
    TextView explainView;
    ImageView picView;
    PullToRefreshScrollView refreshScrollView;

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        giftNameView = (TextView) findViewById(R.id.tv_gift_name);
        peasCostView = (TextView) findViewById(R.id.tv_peas_cost);
        giftValueView = (TextView) findViewById(R.id.tv_gift_value);
        exchangeButton = (Button) findViewById(R.id.btn_exchange);
        exchangeDescView = (TextView) findViewById(R.id.tv_exchange_desc);
        exchangeResultView = (AlwaysMarqueeTextView) findViewById(R.id.tv_exchange_result);
        introView = (TextView) findViewById(R.id.tv_gift_intro);
        explainView = (TextView) findViewById(R.id.tv_gift_explain);
        picView = (ImageView) findViewById(R.id.iv_gift_pic);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.ptrs_gift_detail);

        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // presentFlag comes from the last bound detail. With 1, the dialog offers the
                // guess screen instead of an exchange; any other value leads through a confirm
                // dialog to exchangeGift.
                if (presentFlag == 1) {
                    DialogUtil.showMaterialDialog(
                            context, getResources()
                                    .getString(R.string.tip), getResources().
                                    getString(R.string.skypeas_gift_exchange_tips),
                            getResources().getString(R.string.skypeas_gift_guess_now), context.getResources().
                                    getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, SkypeasDelayGuessActivity.class);
                                    startActivity(intent);
                                }
                            }, null);
                } else {
                    DialogUtil.showMaterialDialog(
                            context, getResources()
                                    .getString(R.string.tip), getResources().
                                    getString(R.string.skypeas_gift_exchange_confirm),
                            getResources().getString(R.string.skypeas_gift_exchange), context.getResources().
                                    getString(R.string.dialog_cancel),
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    exchangeGift();
                                    // Disabling the button right after the request starts blocks a
                                    // second exchange while one is in flight; the exchange error
                                    // callback or a later bindDetail enables it again.
                                    exchangeButton.setEnabled(false);
                                }
                            }, null);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued countdown tick so the runnable no longer touches views or calls
        // loadDetail once the activity is destroyed.
        if (timeCountRunnable != null) {
            handler.removeCallbacks(timeCountRunnable);
            timeCountRunnable = null;
        }
    }

    /**
     * Setup views
     */
    private void setupViews() {

        context = this;
        // The button stays disabled until bindDetail sees limited flag 2 or 4, so it can't be
        // pressed before a detail has loaded.
        exchangeButton.setEnabled(false);

        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.skypeas_gift_detail));

        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Message 1 arrives two seconds later and ends the pull animation whether or not
                // the request has finished.
                refreshHandler.sendEmptyMessageDelayed(1, 2000);
                loadDetail(false);
            }
        });
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            // An empty jsonStr leaves presentId untouched, so the intent extra can still supply
            // it.
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new GsonBuilder().create();
                SystemLog.debug("SkypeasGiftDetailsActivity", "jsonStr:" + jsonStr);
                // The string is first parsed by JSONObject, so malformed JSON throws JSONException
                // and is caught below with presentId unchanged; the re-serialized object is then
                // mapped to GiftParam.
                giftParam = gson.fromJson(String.valueOf(new JSONObject(jsonStr)), GiftParam.class);
                if (giftParam != null) {
                    presentId = giftParam.getPresentId();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private GiftParam giftParam;

    /**
     * Stays null until a template param or intent extra sets it; if neither does, both request
     * maps hold null under "presentId".
     */
    private Long presentId;
    private void readPresentIdFromIntent() {
        Bundle bundle = getIntent().getExtras();
        // containsKey stops a missing extra from replacing presentId with getLong's default of 0.
        if (bundle != null && bundle.containsKey("presentId")) {
            presentId = bundle.getLong("presentId");
        }
    }

    /**
     * Load detail according to the present id
     */
    private void loadDetail(boolean withDialog) {
        // Same single-key body as exchangeGift; only the pid differs.
        Map<String, Object> data = new HashMap<>();
        data.put("presentId", presentId);

        UmeHttp.defaultRequest()
                .pid("1102009")
                .data(data)
                .request(new RequestCallback<S2cPresentDetail>(this, withDialog) {

                    @Override
                    public void onRequestSuccess(final S2cPresentDetail baseEntity, final boolean asynRequest) {
                        handleDetail(baseEntity, asynRequest);
                    }

                    // A null success response still replaces presentDetail, which the error
                    // handler reads later, but nothing is bound.
                    public void handleDetail(S2cPresentDetail detail, boolean assynRequest) {
                        presentDetail = detail;
                        if (presentDetail != null) {
                            bindDetail(presentDetail);
                        }
                    }

                    @Override
                    public void onRequestError(final int requestTag, final String message) {
                        // Restored from the last loaded detail on failure so a user blocked by an
                        // in-flight exchange can try again when the gift allows it.
                        exchangeButton.setEnabled(presentDetail != null
                                && (presentDetail.getLimitedFlag() == 2 || presentDetail.getLimitedFlag() == 4));
                        Toast.makeText(getApplicationContext(), "请稍后重试！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private S2cPresentExchange exchangeResult;
    private S2cPresentDetail presentDetail;

    /**
     * Exchange present
     */
    private void exchangeGift() {
        Map<String, Object> data = new HashMap<>();
        data.put("presentId", presentId);


        UmeHttp.defaultRequest()
                .pid("1102008")
                .data(data)
                .request(new RequestCallback<S2cPresentExchange>(this, true) {

                    @Override
                    public void onRequestSuccess(final S2cPresentExchange baseEntity, final boolean asynRequest) {
                        handleExchange(baseEntity, asynRequest);
                    }

                    // Only a non-null result is routed to onExchangeResult.
                    public void handleExchange(S2cPresentExchange result, boolean assynRequest) {
                        exchangeResult = result;
                        if (exchangeResult != null) {
                            onExchangeResult();
                        }
                    }

                    @Override
                    public void onRequestError(final int requestTag, final String message) {
                        // Lets the user retry after a failed exchange request.
                        exchangeButton.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "请稍后重试！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * presentFlag is read by the exchange click listener. remainingTime is shared by bindDetail
     * and timeCountRunnable and is counted in the same unit as TICK_INTERVAL.
     */
    private int presentFlag;
    private long remainingTime;
    /**
     * Created with the activity on the main thread, so countdown ticks run on the UI thread and
     * can update views.
     */
    Handler handler = new Handler();
    private void bindDetail(S2cPresentDetail detail) {
        ImageLoaderUtil.loadeImage(detail.getImage(),picView);
        giftNameView.setText(detail.getPresentTitle());
        peasCostView.setText(detail.getCostPeas()+"");
        giftValueView.setText("价值:￥"+detail.getWorth());
        exchangeDescView.setText(detail.getLimit());
        exchangeResultView.setText(detail.getUserDesc());
        introView.setText(detail.getIntroduction());
        explainView.setText(detail.getRules());
        presentFlag  = detail.getPresentFlag();
        remainingTime = detail.getTimestamp();
        // Made visible again because a finished countdown hides it.
        exchangeDescView.setVisibility(View.VISIBLE);
        // Cancels a countdown left by an earlier bind before a new one may be posted, so refreshes
        // and reloads never run two countdowns at once.
        handler.removeCallbacks(timeCountRunnable);
        if (remainingTime > 0){
            handler.post(timeCountRunnable);
        }


        // Limited flags 0 and 1 disable the button and tint the limit text one color. Flag 2
        // enables the button with a second color, flag 3 disables it with that second color, and
        // flag 4 enables it without touching the text. Any other value leaves the button's text
        // and state as they were. The colors are packed ARGB ints.
        if (detail.getLimitedFlag() == 0){
            if (!TextUtils.isEmpty(detail.getLimit())){
                exchangeDescView.setText(detail.getLimit());
                exchangeDescView.setTextColor(-7762287);
            }
            exchangeButton.setText(detail.getButton());
            exchangeButton.setEnabled(false);
        }else if (detail.getLimitedFlag() == 1){
            if (!TextUtils.isEmpty(detail.getLimit())){
                exchangeDescView.setText(detail.getLimit());
                exchangeDescView.setTextColor(-7762287);
            }
            exchangeButton.setText(detail.getButton());
            exchangeButton.setEnabled(false);
        }else if (detail.getLimitedFlag() == 2){
            if (!TextUtils.isEmpty(detail.getLimit())){
                exchangeDescView.setText(detail.getLimit());
                exchangeDescView.setTextColor(-65536);
            }
            exchangeButton.setText(detail.getButton());
            exchangeButton.setEnabled(true);
        }else if (detail.getLimitedFlag() == 3){
            if (!TextUtils.isEmpty(detail.getLimit())){
                exchangeDescView.setText(detail.getLimit());
                exchangeDescView.setTextColor(-65536);
            }
            exchangeButton.setText(detail.getButton());
            exchangeButton.setEnabled(false);
        }else if (detail.getLimitedFlag() == 4){
            exchangeButton.setText(detail.getButton());
            exchangeButton.setEnabled(true);
        }
    }


    Runnable timeCountRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Queues the next tick first so the chain continues even if the display below
                // throws; the else branch cancels that queued tick.
                handler.postDelayed(timeCountRunnable, TICK_INTERVAL);
                if (remainingTime > 0) {
                    exchangeDescView.setText(UmeDateTime.skypeasCenterTimeCounting(remainingTime));
                } else {
                    // At zero or below, the countdown stops, the text is hidden and the detail
                    // reloads, and the reload restarts the countdown if the new timestamp is
                    // positive.
                    handler.removeCallbacks(timeCountRunnable);
                    exchangeDescView.setVisibility(View.GONE);
                    loadDetail(true);
                }
                // Decrementing after the display means the first tick shows the full value. A
                // timestamp of 3000 shows 3000, 2000 and 1000, and the fourth tick, at 0, hides
                // the text and reloads.
                remainingTime = remainingTime - TICK_INTERVAL;
            } catch (Exception e) {
                SystemLog.error("SkypeasGiftDetails", "timeNegativecounRunnable is Wrong");
                e.printStackTrace();
            }
        }
    };

    /**
     * Tick length in milliseconds: both the postDelayed delay and the amount taken off
     * remainingTime per tick.
     */
    private final long TICK_INTERVAL = 1000;
    private final long refreshDelay = 2000;

    /**
     * Any message ends the pull-to-refresh animation; setupViews sends one two seconds after each
     * pull.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshScrollView.onRefreshComplete();
        }
    };

    private void onExchangeResult() {
        // Flag 0 leads to the exchange details screen. Flag 1, when a detail is loaded, leads to
        // the info confirm screen. Each passes the order id as "orderid" and closes this screen
        // when the dialog callback fires. Flag 2 only shows the server's hint, and other flags
        // show no dialog.
        if (exchangeResult.getExchangeFlag() == 0) {
            DialogUtil.showMaterialDialog(context, null, getResources().getString(R.string.skypeas_exchange_success),
                    getResources().getString(R.string.dialog_ok),
                    null, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Intent intent = new Intent();
                            intent.setClass(context, SkypeasExchangeDetailsActivityNew.class);
                            Bundle bundle = new Bundle();
                            bundle.putLong("orderid", exchangeResult.getOrderId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // finish removes this screen, so going back from the next screen skips
                            // this gift.
                            finish();
                        }
                    }, null);
        } else if (exchangeResult.getExchangeFlag() == 1 && presentDetail != null) {
            DialogUtil.showMaterialDialog(context, null, getResources().getString(R.string.skypeas_exchange_success),
                    getResources().getString(R.string.dialog_ok),
                    null, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Intent intent = new Intent();
                            intent.setClass(context, SkypeasExchangeInfoConfirmActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putLong("orderid", exchangeResult.getOrderId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }, null);
        } else if (exchangeResult.getExchangeFlag() == 2) {
            DialogUtil.showMaterialDialog(context,null,exchangeResult.getHint(),
                    getResources().getString(R.string.dialog_ok),
                    null,null,null);
        }

        // Runs for every exchange flag, so the button state is rebuilt from the server's detail.
        loadDetail(true);
    }

    @Override
    public String getPageId() {
        // Fixed id for this page, overriding AbstractActivity.
        return "110203";
    }

}
