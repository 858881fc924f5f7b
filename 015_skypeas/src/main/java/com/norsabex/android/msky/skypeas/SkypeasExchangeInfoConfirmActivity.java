/*
 * Shows an exchange order's recipient details, lets the user confirm or edit them, and submits
 * them to the server. onCreate binds the views, reads the order id from the launching intent, then
 * requests the current details (pid 1102027). The reply fills the fields and decides which fields
 * are editable and whether the address row appears. The confirm button sends the field values with
 * the same order id (pid 1102028). On acceptance it posts IntWrapper(1) on the EventBus so the
 * exchange list reloads, then opens the detail screen for this order and finishes.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.skypeas.wrapper.ValueWrappers;
import com.norsabex.android.msky.skypeas.c2s.C2sExchangeDetailObject;
import com.norsabex.android.msky.skypeas.s2c.S2cExchangeDetailOperation;
import com.norsabex.android.msky.skypeas.s2c.S2cExchangeInfoConfirm;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SkypeasExchangeInfoConfirmActivity extends AbstractActivity {

    CommonTitleBar titleBar;
    TextView timeTips;
    EditText nameEdit;
    EditText phoneEdit;
    EditText addressEdit;
    TextView infoTips;
    Button confirmButton;
    LinearLayout addressLayout;

    private Context context;
    /**
     * Boxed so it stays null when the intent has no "orderid" extra; both requests and the success
     * navigation then use that null.
     */
    private Long orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange_infoconfirm_activity_layout);
        initViews();
        initTitleBar();
        // Must run before requestConfirmInfo, which puts orderId into the request map.
        readOrderId();
        requestConfirmInfo();
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        timeTips = (TextView) findViewById(R.id.tv_time_tips);
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        addressEdit = (EditText) findViewById(R.id.et_address);
        infoTips = (TextView) findViewById(R.id.tv_info_tips);
        confirmButton = (Button) findViewById(R.id.btn_info_confirm);
        addressLayout = (LinearLayout) findViewById(R.id.ll_address);

        // The click sends whatever the fields hold with no local checks. Only addressWatcher
        // changes whether the button is enabled.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitConfirmInfo();
            }
        });
    }

    private void readOrderId() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            if(bundle.containsKey("orderid")) {
                orderId = getIntent().getExtras().getLong("orderid");
            }
        }
    }

    /**
     * context is assigned here and used later by the submit callback to build the detail intent,
     * so this must run before any submit can complete.
     */
    private void initTitleBar() {
        context = this;
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.skypeas_info_confirm));
    }

    private void requestConfirmInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);

        UmeHttp.defaultRequest().pid("1102027").data(map).request(new RequestCallback<S2cExchangeInfoConfirm>(this, true) {
            @Override
            public void onRequestSuccess(S2cExchangeInfoConfirm result, boolean isBackGround) {
                if (result != null) {
                    showConfirmInfo(result);
                }
            }

            @Override
            public void onRequestError(int errorcode, String cause) {
                // On failure the fields stay empty and editable, and only a toast is shown.
                Toast.makeText(getApplicationContext(), "请稍后重试！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the field text at click time. Disabled name or phone fields still contribute their
     * prefilled server values.
     */
    private void submitConfirmInfo() {
        C2sExchangeDetailObject object = new C2sExchangeDetailObject();
        object.setAddress(addressEdit.getText().toString());
        object.setMobile(phoneEdit.getText().toString());
        object.setName(nameEdit.getText().toString());
        object.setOrderId(orderId);
        UmeHttp.defaultRequest().pid("1102028").data(object).request(new RequestCallback<S2cExchangeDetailOperation>
                (this, true) {
            @Override
            public void onRequestSuccess(S2cExchangeDetailOperation result, boolean isBackGround) {
                if (result != null) {
                    // An addFlag of 0 means the server accepted the details. Any other value
                    // leaves the user on this screen and shows the server's desc text.
                    if (result.getAddFlag() == 0) {
                        Intent intent = new Intent();
                        intent.setClass(context, SkypeasExchangeDetailsActivityNew.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("orderid", orderId);
                        intent.putExtras(bundle);
                        // Posted before finish so that SkypeasExchangeListActivity, which reloads
                        // on an IntWrapper with value 1, refreshes its records.
                        EventBus.getDefault().post(new ValueWrappers.IntWrapper(1));
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), result.getDesc(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onRequestError(int errorcode, String cause) {
                Toast.makeText(getApplicationContext(), "请稍后重试！", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showConfirmInfo(S2cExchangeInfoConfirm result) {
        // An editFlag of 0 locks name and phone, and any other value leaves them editable. The
        // address field is never locked here.
        if (result.getEditFlag() == 0) {
            nameEdit.setEnabled(false);
            phoneEdit.setEnabled(false);
        }
        timeTips.setText(result.getLastConfirmTimeDesc());
        infoTips.setText(result.getHint());
        nameEdit.setText(result.getName());
        phoneEdit.setText(result.getMobile());
        if (result.getType() == 0) { //需要填收货地址
            // The watcher is attached before setText, so filling in the server address already
            // sets the button state. For example, an empty address disables confirm until the user
            // types. For other types no watcher is attached and the button keeps its layout state.
            addressEdit.addTextChangedListener(addressWatcher);
            addressLayout.setVisibility(View.VISIBLE);
            addressEdit.setText(result.getAddress());
        }
    }

    TextWatcher addressWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is not trimmed, so a single space counts as a filled address and enables
            // confirm.
            if (s.length() > 0) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        }
    };

    @Override
    public String getPageId() {
        return "211045";
    }
}
