/*
 * Lets the user request a travel proof by email. On creation, tips text is fetched from the
 * server, and the apply button checks the typed address before sending. Sending turns the ticket
 * and traffic lists from the intent into request lists and posts them with the trimmed address. On
 * error code 0 it shows a confirmation dialog and posts a TravelProofClose event on EventBus;
 * otherwise it toasts the server's message.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sTravelProofSendEmail;
import com.braranor.android.lib.common.event.TravelProofEvent;
import com.braranor.android.lib.common.s2c.S2cTravelProofGetTips;
import com.braranor.android.lib.common.s2c.S2cTravelProofSendEmail;
import com.braranor.android.lib.common.s2c.S2cTravelProofType;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取行程校验单页面
 *
 */
public class FlightTravelProofGetActivity extends AbstractActivity {

    private CommonTitleBar titleBar;

    private TextView proofGetTip;
    private EditText ticketReserveInput;
    private TextView applyButton;
    private TextView proofGetDesc;

    /**
     * Filled from the intent extras "ticketList" and "trafficList" in initViews and only read when
     * sending.
     */
    private List<S2cTravelProofType.TicketListBean> ticketList;
    private List<S2cTravelProofType.TrafficListBean> trafficList;
    /**
     * Built by buildProofLists. Each stays null while its source list is empty, so the request
     * then carries null for it.
     */
    private List<C2sTravelProofSendEmail.TicketProofSend> ticketProofSendList;
    private List<String> trafficIds;

    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_travel_proof_get_activity);


        initViews();

        initTitleBar();

        loadTips();
    }

    @Override
    public String getPageId() {
        return "101109";
    }

    /**
     * 初始化控件
     *
     */
    private void initViews() {
        // Kept for the request callbacks, dialog and toasts, which need a Context outside the
        // activity's own methods.
        context = this;
        ticketList = (List<S2cTravelProofType.TicketListBean>) getIntent().getSerializableExtra
                ("ticketList");

        trafficList = (List<S2cTravelProofType.TrafficListBean>) getIntent().getSerializableExtra
                ("trafficList");

        proofGetTip = (TextView) findView(R.id.tv_proof_get_tip);
        ticketReserveInput = (EditText) findView(R.id.et_tkt_reser_input);
        applyButton = (TextView) findView(R.id.tv_apply);
        proofGetDesc = (TextView) findView(R.id.tv_proof_get_desc);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The address is checked as typed, spaces included, while sendEmail sends it
                // trimmed.
                if (Tools.isEmail(ticketReserveInput.getText().toString())) {
                    sendEmail();
                } else {
                    ToastUtil.showToast(context, "邮箱格式有误，请重新输入");
                }
            }
        });
    }

    /**
     * 初始化标题栏
     *
     */
    private void initTitleBar() {

        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);

        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("获取行程校验单");
    }

    /**
     * 加载提示语
     *
     */
    private void loadTips() {

        // Tips are requested with version "5.0" and no body.
        UmeHttp.defaultRequest().pid("1011056").version("5.0").data(null).
                request(new RequestCallback<S2cTravelProofGetTips>(this) {
                    @Override
                    public void onRequestSuccess(S2cTravelProofGetTips object, boolean isCache) {
                        onTipsLoaded( object, isCache);
                    }

                    /**
                     * 加载开场白等信息
                     *
                     */
                    public void onTipsLoaded(S2cTravelProofGetTips tips, boolean isCache) {
                        // A null reply leaves both texts as the layout set them.
                        if (tips != null) {
                            proofGetTip.setText(tips.getInitDesc());
                            proofGetDesc.setText(tips.getTipsDesc());
                        }
                    }
                });
    }


    /**
     * 发送邮件
     *
     */
    private void sendEmail() {

        // Must run first, because the two lists it builds are set on the request right after.
        buildProofLists();

        C2sTravelProofSendEmail email = new C2sTravelProofSendEmail();
        email.setEmail(ticketReserveInput.getText().toString().trim());
        email.setTicketList(ticketProofSendList);
        email.setTrafficIdList(trafficIds);

        UmeHttp.defaultRequest().pid("1011051").data(email).
                request(new RequestCallback<S2cTravelProofSendEmail>(context) {
                    @Override
                    public void onRequestSuccess(S2cTravelProofSendEmail object, boolean isCache) {
                        onEmailSent( object, isCache);
                    }

                    /**
                     * 成功返回邮件是否发送回执
                     *
                     */
                    public void onEmailSent(S2cTravelProofSendEmail email, boolean isCache) {
                        if (email != null) {
                            // Error code 0 means the email was sent: a dialog is shown and a
                            // TravelProofClose event is posted for any subscriber. Any other code
                            // toasts the server's error message.
                            if (email.getErrorCode() == 0) {
                                DialogUtil.showMaterialDialog(context, getString(R.string
                                                .tip),
                                        "已成功发送，请查收", getString(R.string.dialog_ok), null, null, null);
                                EventBus.getDefault().post(new TravelProofEvent.TravelProofClose());
                            } else {
                                ToastUtil.showToast(context, email.getErrorMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 构建发送给服务器的交通 id 和机票列表
     *
     */
    private void buildProofLists() {

        if (!trafficList.isEmpty()) {
            // A new list is made on each send, so ids from an earlier send are not repeated.
            // Entries without a traffic id are skipped.
            trafficIds = new ArrayList<>();
            for (int i = 0; i < trafficList.size(); i++) {
                if (!TextUtils.isEmpty(trafficList.get(i).getTrafficId())) {
                    trafficIds.add(trafficList.get(i).getTrafficId());
                }
            }
        }

        if (!ticketList.isEmpty()) {
            ticketProofSendList = new ArrayList<>();
            for (int j = 0; j < ticketList.size(); j++) {
                // A ticket is sent only when both its number and coupon are non-empty. For
                // example, tickets (N1, C1) and (N2, empty) give a one-element list holding N1/C1.
                if (!TextUtils.isEmpty(ticketList.get(j).getTktNo()) && !TextUtils.isEmpty
                        (ticketList.get(j).getCoupon())) {
                    C2sTravelProofSendEmail.TicketProofSend proofSend = new C2sTravelProofSendEmail.TicketProofSend();
                    proofSend.setCoupon(ticketList.get(j).getCoupon());
                    proofSend.setTktNo(
                            ticketList.get(j).getTktNo());
                    ticketProofSendList.add(proofSend);
                }
            }
        }
    }
}
