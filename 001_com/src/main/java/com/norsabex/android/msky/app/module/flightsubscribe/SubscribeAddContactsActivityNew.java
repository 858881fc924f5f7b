/*
 * Lets the user enter or pick a person's name and phone number and subscribe that person to the
 * flight passed in the intent. onCreate binds views, registers for EventBus contact events, reads
 * the intent, sets up the views and then requests the common-contacts list, whose reply is shown
 * through showCommonContacts. Name and phone can come from typing, from a ContactSelectedEvent, or
 * from an activity result (SelectContactsActivity or a contacts URI). The confirm button validates
 * with checkInput and then sends a type "0" subscription through submitSubscribe.
 */
package com.norsabex.android.msky.app.module.flightsubscribe;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.CommonContactAdapter;
import com.norsabex.android.msky.app.flight.contact.ContactEvents;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.C2sFlightAttSub;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;
import com.norsabex.android.msky.app.flight.s2c.S2cSubCommonContact;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.SelectContactsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAddContactsActivityNew extends AbstractActivity implements View.OnClickListener {
    /**
     * Package-visible so the ButterKnife binder can assign it during ButterKnife.bind in onCreate.
     */
    @Bind(R.id.tv_common_contact)
    TextView tvCommonContact;

    private EditText nameEdit;
    private EditText phoneEdit;
    private Button confirmButton;
    private CommonContactAdapter contactAdapter;
    /**
     * Set to this in initViews and used for toasts and the picker intent, so it is null until
     * initViews runs.
     */
    Context context;
    private SubscribeFlightBean flightBean;
    private CommonTitleBar titleBar;
    private ImageView titleRightIcon;
    /**
     * Read from the subFlag extra, defaulting to 0; SubscribeContactInfoActivity passes 1 when it
     * opens this screen.
     */
    int subFlag;
    /**
     * Injected by ButterKnife, like tvCommonContact, and given its layout manager and adapter in
     * initViews.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribefor_add_contacts_activity_new);
        // Must run before initViews, which configures the injected recyclerView.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so both onEventMainThread handlers
        // receive events only while this activity exists.
        EventBus.getDefault().register(this);
        initData();
        initViews();
        // Runs after initViews because the reply is displayed through contactAdapter and
        // tvCommonContact, which initViews creates or configures.
        loadCommonContacts();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(ContactEvents.ContactRefreshEvent event) {
        // Only refresh events of type 1 reload the common contacts; other types are ignored.
        if (event != null && event.getType() == 1) {
            loadCommonContacts();
        }
    }

    @Subscribe
    public void onEventMainThread(ContactEvents.ContactSelectedEvent event) {
        // Fills both fields from the chosen contact, overwriting whatever was typed.
        if (event != null && null != event.getContact()) {
            nameEdit.setText(event.getContact().getContactName());
            phoneEdit.setText(event.getContact().getContactMobile());
        }
    }


    private void initViews() {
        context = this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.flightsub_add_contact));
        titleRightIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        titleRightIcon.setImageResource(R.drawable.flight_sub_contacts);
        titleRightIcon.setVisibility(View.VISIBLE);
        titleRightIcon.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.et_user_name);
        phoneEdit = (EditText) findViewById(R.id.et_user_phonenum);
        confirmButton = (Button) findViewById(R.id.btn_confirm_sub);
        confirmButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; showCommonContacts swaps in the server's list when it
        // arrives.
        contactAdapter = new CommonContactAdapter(this, new ArrayList<S2cSubCommonContact.ContactListBean>());
        recyclerView.setAdapter(contactAdapter);
    }

    private void initData() {
        flightBean = (SubscribeFlightBean) getIntent().getSerializableExtra("data");
        subFlag = getIntent().getIntExtra("subFlag", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_iv_right:
                Intent intent = new Intent(context, SelectContactsActivity.class);
                // Request code 2 is the one onActivityResult matches to read the name and number
                // extras.
                startActivityForResult(intent, 2);
                break;
            case R.id.btn_confirm_sub:
                if (checkInput()) {
                    submitSubscribe();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // When data is null, both fields keep their current text.
        if (reqCode == 2) {
            if (data != null) {
                String name = data.getStringExtra("name");
                String number = data.getStringExtra("number");
                // The number goes through AppUtils.formatPhone before display, while the name is
                // shown as returned.
                phoneEdit.setText(AppUtils.formatPhone((number)));
                nameEdit.setText(name);
            }
        } else if (reqCode == 1) {
            // Request code 1 treats data as a content URI, queries it and scans the first row's
            // columns. A column named number (case-insensitive) fills the phone field, and the
            // display-name column fills the name field.
            Cursor cur = null;
            try {
                if (data != null) {
                    Uri uri = data.getData();
                    cur = getContentResolver().query(uri, null, null, null, null);
                }
                if (cur != null) {
                    cur.moveToFirst();
                    for (int i = 0; i < cur.getColumnCount(); i++) {
                        String columnName = cur.getColumnName(i);
                        String columnValue = cur.getString(i);
                        if (columnName.equalsIgnoreCase("number")) {
                            phoneEdit.setText(AppUtils.formatPhone(columnValue));
                        } else if (columnName.equalsIgnoreCase(Contacts.DISPLAY_NAME)) {
                            nameEdit.setText(columnValue);
                        }
                    }
                    cur.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    private void loadCommonContacts() {
        CommonContactsCallback callback = new CommonContactsCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);
        // Asks for common contacts with code 1060036, using params built from this activity; the
        // reply goes to CommonContactsCallback.
        okHttpWrapper.request(S2cSubCommonContact.class,
                "1060036", true, new CommonContactsRequestParams(this));
    }

    /**
     * 显示常用联系人
     */
    final void showCommonContacts(S2cSubCommonContact commonContact) {

        List<S2cSubCommonContact.ContactListBean> list = commonContact.getContactList();
        // A null or empty list resets the adapter to an empty list and blanks the header text, so
        // no heading appears without contacts.
        if (null != list && list.size() > 0) {
            contactAdapter.setContacts(list);
            tvCommonContact.setText(getString(R.string.flightsub_common_contact));
        } else {
            contactAdapter.setContacts(new ArrayList<S2cSubCommonContact.ContactListBean>());
            tvCommonContact.setText("");
        }
    }

    /**
     * 检查输入
     */
    private boolean checkInput() {

        // Checks run in this order: name empty, phone empty, phone invalid. The first failure
        // shows its toast and returns false. The name is tested untrimmed, while both phone checks
        // use the trimmed text.
        if (AppUtils.isEmpty(nameEdit.getText().toString())) {
            AppUtils.showToast(context, getString(R.string.flightsub_name_empty_tip));
            return false;
        } else if (AppUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            AppUtils.showToast(context, getString(R.string.flightsub_phone_empty_tip));
            return false;
        } else if (!AppUtils.isPhoneValid(phoneEdit.getText().toString().trim())) {
            AppUtils.showToast(context, getString(R.string.flightsub_phone_wrong_tip));
            return false;
        }
        else {
            return true;
        }

    }

    /**
     * 根据输入的姓名手机信息提交订阅
     */
    private void submitSubscribe() {
        // The flight identifiers come from the flightBean read in initData, so this relies on the
        // data extra being present.
        C2sFlightAttSub subBean = new C2sFlightAttSub();
        subBean.setDeptAirportCode(flightBean.getDeptAirportCode());
        subBean.setDeptFlightDate(flightBean.getDeptFlightDate());
        subBean.setDestAirportCode(flightBean.getDestAirportCode());
        subBean.setFlightNo(flightBean.getFlightNo());
        // The mobile is trimmed, as in checkInput, so the validated value is the one sent; the
        // name is sent exactly as typed.
        subBean.setMobile(phoneEdit.getText().toString().trim());
        subBean.setName(nameEdit.getText().toString());
        // Type "0" is the value the receiver's note gives for subscribing on another person's
        // behalf, unlike the receiver's "1".
        subBean.setType("0");

        SubmitSubscribeCallback callback = new SubmitSubscribeCallback(this);

        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);
        // Uses code 1060032, the same subscribe request the broadcast receiver sends; the reply is
        // handled by SubmitSubscribeCallback.
        okHttpWrapper.request(S2cFlightAttSub.class,
                "1060032", true, subBean);
    }

}
