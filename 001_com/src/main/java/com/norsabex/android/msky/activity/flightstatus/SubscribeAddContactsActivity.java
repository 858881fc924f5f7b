/*
 * Lets the user add a contact who will receive status updates for a flight. onCreate takes the
 * flight bean from the intent and wires up the contact picker and the submit button. Picking a
 * contact comes back through onActivityResult, where request 1 is the system contact picker and
 * request 2 is the app's own list, and fills the name and number fields. Submitting builds a
 * C2sAddAttention from the flight bean plus the typed name and mobile number and sends it through
 * doBusiness with resultHandler. returnContact sends the name, the number and the flight bean back
 * to the caller with result code 100 and closes the page.
 */
package com.norsabex.android.msky.activity.flightstatus;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Contacts;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.util.SelectContactsActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 添加联系人类
 */
public class SubscribeAddContactsActivity extends AbstractActivity implements
        View.OnClickListener {
    /**
     * Holds the last request sent from onClick.
     */
    C2sAddAttention attention;// 请求对象
    EditText nameEdit;// name文本框
    EditText numberEdit;// 号码文本框
    private Context context;// 上下文对象
    private Button submitButton;// 提交订阅信息按钮
    private String mobile;// 电话号码
    private LinearLayout contactsButton;// 联系人按钮

    /**
     * Null when the intent had no extras; the request is then sent without any flight fields.
     */
    S2cFlightStatusBean flightStatus;// 航班状态Bean对象

    /*
     * 添加联系人成功后返回联系人信息并关闭页面
     */
    static void returnContact(SubscribeAddContactsActivity activity) {
        // Reads the edit fields as they are at call time, so the number is returned untrimmed. The
        // caller receives result code 100.
        Intent intent = new Intent();
        intent.putExtra("name", activity.nameEdit.getText().toString());
        intent.putExtra("number", activity.numberEdit.getText().toString());
        intent.putExtra("data", activity.flightStatus);
        activity.setResult(100, intent);
        activity.finish();
    }

    /*
     * 响应添加联系人信息（成功or失败）
     */
    private Handler resultHandler = new SubscribeAddContactsHandler(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode：1,返回通讯录联系人列表；2，返回自己的联系人列表
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the user leaves the picker without choosing, and the fields are then
        // left as they were.
        if (requestCode == 2) {
            if (data == null) {
                return;
            }
            String name = data.getStringExtra("name");
            String number = data.getStringExtra("number");

            numberEdit.setText(number);
            nameEdit.setText(name);
        } else if (requestCode == 1) {// 选取通讯录联系人
            // The returned URI is queried and every column of the first row is scanned. A column
            // named "number" fills the number field and "display_name" fills the name, both
            // matched case-insensitively. Any exception is printed and swallowed, and the fields
            // keep their earlier values.
            try {
                Cursor cursor = null;
                if (data != null) {
                    Uri result = data.getData();
                    cursor = getContentResolver().query(result, null, null,
                            null, null);
                }

                if (cursor != null) {
                    cursor.moveToFirst();
                    int len = cursor.getColumnCount();
                    for (int i = 0; i < len; i++) {
                        String colname = cursor.getColumnName(i);
                        String colvalue = cursor.getString(i);
                        if (colname.equalsIgnoreCase("number")) {
                            numberEdit.setText(colvalue);
                        } else if (colname.equalsIgnoreCase("display_name")) {
                            nameEdit.setText(colvalue);
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 确认添加联系人处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contacs_history:
                // When the SDK string is "4", the system picker is opened with the legacy
                // Contacts.People URI under request 1; any other version opens
                // SelectContactsActivity under request 2. These codes match the branches in
                // onActivityResult.
                if (Build.VERSION.SDK.equals("4")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setData(Contacts.People.CONTENT_URI);
                    intent.setType("vnd.android.cursor.item/phone");
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(this,
                            SelectContactsActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.btn_submit2:
                // 确认提交添加联系人
                mobile = numberEdit.getText().toString().trim();
                if (CommonUtil.isEmpty(mobile)) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // This local variable shadows the field until it is assigned below. Flight
                    // fields are copied only when flightStatus exists, and subtype "0", entrance
                    // "1" and receive role "0" are fixed values.
                    C2sAddAttention attention = new C2sAddAttention();
                    if (flightStatus != null) {
                        attention.setRairline(flightStatus.getAirlineCode());
                        attention.setRflightno(flightStatus.getFlightNo());
                        attention.setRflightdate(flightStatus
                                .getDeptFlightDate());
                        Logger.debug("SubscribeAdd", flightStatus
                                .getDeptFlightDate());
                        attention.setRfromcity(flightStatus.getDeptCityCode());
                        attention.setRtocity(flightStatus.getDestCityCode());
                        attention.setRdeptime(flightStatus.getStd());
                        attention.setRarrtime(flightStatus.getSta());
                    }
                    attention.setRsubtype("0");
                    attention.setRentrance("1");
                    attention.setRrecvrole("0");
                    this.attention = attention;
                    this.attention.setRmobile(mobile);
                    this.attention.setRname(nameEdit.getText().toString());
                    this.attention.setRrecvrole(String.valueOf(0));

                    // The request is named "subflightstatus" with code "100074". The callback
                    // carries id 76, the subscribe-failed message and the result class as a name
                    // string, and it routes to resultHandler.
                    BusinessRequest bizRequest = new BusinessRequest(
                            "subflightstatus", "100074",
                            this.attention, 1);
                    BusinessCallback bizCallback = new BusinessCallback(76,
                            getString(R.string.flight_subscribe_failed),
                            "com.norsabex.android.msky.app.entity.s2c.data.S2cSubFlightstatus", resultHandler);
                    doBusiness(bizRequest, bizCallback);


                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_add_contacts);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            flightStatus = (S2cFlightStatusBean) bundle
                    .getSerializable("flightStatus");
        }
        // Kept for the empty-number Toast.
        context = this;

        SystemTitle title = (SystemTitle) findViewById(R.id.subscribe_add_contacts_system_title);
        title.init();
        title.setBackListener(systemBack);
        title.showBackButton();
        title.requestFocus();
        // The title text view is looked up on the activity itself, not inside the title view.
        TextView titleInfo = (TextView) findViewById(R.id.master_textview);
        titleInfo.setText("添加联系人");

        contactsButton = (LinearLayout) findViewById(R.id.contacs_history);
        contactsButton.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.contacts_name);
        numberEdit = (EditText) findViewById(R.id.contacts_number);
        submitButton = (Button) findViewById(R.id.btn_submit2);
        submitButton.setOnClickListener(this);
    }

}
