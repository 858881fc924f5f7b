/*
 * Lets the user confirm the prize recipient's name, phone and address for one order. onCreate
 * binds the views, sets the title, reads the "orderid" extra and requests the current info with
 * code "1102027". `ConfirmInfoCallback` receives that reply, and showConfirmInfo fills the form.
 * The confirm button's listener leads to submitInfo, which sends the edited fields with code
 * "1102028" to `SubmitInfoCallback`.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.skypeas.c2s.C2sExchangeDetailObject;
import com.norsabex.android.msky.skypeas.s2c.S2cExchangeDetailOperation;
import com.norsabex.android.msky.skypeas.s2c.S2cExchangeInfoConfirm;

import java.util.HashMap;
import java.util.Map;

/**
 * 领奖信息确认页
 */

public class SkypeasExchangeInfoConfirmActivity extends AbstractActivity{

    Button confirmButton;
    CommonTitleBar titleBar;
    TextView lastConfirmTimeText;
    EditText nameEdit;
    EditText phoneEdit;
    EditText addressEdit;
    TextView infoTipsText;
    LinearLayout addressLayout;

    /**
     * Boxed, so it stays null when the intent has no extras or no "orderid" key.
     */
    Long orderId;

    Context context;

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.exchange_infoconfirm_activity_layout);
        initViews();
        initTitleBar();
        readOrderId();
        loadConfirmInfo();
    }

    private void initViews() {
        titleBar =(CommonTitleBar)findViewById(R.id.common_toolbar);
        lastConfirmTimeText = (TextView)findViewById(R.id.tv_time_tips);
        nameEdit = (EditText)findViewById(R.id.et_name);
        phoneEdit = (EditText)findViewById(R.id.et_phone);
        addressEdit = (EditText)findViewById(R.id.et_address);
        infoTipsText = (TextView)findViewById(R.id.tv_info_tips);
        confirmButton = (Button)findViewById(R.id.btn_info_confirm);
        addressLayout = (LinearLayout)findViewById(R.id.ll_address);
        // The listener is attached before the order id is read; that works because submitInfo
        // reads orderId only when it runs.
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    private void readOrderId() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            if(bundle.containsKey("orderid")) {
                orderId = getIntent().getExtras().getLong("orderid");
            }
        }
    }
    private void initTitleBar() {
        context = this;
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.skypeas_info_confirm));
    }
    private void loadConfirmInfo() {
        Map<String , Object> map = new HashMap<>();
        // The request map uses the key "orderId", unlike the "orderid" intent key, and holds null
        // if no id was passed in.
        map.put("orderId", orderId);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new ConfirmInfoCallback(this));
        okHttpWrapper.request(S2cExchangeInfoConfirm.class, "1102027", true, map);
    }

    /**
     * Reads the current text of all three fields, whether or not the address block is visible, and
     * sends them with the order id.
     */
    final void submitInfo() {
        C2sExchangeDetailObject submitObject = new C2sExchangeDetailObject();
        submitObject.setAddress(addressEdit.getText().toString());
        submitObject.setMobile(phoneEdit.getText().toString());
        submitObject.setName(nameEdit.getText().toString());
        submitObject.setOrderId(orderId);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new SubmitInfoCallback(this));
        okHttpWrapper.request(S2cExchangeDetailOperation.class, "1102028", true, submitObject);
    }
    final void showConfirmInfo(S2cExchangeInfoConfirm confirmInfo) {
        // An editFlag of 0 locks name and phone; any other value leaves them editable. The address
        // field is never locked here.
        if(confirmInfo.getEditFlag() == 0) {
            nameEdit.setEnabled(false);
            phoneEdit.setEnabled(false);
        }
        lastConfirmTimeText.setText(confirmInfo.getLastConfirmTimeDesc());
        infoTipsText.setText(confirmInfo.getHint());
        nameEdit.setText(confirmInfo.getName());
        phoneEdit.setText(confirmInfo.getMobile());
        // Only type 0 (physical goods) shows the address field. The watcher is added before
        // setText, so the prefilled address also goes through it.
        if(confirmInfo.getType() == 0) {
            //实物
            addressEdit.addTextChangedListener(addressWatcher);
            addressLayout.setVisibility(View.VISIBLE);
            addressEdit.setText(confirmInfo.getAddress());
        }
    }
    /**
     * Built by a field initializer during construction, before onCreate, with this activity passed
     * in.
     */
    TextWatcher addressWatcher = new AddressTextWatcher(this);
}
