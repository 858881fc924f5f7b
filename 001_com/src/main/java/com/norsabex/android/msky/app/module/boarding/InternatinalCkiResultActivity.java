/*
 * Shows the outcome of an international seat selection. On creation it binds its views and then
 * sends the request object passed in the intent under "c2scheckin" through OkHttpWrapper, with a
 * callback object built from this activity. handleCheckInResult casts the response. A nonzero
 * errCode shows a dialog with the server message. Zero posts a CloseActivityEvent on EventBus,
 * adds one passenger list per flight segment to the container, broadcasts an intent and fills the
 * notice area. initViews must run before the request, because result handling writes into
 * container, tipsScrollView and noticeView.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.checkin.boarding.adapter.CheckinResultPassengerAdapter;
import com.norsabex.android.msky.app.common.event.EventMessages.CloseActivityEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sInternationalCheckIns;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cInternationalPaCheckIns;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.skypeas.SkypeasConvertCenterActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 国际：选座结果界面
 */
public class InternatinalCkiResultActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate before initViews, and passed to every per-segment adapter.
     */
    private Context context;
    /**
     * The last response, cast in handleCheckInResult; its segment list and notices drive the whole
     * result screen.
     */
    private S2cInternationalPaCheckIns checkInResult;
    private List<String> notices;
    private PopupWindow walletPopup;

    private ListView firstListView;
    private ListView secondListView;

    /**
     * Reassigned in initViews and again on every segment iteration in handleCheckInResult.
     */
    LayoutInflater inflater;

    C2sInternationalCheckIns checkInRequest;

    private ScrollView tipsScrollView;
    private TextView noticeView;

    private LinearLayout boardingCardLayout;
    private LinearLayout passbookLayout;
    private TextView boardingTipsView;
    private TextView boardingTitleView;
    private ImageView boardingImageView;
    private ImageView arrowImageView;
    private Button addToWalletButton;
    private Button userGuideButton;
    private LinearLayout walletPassengerLayout;
    private ListView walletPassengerList;
    private Button cancelButton;
    private Dialog dialog;
    private LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The content view must be set before initViews, since every findViewById there searches
        // this layout.
        setContentView(R.layout.international_ci_result);

        context = this;
        initViews();
        requestCheckIn();

    }

    /**
     * 请求服务端,获取国际选座结果信息
     */
    private void requestCheckIn() {

        // getSerializableExtra returns null when the "c2scheckin" extra is absent, and that null
        // is what gets sent.
        checkInRequest = (C2sInternationalCheckIns) getIntent().getSerializableExtra("c2scheckin");

        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(new CheckInCallback(this));
        // The response is parsed into S2cInternationalPaCheckIns and then handled by the callback
        // set just above.
        httpWrapper.request(S2cInternationalPaCheckIns.class, "1402006", true, checkInRequest);
    }

    /**
     * Takes the response as Object and casts it, so it must be an S2cInternationalPaCheckIns. A
     * nonzero errCode shows a dialog whose listener is built from this activity. Zero builds the
     * segment lists in segment order: with two segments, two lists are appended to container, each
     * with its own passengers and flight number.
     */
    void handleCheckInResult(Object data) {
        checkInResult = (S2cInternationalPaCheckIns) data;
        if (checkInResult.errCode != 0) {
            // 选座失败
            DialogUtils.showDialog(this, null, checkInResult.errMsg, "确定", null,
                    new ErrorDialogListener(this), null);
        } else {
            // 选座成功
            EventBus.getDefault().post(new CloseActivityEvent());

            // ListView listAdapter数据设置
            for (int i = 0; i < checkInResult.segmentSeatInfoList.size(); i++) {
                // A fresh layout is inflated on every iteration, so each segment gets its own
                // ListView and adapter instance.
                inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View contentLayout = inflater.inflate(R.layout.mylistview_new, null);
                ListView lvResultList = (ListView) contentLayout.findViewById(R.id.lv_result_list);
                CheckinResultPassengerAdapter adapter = new CheckinResultPassengerAdapter(context, checkInResult.segmentSeatInfoList
                        .get(i).passengerList);
                adapter.setFlightNo(checkInResult.segmentSeatInfoList.get(i).flightNo);
                lvResultList.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // 将列表从原有的布局中移除
                ViewGroup parent = (ViewGroup) lvResultList.getParent();
                // A View that already has a parent cannot be added to another ViewGroup (addView
                // throws IllegalStateException), so the list is detached from its inflated wrapper
                // first.
                parent.removeView(lvResultList);
                container.addView(lvResultList);
            }

            if (checkInResult != null) {
                if (checkInResult.errCode != 0) {
                    if (!TextUtils.isEmpty(checkInResult.errMsg)) {
                        showTip(checkInResult.errMsg);
                    }
                } else {
                    EventBus.getDefault().post(new CloseActivityEvent());
                    // On success this broadcasts the "com.braranor.boardingResult" action, so receivers
                    // registered for it can react.
                    Intent intent = new Intent("com.braranor.boardingResult");
                    sendBroadcast(intent);
                    // 展示提示信息
                    notices = checkInResult.notices;
                    // Each notice is followed by a newline, e.g. ["A", "B"] gives "A\nB\n".
                    // Because of that newline, even a list of empty strings yields non-empty text,
                    // so only an empty list hides the tips area.
                    String noticeStr = "";
                    for (int i = 0; i < notices.size(); i++) {
                        String noticeMsg = notices.get(i);
                        noticeStr += noticeMsg + "\n";
                    }
                    if (!TextUtils.isEmpty(noticeStr)) {
                        tipsScrollView.setVisibility(View.VISIBLE);
                        noticeView.setText(noticeStr);
                    } else {
                        tipsScrollView.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * 展示界面，注册监听
     */
    private void initViews() {
        inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

        // The layout is inflated twice so that firstListView and secondListView are separate
        // instances, each found inside its own copy.
        View secondListLayout = inflater.inflate(R.layout.mylistview_new, null);
        View firstListLayout = inflater.inflate(R.layout.mylistview_new, null);
        firstListView = (ListView) firstListLayout.findViewById(R.id.lv_result_list);
        secondListView = (ListView) secondListLayout.findViewById(R.id.lv_result_list);
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("选座结果");
        container = (LinearLayout) findViewById(R.id.container);
        // 选座提示注意事项信息view
        tipsScrollView = (ScrollView) findViewById(R.id.check_result_tips);
        // Looked up inside tipsScrollView, so the notice text is that scroll view's own child.
        noticeView = (TextView) tipsScrollView.findViewById(R.id.tv_check_tips);

        boardingCardLayout = (LinearLayout) findViewById(R.id.check_result_boardindcard);
        // INVISIBLE keeps the card's layout space while hiding it, unlike GONE.
        boardingCardLayout.setVisibility(View.INVISIBLE);
        boardingCardLayout.setOnClickListener(this);
        passbookLayout = (LinearLayout) findViewById(R.id.ll_passbook);
        boardingTipsView = (TextView) findViewById(R.id.tv_boarding_tips);
        boardingTitleView = (TextView) findViewById(R.id.tv_boarding_title);
        boardingImageView = (ImageView) findViewById(R.id.iv_boarding);
        arrowImageView = (ImageView) findViewById(R.id.iv_arrow);
        userGuideButton = (Button) findViewById(R.id.btn_user_guide);
        addToWalletButton = (Button) findViewById(R.id.btn_addto_wallet);
        userGuideButton.setOnClickListener(this);
        addToWalletButton.setOnClickListener(this);

        // Inflated with no root, so it stays detached until something attaches it; the layout and
        // its cancel button both route clicks to onClick.
        walletPassengerLayout = (LinearLayout) LinearLayout.inflate(this,
                R.layout.wallet_passenger_list_pop, null);
        walletPassengerLayout.setOnClickListener(this);
        walletPassengerList = (ListView) walletPassengerLayout
                .findViewById(R.id.lv_wallet_passenger);
        cancelButton = (Button) walletPassengerLayout.findViewById(R.id.post_detail_cancel);
        cancelButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every click first closes the wallet popup when one has been created, before acting on
        // the view id.
        dismissWalletPopup();
        // bt_ok opens the exchange center and closes this screen, while bt_cancel only closes it;
        // both dismiss the dialog before finish.
        if (v.getId() == R.id.bt_ok) {
            Intent intent = new Intent(this, SkypeasConvertCenterActivity.class);
            startActivity(intent);
            dialog.dismiss();
            finish();
        } else if (v.getId() == R.id.bt_cancel) {
            // 关闭当前界面
            dialog.dismiss();
            finish();
        } else if (v.getId() == R.id.check_result_boardindcard) {
        }

    }

    private void dismissWalletPopup() {
        if (walletPopup != null) {
            walletPopup.dismiss();
        }
    }

    // 展示提示
    private void showTip(String result) {
        // Delegates to DialogUtils.show with this activity as the host.
        DialogUtils.show(this, result);
    }
}
