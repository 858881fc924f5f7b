/*
 * Shows one gift's details and lets the user exchange it. The gift id comes from the template JSON
 * parsed in getTemplateParam or from a presentId intent extra, and loadDetail sends it with the
 * detail request. bindDetail turns an S2cPresentDetail into screen state: texts, the image, the
 * stored presentFlag and timestamp, the tick runnable and the exchange button's enabled state. The
 * button opens a confirm dialog, exchangeGift sends the exchange request, and onExchangeResult
 * reports the exchangeResult field in a dialog and then reloads the detail. Responses arrive
 * through the callback objects set in loadDetail and exchangeGift.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.app.entity.parameter.GiftParam;
import com.norsabex.android.msky.skypeas.s2c.S2cPresentDetail;
import cn.hx.msky.mob.p1.s2c.data.S2cPresentExchange;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.AlwaysMarqueeTextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SkypeasGiftDetailsNewActivity extends AbstractActivity {

    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.tv_gift_name)
    TextView tvGiftName;//商品名称
    @Bind(R.id.tv_peas_cost)
    TextView tvPeasCost;//兑换此礼品需要花费的天使豆
    @Bind(R.id.tv_gift_value)
    TextView tvGiftValue;//礼品价值
    @Bind(R.id.btn_exchange)
    Button btnExchange;
    @Bind(R.id.tv_exchange_desc)
    TextView tvExchangeDesc;//兑换限制
    @Bind(R.id.tv_exchange_result)
    AlwaysMarqueeTextView tvExchangeResult;//活动结果透视
    @Bind(R.id.tv_gift_intro)
    TextView tvGiftIntro;//商品描述
    @Bind(R.id.tv_gift_explain)
    TextView tvGiftExplain;//礼品说明
    @Bind(R.id.iv_gift_pic)
    ImageView ivGiftPic;
    @Bind(R.id.ptrs_gift_detail)
    PullToRefreshScrollView ptrsGiftDetail;

    Context context;

    //礼品参数对象
    private GiftParam giftParam = null;
    /**
     * Null until getTemplateParam or readIntentParams assigns it; even a null value is still put
     * into both request maps.
     */
    private Long presentId;//礼品Id
    S2cPresentDetail presentDetail;//礼品详情
    S2cPresentExchange exchangeResult;//兑换结果

    //计时功能start
    final long tickIntervalMs = 1000L;
    final long retryDelayMs = 2000L;
    /**
     * Zero until bindDetail copies it from the detail; onClick shows the guess-now dialog only for
     * 1, and every other value gets the exchange-confirm dialog.
     */
    private int presentFlag;//竞猜状态
    /**
     * Copied from the detail in bindDetail; the tick runnable is posted only when this is
     * positive.
     */
    long timestamp;
    Handler handler = new Handler();
    /**
     * Runs on handler; bindDetail posts it, and onDestroy removes it and drops the reference.
     */
    Runnable tickRunnable = new GiftDetailTickRunnable(this);
    Handler updateHandler = new GiftDetailTickHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_detail_activity_layout);
        ButterKnife.bind(this);
        setupViews();
        readIntentParams();
        loadDetail(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending posts stops the tick runnable from firing on a destroyed activity.
        if (tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
            tickRunnable = null;
        }
    }

    private void setupViews() {
        context = this;
        // Stays disabled until bindDetail enables it for limited flag 2 or 4, so no exchange can
        // start before the detail has loaded.
        btnExchange.setEnabled(false);
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.skypeas_gift_detail));
        ptrsGiftDetail.setOnRefreshListener(new GiftDetailRefreshListener(this));
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        //获取跳转传递参数,封装进对像
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new GsonBuilder()
                        .create();
                LogUtils.debug("SkypeasGiftDetailsActivity", "jsonStr:" + jsonStr);
                // jsonStr is parsed to a JSONObject first, so malformed text fails here with
                // JSONException; Gson then reads its re-serialised string. Both exceptions are
                // only printed, leaving giftParam and presentId unchanged.
                JSONObject jsonObject = new JSONObject(jsonStr);
                giftParam = gson.fromJson(String.valueOf(jsonObject), GiftParam.class);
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

    @OnClick(R.id.btn_exchange)
    public void onClick() {
        //根据presentFlag，执行对应操作
        if (presentFlag == 1) {
            DialogUtils
                    .showDialog(context, getResources()
                                    .getString(R.string.tip),
                            getResources().getString(R.string
                                    .skypeas_gift_exchange_tips), getResources().getString(R.string.skypeas_gift_guess_now),
                            context.getResources().getString(R.string.dialog_cancel),
                            new GuessNowDialogListener(this), null);
        } else {
            DialogUtils
                    .showDialog(context, getResources()
                                    .getString(R.string.tip), getResources().getString(R.string
                                    .skypeas_gift_exchange_confirm),
                            getResources().getString(R.string.skypeas_gift_exchange),
                            context.getResources().getString(R.string.dialog_cancel),
                            new ExchangeConfirmDialogListener(this), null);
        }
    }

    private void readIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        // containsKey guards against getLong's default of 0 when the extra is absent; when the
        // extra is present it replaces whatever presentId holds at this point.
        if (bundle.containsKey("presentId")) {
            presentId = bundle.getLong("presentId");
        }
    }

    final void loadDetail(boolean cache) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("presentId", presentId);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new GiftDetailCallback(this));
        // The cache flag is forwarded unchanged; onCreate and onExchangeResult both pass true.
        okHttpWrapper.request(S2cPresentDetail.class, "1102009", cache, request);
    }

    final void exchangeGift() {
        HashMap<String, Object> request = new HashMap<>();
        request.put("presentId", presentId);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new GiftExchangeCallback(this));
        // Always passes true for the cache argument, whereas loadDetail lets its caller choose.
        okHttpWrapper.request(S2cPresentExchange.class, "1102008", true, request);
    }

    /*********************************************
     * Binding
     ***********************************************/
    void bindDetail(S2cPresentDetail detail) {
        // detail is dereferenced without a check, so callers must pass a non-null response.
        ServiceInitializer.loadeImage(detail.getImage(), ivGiftPic);
        tvGiftName.setText(detail.getPresentTitle());
        // Concatenating with an empty string passes a CharSequence, so a numeric cost is shown as
        // text rather than being taken as a string resource id.
        tvPeasCost.setText("" + detail.getCostPeas());
        tvGiftValue.setText("价值:￥" + detail.getWorth());
        tvExchangeDesc.setText(detail.getLimit());
        tvExchangeResult.setText(detail.getUserDesc());
        tvGiftIntro.setText(detail.getIntroduction());
        tvGiftExplain.setText(detail.getRules());

        //竞猜功能isOpen状态
        presentFlag = detail.getPresentFlag();
        timestamp = detail.getTimestamp();

        tvExchangeDesc.setVisibility(View.VISIBLE);
        //启动定时器
        handler.removeCallbacks(tickRunnable);
        if (timestamp > 0) {
            handler.post(tickRunnable);
        }
        //竞猜功能start++++++++++++++++++++++++++++
        if (detail.getLimitedFlag() == 0) {
            if (!TextUtils.isEmpty(detail.getLimit())) {
                tvExchangeDesc.setText(detail.getLimit());
                tvExchangeDesc.setTextColor(0xFF898E91);
            }
            btnExchange.setText(detail.getButton());
            btnExchange.setEnabled(false);
        } else if (detail.getLimitedFlag() == 1) {
            if (!TextUtils.isEmpty(detail.getLimit())) {
                tvExchangeDesc.setText(detail.getLimit());
                tvExchangeDesc.setTextColor(0xFF898E91);
            }
            btnExchange.setText(detail.getButton());
            btnExchange.setEnabled(false);
        } else if (detail.getLimitedFlag() == 2) {
            if (!TextUtils.isEmpty(detail.getLimit())) {
                tvExchangeDesc.setText(detail.getLimit());
                tvExchangeDesc.setTextColor(0xFFFF0000);
            }
            btnExchange.setText(detail.getButton());
            btnExchange.setEnabled(true);
        } else if (detail.getLimitedFlag() == 3) {
            if (!TextUtils.isEmpty(detail.getLimit())) {
                tvExchangeDesc.setText(detail.getLimit());
                tvExchangeDesc.setTextColor(0xFFFF0000);
            }
            btnExchange.setText(detail.getButton());
            btnExchange.setEnabled(false);
        } else if (detail.getLimitedFlag() == 4) {
            btnExchange.setText(detail.getButton());
            btnExchange.setEnabled(true);
        }//竞猜功能end++++++++++++++++++++++------
    }

    /**
     * exchangeResult must be assigned before this runs, since it is read without a null check.
     */
    final void onExchangeResult() {
        if (exchangeResult.getExchangeFlag() == 0) {
            DialogUtils.showDialog(
                    context, null,
                    getResources().getString(R.string.skypeas_exchange_success),
                    getResources().getString(R.string.dialog_ok), null, new ExchangeSuccessDialogListener(this), null);
        } else if (exchangeResult.getExchangeFlag() == 1&&presentDetail!=null) {
            // Flag 1 shows the same success text as flag 0 but with a different listener, and only
            // when presentDetail is set; with a null presentDetail no dialog appears.
            DialogUtils.showDialog(
                    context, null,
                    getResources().getString(R.string.skypeas_exchange_success),
                    getResources().getString(R.string.dialog_ok), null, new ExchangeHintDialogListener(this), null);
        } else if (exchangeResult.getExchangeFlag() == 2) {
            // Flag 2 shows the server's hint text with only an OK button and no listener; values
            // outside 0 to 2 show no dialog.
            DialogUtils
                    .showDialog(context, null, exchangeResult
                            .getHint(), getResources().getString(R.string.dialog_ok), null, null, null
                    );
        }
        // Runs whatever the flag was, reloading the detail with the cache allowed.
        loadDetail(true);//update gift detail
    }

}
