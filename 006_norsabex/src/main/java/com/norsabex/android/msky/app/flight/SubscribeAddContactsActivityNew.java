/*
 * Collects a contact name and mobile number for a flight-status subscription and submits them
 * together with the flight passed in through the intent. On create it registers with EventBus,
 * reads the flight and subFlag extras, builds the views, then asks the server for saved contacts
 * to fill the recycler view. The two fields can be typed in, filled by a ContactSelectedEvent from
 * the saved list, or filled from the device contact picker, which first needs READ_CONTACTS.
 * Confirming validates the fields and posts the subscription. On success the page either refreshes
 * and closes (subFlag 1) or returns to the subscription list.
 */
package com.norsabex.android.msky.app.flight;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sFlightAttSub;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.event.FlightDetailRefreshEvent;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.app.flight.contact.ContactEvents;
import com.norsabex.android.msky.app.flight.adapter.FlightSubCommonContactAdapter;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;
import com.norsabex.android.msky.app.flight.s2c.S2cSubCommonContact;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 航班动态订阅联系人填写
 */
public class SubscribeAddContactsActivityNew extends AbstractActivity implements View.OnClickListener {

    private CommonTitleBar titleBar;
    private EditText nameEdit;
    private EditText phoneEdit;
    private Button confirmButton;
    TextView commonContactTip;
    RecyclerView contactRecyclerView;
    private FlightSubCommonContactAdapter contactAdapter;
    private Context context;
    /**
     * Source of the airport codes, flight date and flight number sent by submitSubscribe; read
     * from the "data" extra.
     */
    private SubscribeFlightBean flightBean;
    /**
     * Set to 1 by SubscribeContactInfoActivity's add-more button and defaults to 0; it decides
     * whether a successful submit closes this page or opens FlightSubListActivity.
     */
    private int subFlag;
    private ImageView titleRightIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribefor_add_contacts_activity_new);
        // Paired with the unregister in onDestroy, so a destroyed page receives no more contact
        // events.
        EventBus.getDefault().register(this);

        // initViews must run before loadCommonContacts, because the request callback writes to
        // contactAdapter and commonContactTip.
        loadIntentData();
        initViews();
        loadCommonContacts();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(ContactEvents.ContactRefreshEvent event) {
        // Only type 1 reloads the saved contacts; events with any other type are ignored.
        if (event != null && event.getType() == 1) {
            loadCommonContacts();
        }
    }

    @Subscribe
    public void onEventMainThread(ContactEvents.ContactSelectedEvent event) {
        // Copies the chosen saved contact into both fields, overwriting whatever the user typed.
        if (event != null && event.getContact() != null) {
            nameEdit.setText(event.getContact().getContactName());
            phoneEdit.setText(event.getContact().getContactMobile());
        }
    }

    private void initViews() {
        // Kept for the toasts and intents built later, including inside the request callbacks.
        context = this;

        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.flightsub_add_contact));

        // The right-hand icon is looked up inside the title bar and routed to onClick, where it
        // opens the device contact picker.
        titleRightIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        titleRightIcon.setImageResource(R.drawable.flight_sub_contacts);
        titleRightIcon.setVisibility(View.VISIBLE);
        titleRightIcon.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.et_user_name);
        phoneEdit = (EditText) findViewById(R.id.et_user_phonenum);
        confirmButton = (Button) findViewById(R.id.btn_confirm_sub);
        confirmButton.setOnClickListener(this);
        commonContactTip = (TextView) findViewById(R.id.tv_common_contact);

        contactRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        contactRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // Starts empty; showCommonContacts replaces the data once the server replies.
        contactAdapter = new FlightSubCommonContactAdapter(this, new ArrayList<S2cSubCommonContact.ContactListBean>());
        contactRecyclerView.setAdapter(contactAdapter);
    }

    private void loadIntentData() {
        flightBean = (SubscribeFlightBean) getIntent().getSerializableExtra("data");
        subFlag = getIntent().getIntExtra("subFlag", 0);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.titlebar_iv_right) {//从通讯录中获取联系人
            // With the permission granted, SelectContactsActivity is started with request code 2,
            // which onActivityResult handles. Otherwise the permission is requested with code
            // 1003, and its outcome arrives in onRequestPermissionsResult.
            if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.READ_CONTACTS)) {

                Intent intent = new Intent(context, SelectContactsActivity.class);
                startActivityForResult(intent, 2);
            } else {
                PermissionUtils2.requestPermission(this, Manifest.permission.READ_CONTACTS,
                        1003);
            }

        } else if (viewId == R.id.btn_confirm_sub) {
            if (checkInput()) {
                submitSubscribe();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-tests the permission state rather than reading requestCode or grantResults. So any
        // permission result either opens the picker or shows the settings dialog.
        if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.READ_CONTACTS)) {

            Intent intent = new Intent(context, SelectContactsActivity.class);
            startActivityForResult(intent, 2);
        } else {
            PermissionUtils2.showSettingsDialog(this, Manifest.permission.READ_CONTACTS,
                    "请到设置中为航旅纵横开启读取通讯录权限！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 is the SelectContactsActivity result, carrying "name" and "number" extras. The
        // number has its spaces stripped before it is shown.
        if (requestCode == 2) {
            if (data != null) {
                String name = data.getStringExtra("name");
                String phone = data.getStringExtra("number");

                phoneEdit.setText(trimSpaces(phone));
                nameEdit.setText(name);

            }

        } else if (requestCode == 1) {
            // Code 1 reads a contact row from the content URI in the returned intent; any
            // exception is printed and the fields keep what was set so far.
            try {
                Cursor cursor = null;

                if (data != null) {
                    // 接着，我们拿到从联系人列表页面传过来的数据
                    cursor = getContentResolver().query(data.getData(), null, null, null, null);
                } else {
                    // 如果返回的数据为null，游标为null
                    cursor = null;
                }
                // 用户选择一个联系人返回
                if (cursor != null) {
                    cursor.moveToFirst();// 移动到第一条数据
                    // Walks every column of the first row. The "number" column goes to the phone
                    // field with spaces removed, "display_name" goes to the name field, and other
                    // columns are skipped.
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        String columnName = cursor.getColumnName(i);// 获取游标底下的列名称
                        String phoneNumber = cursor.getString(i);// 利用变量phoneNumber拿到列的值

                        if (columnName.equalsIgnoreCase("number")) {// 这里验证的是游标底下的列名称是否是number（用户的电话号码）
                            phoneEdit.setText(trimSpaces(phoneNumber));
                        } else if (columnName.equalsIgnoreCase("display_name")) {
                            nameEdit.setText(phoneNumber);
                        }

                    }
                    // 最后关闭游标
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //去除手机号码中所有空格
    private static String trimSpaces(String IP) {
        try {
            // trim drops leading and trailing whitespace, then replaceAll removes inner ASCII
            // spaces only, e.g. " 12 34 5 " becomes "12345". Tabs inside the string stay. Input
            // that Tools.isEmptyString rejects is returned unchanged.
            if (!Tools.isEmptyString(IP))
                IP = IP.trim().replaceAll(" ", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return IP;

    }

    private void loadCommonContacts() {
        // An empty anonymous parameter object, so the saved-contacts request carries no fields of
        // its own.
        C2sParamInf paramInf = new C2sParamInf() {
        };
        UmeHttp.defaultRequest().pid("1060036")
                .data(paramInf)
                .request(new RequestCallback<S2cSubCommonContact>(this) {

                    @Override
                    public void onRequestSuccess(S2cSubCommonContact result, boolean isCache) {
                        onContactsLoaded(result, isCache);
                    }

                    public void onContactsLoaded(S2cSubCommonContact result, boolean isCache) {
                        // Only a result code of 1 updates the list; a null response or any other
                        // code leaves the current list in place.
                        if (result != null && result.getResult() == 1) {
                            showCommonContacts(result);
                        }
                    }
                });
    }

    private void showCommonContacts(S2cSubCommonContact result) {
        List<S2cSubCommonContact.ContactListBean> contactList = result.getContactList();
        // A null or empty list clears the adapter and blanks the header text, so no label sits
        // above an empty list.
        if (contactList != null && contactList.size() > 0) {
            contactAdapter.setNewData(contactList);

            commonContactTip.setText(getString(R.string.flightsub_common_contact));
        } else {
            contactAdapter.setNewData(new ArrayList<S2cSubCommonContact.ContactListBean>());
            commonContactTip.setText("");
        }
    }

    private boolean checkInput() {
        // Checks run in order and the first failure shows its toast and returns false, so one tap
        // shows at most one message. The name is checked as typed, while the phone is trimmed
        // before both the empty check and the NetHelper.isRealMobile check.
        if (Tools.isEmptyString(nameEdit.getText().toString())) {
            UmeSystem.showToast(context, getString(R.string.flightsub_name_empty_tip));
            return false;
        }
        if (Tools.isEmptyString(phoneEdit.getText().toString().trim())) {
            UmeSystem.showToast(context, getString(R.string.flightsub_phone_empty_tip));
            return false;
        }
        if (!NetHelper.isRealMobile(phoneEdit.getText().toString().trim())) {
            UmeSystem.showToast(context, getString(R.string.flightsub_phone_wrong_tip));
            return false;
        }
        return true;
    }

    /**
     * 提交订阅请求
     */
    private void submitSubscribe() {
        // Mixes the flight fields with the form values. The mobile is sent trimmed, the name
        // exactly as typed, and the type is fixed at "0".
        C2sFlightAttSub attSubBean = new C2sFlightAttSub();

        attSubBean.setDeptAirportCode(flightBean.getDeptAirportCode());
        attSubBean.setDeptFlightDate(flightBean.getDeptFlightDate());
        attSubBean.setDestAirportCode(flightBean.getDestAirportCode());
        attSubBean.setFlightNo(flightBean.getFlightNo());
        attSubBean.setMobile(phoneEdit.getText().toString().trim());
        attSubBean.setName(nameEdit.getText().toString());
        attSubBean.setType("0");


        UmeHttp.defaultRequest().pid("1060032").data(attSubBean)
                .request(new RequestCallback<S2cFlightAttSub>(this) {

                    @Override
                    public void onRequestSuccess(S2cFlightAttSub result, boolean isCache) {
                        onSubscribeResult(result, isCache);
                    }

                    public void onSubscribeResult(S2cFlightAttSub result, boolean isCache) {
                        if (result != null) {
                            // Any result above 0 counts as success. With subFlag 1 it posts
                            // ScrollViewRefresh(1) and finishes. Otherwise it starts
                            // FlightSubListActivity with FLAG_ACTIVITY_CLEAR_TOP: if that list
                            // already exists in the task, the activities above it, this one
                            // included, are finished.
                            if (result.getResult() > 0) {
                                if (subFlag == 1) {
                                    EventBus.getDefault().post(new FlightDetailRefreshEvent.ScrollViewRefresh(1));//点击新增联系人，跳转过来的刷新动态
                                    finish();
                                } else {
                                    Intent intent = new Intent(SubscribeAddContactsActivityNew.this, FlightSubListActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }


                            }
                            // Shown for a non-null response whether or not it succeeded, so the
                            // server's message also explains failures.
                            UmeSystem.showLongToast(context, result.getMsg());
                        } else
                            UmeSystem.showLongToast(context, getString(R.string.attention_error));
                    }
                });
    }

    @Override
    public String getPageId() {
        return "106095";
    }


}
