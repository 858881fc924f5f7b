/*
 * Shows the outcome of an international check-in. onCreate binds the views, then loadResult reads
 * the serialized request from the launching intent, sends it with pid "1402006" and passes a
 * successful reply to showResult. A nonzero errCode brings up a dialog whose button closes the
 * screen. Otherwise showResult inflates one passenger list per flight segment into the container,
 * sends a boarding-result broadcast and joins the server notices into the tips area. onClick
 * dismisses the popup window, when one is set, before it checks the clicked id.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sInternationalCheckIns;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Skypeas;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.CheckinResultPassengerAdapter;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels.Spacer;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cInternationalPaCheckIns;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 国际值机结果
 */
public class InternatinalCkiResultActivity extends AbstractActivity implements
        View.OnClickListener {


    private ListView resultListView;
    private View firstSegmentListItem;
    private View secondSegmentListItem;
    private ListView secondListView;
    LayoutInflater layoutInflater;
    /**
     * Holds the reply last given to showResult; it is assigned before the errCode check, so it
     * also keeps an error reply.
     */
    private S2cInternationalPaCheckIns paCheckIns;
    private ScrollView sclTips;
    private TextView tvTips;
    private List<String> notices;
    /**
     * Read from the "c2scheckin" intent extra in loadResult and sent as the body of the result
     * query.
     */
    C2sInternationalCheckIns ckiRequest;
    private LinearLayout passebookLayout;//卡券包
    private LinearLayout personInfoLayout;
    private ImageView boardingImage;
    private ImageView arrowImage;
    private Button userGuide, addToWallet;
    private TextView tvBoardingTitle, tvBoardingTips;

    private LinearLayout llCardContainer;
    /**
     * Closed through DialogUtil when a bt_ok or bt_cancel click arrives.
     */
    private Dialog dialog;
    private PopupWindow popupWindow;
    private LinearLayout passengerPopLayout;
    private Button btnPopClose;
    private ListView lvWalletPassenger;
    /**
     * Set to this activity in onCreate, so the adapters and DialogUtil get an activity context
     * rather than the application one.
     */
    private Context appContext;

    /**
     * initViews must run before loadResult, because the reply handler writes into llCardContainer,
     * sclTips and tvTips, which initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.international_ci_result);
        appContext = this;
        initViews();
        loadResult();


    }

    /**
     * <p>
     * 方法描述： <值机结果>
     * </p>
     */
    private void loadResult() {
        // The caller must store a C2sInternationalCheckIns under "c2scheckin". The cast throws
        // ClassCastException for any other Serializable type, and a missing extra leaves
        // ckiRequest null.
        ckiRequest = (C2sInternationalCheckIns) getIntent()
                .getSerializableExtra("c2scheckin");
        // Both callbacks post a Spacer event, so the floating layer is dropped whether the call
        // succeeds or fails. Only success goes on to showResult.
        UmeHttp.defaultRequest().pid("1402006").data(ckiRequest)
                .request(new RequestCallback<S2cInternationalPaCheckIns>(InternatinalCkiResultActivity.this) {
                    public void onRequestSuccess(S2cInternationalPaCheckIns data, boolean encrpt) {
                        S2cInternationalPaCheckIns s2cCheckins = data;
                        EventBus.getDefault().post(new Spacer());
                        showResult(s2cCheckins);
                    }

                    @Override
                    public void onRequestError(int retCode, String errMsg) {
                        EventBus.getDefault().post(new Spacer());
                    }
                });

    }

    /**
     * <p>
     * 方法描述： <显示国际值机结果>
     * </p>
     *
     * @param ckinInfo 显示国际值机结果
     */
    private void showResult(S2cInternationalPaCheckIns ckinInfo) {

        paCheckIns = ckinInfo;

        // This is an application-level error inside a successful reply. The dialog's only button
        // finishes the activity, and returning here skips building the lists.
        if (paCheckIns.errCode != 0) {
            DialogUtil.showMaterialDialog(this, null, paCheckIns.errMsg, "确定", null, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            finish();
                        }
                    },
                    null);
            return;
        }
        //取消浮动层
        EventBus.getDefault().post(new Spacer());
        // Builds one list per segment. For example, a two-leg trip whose segmentSeatInfoList has
        // size 2 yields two ListViews, stacked in llCardContainer in list order, each showing that
        // segment's passengers with its flightNo set on the adapter.
        for (int i = 0; i < paCheckIns.segmentSeatInfoList.size(); i++) {

            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View listViewItemDt = layoutInflater.inflate(R.layout.mylistview_new, null);
            ListView resultListView = (ListView) listViewItemDt.findViewById(R.id.lv_result_list);
            CheckinResultPassengerAdapter adapter = new CheckinResultPassengerAdapter(appContext, paCheckIns.segmentSeatInfoList.get(i).passengerList);
            adapter.setFlightNo(paCheckIns.segmentSeatInfoList.get(i).flightNo);
            resultListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The ListView is detached from the row just inflated, because ViewGroup.addView
            // throws IllegalStateException for a child that already has a parent.
            ViewParent vpar = resultListView.getParent();
            ((ViewGroup) vpar).removeView(resultListView);
            llCardContainer.addView(resultListView);
        }


        if (paCheckIns != null) {
            if (paCheckIns.errCode != 0) {
                if (!TextUtils.isEmpty(paCheckIns.errMsg)) {
                    showErrorDialog(paCheckIns.errMsg);
                }
            } else {
                //取消浮动层
                EventBus.getDefault().post(new Spacer());
                // Implicit broadcast with action "com.braranor.boardingResult" and no extras.
                sendBroadcast(new Intent("com.braranor.boardingResult"));
                notices = paCheckIns.notices;
                // Each notice is followed by a newline, so notices ["A", "B"] give "A\nB\n". An
                // empty list leaves tip empty, which hides the tips ScrollView.
                String tip = "";
                for (int i = 0; i < notices.size(); i++) {
                    tip += notices.get(i) + "\n";
                }
                if (!TextUtils.isEmpty(tip)) {
                    sclTips.setVisibility(View.VISIBLE);
                    tvTips.setText(tip);
                } else {
                    sclTips.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Looks up the title bar, container, tips and boarding views from international_ci_result. It
     * also prepares the wallet passenger popup content from wallet_passenger_list_pop without
     * showing it.
     */
    private void initViews() {

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        secondSegmentListItem = layoutInflater.inflate(R.layout.mylistview_new, null);
        firstSegmentListItem = layoutInflater.inflate(R.layout.mylistview_new, null);

        resultListView = (ListView) firstSegmentListItem.findViewById(R.id.lv_result_list);
        secondListView = (ListView) secondSegmentListItem.findViewById(R.id.lv_result_list);

        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("值机结果");
        llCardContainer = (LinearLayout) this.findViewById(R.id.container);
        sclTips = (ScrollView) findViewById(R.id.check_result_tips);// 值机结果tips
        tvTips = (TextView) sclTips.findViewById(R.id.tv_check_tips);
        personInfoLayout = (LinearLayout) this.findViewById(R.id.check_result_boardindcard);//登机卡
        // INVISIBLE rather than GONE, so the boarding-card area keeps its space in the layout
        // while hidden.
        personInfoLayout.setVisibility(View.INVISIBLE);
        personInfoLayout.setOnClickListener(this);
        passebookLayout = (LinearLayout) this.findViewById(R.id.ll_passbook);

        tvBoardingTips = (TextView) findViewById(R.id.tv_boarding_tips);
        tvBoardingTitle = (TextView) findViewById(R.id.tv_boarding_title);
        boardingImage = (ImageView) findViewById(R.id.iv_boarding);
        arrowImage = (ImageView) findViewById(R.id.iv_arrow);
        userGuide = (Button) findViewById(R.id.btn_user_guide);
        addToWallet = (Button) findViewById(R.id.btn_addto_wallet);
        userGuide.setOnClickListener(this);
        addToWallet.setOnClickListener(this);
        // Inflated with a null parent, so it is not attached to the window. Its background and
        // close button both route clicks to this activity's onClick.
        passengerPopLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.wallet_passenger_list_pop, null);
        passengerPopLayout.setOnClickListener(this);
        lvWalletPassenger = (ListView) passengerPopLayout.findViewById(R.id.lv_wallet_passenger);
        btnPopClose = (Button) passengerPopLayout.findViewById(R.id.post_detail_cancel);
        btnPopClose.setOnClickListener(this);

    }

    /**
     * 监听器事件响应
     *
     * @param view 界面组件
     */
    @Override
    public void onClick(View view) {
        // Runs on every click, so any open popup closes before the id is examined.
        dismissPopup();
        // bt_ok opens the conversion center through Skypeas, then closes the dialog and the
        // screen. bt_cancel only closes the dialog and the screen.
        if (view.getId() == R.id.bt_ok) {// 去飞贝转换中心
            Skypeas.goToSkyPeasConvertCenter(this);
            DialogUtil.dismissDialog(appContext,dialog);
            finish();
        } else if (view.getId() == R.id.bt_cancel) {// 飞贝不用转换
            DialogUtil.dismissDialog(appContext,dialog);
            finish();
        } else if (view.getId() == R.id.check_result_boardindcard) {
        }
    }


    private void dismissPopup() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }


    private void showErrorDialog(String errorMsg) {
        DialogUtil.showErrorMsgDialog(this, errorMsg);
    }


    /**
     * Constant identifier of this screen, the same whatever check-in result is shown.
     */
    public String getPageId() {
        return "104119";
    }
}
