/*
 * Collects a passenger's document type, document number, mobile number and, in contact mode, a
 * name, then either opens the check-in list or saves a frequent contact through an HTTP request.
 * The "type" extra picks the mode during initTitleBar: 1 (the default) is check-in and any other
 * value is frequent-contact editing. Fields can be filled from intent extras, from the
 * commonly-used-contact picker, from the system contacts app, or from IdentityTypeActivity for the
 * document type. Each picker returns through onActivityResult, keyed by its request code. submit
 * turns the displayed type label back into a type code with certLabelToType, so the labels and the
 * codes have to match.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.RectF;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sFavoritePeople;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.IdentityTypeEntity;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.s2c.S2cFavoritePeopleList;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.CheckinRecordActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.util.ArrayList;

import zhy.com.highlight.HighLight;

/**
 * 添加旅客验证信息
 */
public class CheckInfoAddPassenger extends AbstractActivity implements View.OnClickListener, View.OnKeyListener {

    /** 证件类型 */
    private RelativeLayout cardTypeLayout;
    /** 证件文字显示 */
    private TextView cardTypeText;
    /** 证件号码 */
    private EditText certNoEdit;
    /** 手机 */
    private EditText phoneEdit;
    /** 姓名 */
    private EditText nameEdit;

    /**
     * Built fresh on every submit; in check-in mode it is passed to the list screen, and in
     * contact mode addPassenger copies it into favoritePeopleRequest.
     */
    private S2cFavoritePeople passenger;
    private InputMethodManager inputMethodManager;


    /** 旅客icon */
    private ImageView passengerIcon;

    /** 联系人icon */
    private ImageView phoneContactsIcon;

    /** 下一步 */
    private Button nextButton;

    /**
     * Built once in initTitleBar with the tkno_enable flags for the current mode, and reused on
     * every click of the document-type row.
     */
    private Intent identityTypeIntent;

    public FragmentManager fragmentManager;
    private CommonTitleBar titleBar;

    private ImageView titleRightIcon;

    /**
     * Kept so that showGuide can remove an overlay that is already showing before it builds a new
     * one.
     */
    private HighLight highLight;


    /**
     * Read from the "isEdit" extra; it decides whether the form is prefilled from "peer" and
     * whether the request uses operator type 2 (edit) or 0 (add).
     */
    private boolean isEdit;

    /**
     * Created in initData so that initViews can set the edited record's id on it; addPassenger
     * fills in the remaining fields just before sending.
     */
    private C2sFavoritePeople favoritePeopleRequest;

    /**
     * 被编辑旅客
     */
    private S2cFavoritePeople editingPeople;


    /**
     * Used by the guide's position callbacks for dip-to-pixel conversion.
     */
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkinfo_add_passenger_layout);
        // initData must run before initViews, because initViews reads isEdit and writes into
        // favoritePeopleRequest.
        initData();
        initViews();
    }

    private void initData() {
        context = this;
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        favoritePeopleRequest = new C2sFavoritePeople();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        fragmentManager = getSupportFragmentManager();
    }

    private void initViews() {
        passengerIcon = (ImageView) findViewById(R.id.iv_passenger);

        cardTypeText = (TextView) findViewById(R.id.tv_cardtype);
        cardTypeLayout = (RelativeLayout) findViewById(R.id.rl_cardtype);

        certNoEdit = (EditText) findViewById(R.id.et_cert_no);
        phoneEdit = (EditText) findViewById(R.id.et_phone);

        nameEdit = (EditText) findViewById(R.id.et_name);

        phoneContactsIcon = findView(R.id.phoneContactsIv);
        initTitleBar();

        // Pressing Enter in the phone field goes through onKey, which clicks the next/save button.
        findViewById(R.id.et_phone).setOnKeyListener(this);

        passengerIcon.setOnClickListener(this);
        cardTypeLayout.setOnClickListener(this);
        phoneContactsIcon.setOnClickListener(contactsClickListener);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Prefills only when all three keys are present; CHECKIN_SELECTED_TYPE is checked but
            // never copied into the type label.
            if (bundle.containsKey("CHECKIN_SELECTED_TYPE") && bundle.containsKey("CHECKIN_SELECTED_ID") && bundle.containsKey("CHECKIN_MOBILE")) {
                certNoEdit.setText(bundle.getString("CHECKIN_SELECTED_ID"));
                phoneEdit.setText(bundle.getString("CHECKIN_MOBILE"));
            }
        }

        // Runs after the bundle prefill, so values from "peer" overwrite it; the "peer" extra must
        // be present, because its fields are read without a null check.
        if (isEdit) {
            editingPeople = (S2cFavoritePeople) getIntent().getSerializableExtra("peer");
            cardTypeText.setText(certTypeName(editingPeople.getCertType()));
            certNoEdit.setText(editingPeople.getCertNo());
            phoneEdit.setText(editingPeople.getUserMobile());
            nameEdit.setText(editingPeople.getUserName());
            favoritePeopleRequest.setId(editingPeople.getId());
        }

    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);

        titleRightIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        nextButton = (Button) findViewById(R.id.bt_next);
        identityTypeIntent = new Intent(this, IdentityTypeActivity.class);
        // Type 1, or a missing extra, gives check-in mode: a record icon, the passenger picker and
        // the optional guide overlay; ticket numbers are allowed as a document type.
        if (getIntent().getIntExtra("type", 1) == 1) {
            identityTypeIntent.putExtra("tkno_enable", true);
            titleBar.setTitle("值机旅客信息");
            titleBar.setRightIcon(R.drawable.actionbar_record_selector, R.drawable.home_title_bg_selector);
            titleRightIcon.setOnClickListener(this);
            passengerIcon.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setOnClickListener(this);

            if (getIntent().getBooleanExtra("showOverLay", false)) {
                showGuide();
            }

        } else {
            if (isEdit) {
                titleBar.setTitle("编辑常用联系人");
            } else {
                titleBar.setTitle("添加常用联系人");
            }

            switch (getIntent().getIntExtra("type", 2)) {
                case 2:
                    break;
                case 3:
                    break;
            }
            // Contact mode hides the passenger picker, shows the name row and relabels the button
            // as save; ticket number is passed to the type picker as reserved rather than enabled.
            passengerIcon.setVisibility(View.GONE);
            identityTypeIntent.putExtra("tkno_enable", false);
            identityTypeIntent.putExtra("tkno_enable_reserve", true);
            findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
            nextButton.setText("保存");
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setOnClickListener(this);
        }
    }

    /**
     * Used only for the edited record's prefill; "0", "2" and "3" get labels, and any other code,
     * including "1", gives an empty label, which certLabelToType later reads as "0". A null code
     * throws.
     */
    private String certTypeName(String certType) {
        String certTypeName = "";
        if (certType.equals("0")) {
            certTypeName = "身份证";
        } else if (certType.equals("2")) {
            certTypeName = "护照";
        } else if (certType.equals("3")) {
            certTypeName = "其他证件";
        }
        return certTypeName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The contact pick is handled whatever the result code is; a cancelled pick is filtered
        // out by the null-data check in handleContactResult.
        if (requestCode == 4534) {
            // 处理联系人
            handleContactResult(data);
        } else {
            if (resultCode == RESULT_OK) {
                if (requestCode == 9909) {
                    // Result of the passenger icon's picker; all four fields are overwritten,
                    // including an empty name from the returned entry.
                    S2cFavoritePeople passenger = (S2cFavoritePeople) data.getSerializableExtra("people");
                    certNoEdit.setText(passenger.getCertNo());
                    cardTypeText.setText(certTypeLabel(passenger.getCertType()));
                    phoneEdit.setText(passenger.getUserMobile());
                    nameEdit.setText(passenger.getUserName());
                }

                // An OK result from the check-in list opened in submit closes this screen as well.
                if (requestCode == 6024) {
                    finish();
                }

                // Result of the document-type row. Each id sets its own hint and keyboard: 1003
                // gets a phone keypad and the others get text. Any id outside 1001–1004 changes
                // only the label and keeps the previous hint and input type.
                if (8002 == requestCode) {
                    IdentityTypeEntity value = (IdentityTypeEntity) data.getSerializableExtra("id_value");
                    cardTypeText.setText(value.getIdName());
                    switch (value.getIdNum()) {
                        case 1001:
                            certNoEdit.setHint("请输入凭证号码");
                            certNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        case 1002:
                            certNoEdit.setHint("请输入护照号");
                            certNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        case 1003:
                            certNoEdit.setHint("请输入客票号");
                            certNoEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                            break;
                        case 1004:
                            certNoEdit.setHint("请输入其他证件号");
                            certNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                    }
                }

            }
        }


    }

    /**
     * Handles a choice from the multi-number dialog and strips every space, so "138 0000 0000"
     * becomes "13800000000" before the mobile check in submit.
     */
    private MaterialDialog.ListCallback selectionListener = new MaterialDialog.ListCallback() {
        @Override
        public void onSelection(MaterialDialog materialDialog, View view, int position, CharSequence text) {
            if (text != null) {
                phoneEdit.setText(text.toString().replace(" ", ""));
            }
        }
    };

    /**
     * 处理选中的联系人
     *
     * @param data
     */
    private void handleContactResult(Intent data) {
        // 判断是否有数据返回
        if (data != null) {
            try {
                // Cursor over the picked contact's row; it is shared by the name and phone reads
                // below, and each of them moves it back to the first row.
                Cursor cursor = this.managedQuery(data.getData(), null, null, null, null);

                String name = getContactName(cursor);

                // The name is written before the phones are read, so a contact with no number
                // still fills the name field.
                nameEdit.setText(name);

                ArrayList<String> phones = getContactPhones(cursor);

                if (phones == null || phones.isEmpty()) {
                    return;
                }

                // A single number goes straight into the field; two or more open a list dialog
                // whose choice arrives in selectionListener.
                if (phones.size() == 1) {
                    phoneEdit.setText(phones.get(0));
                    return;
                }

                DialogUtil.showMaterialList(this, phones, selectionListener);

            } catch (Exception e) {
                SystemLog.error("CheckInfoAddPassenger", e);
            }
        }
    }

    /**
     * 获取联系人姓名
     *
     * @param cursor
     * @return
     */
    private String getContactName(Cursor cursor) {
        String name = "";
        try {

            // Reads only the first row. Any exception is swallowed, and the name then stays an
            // empty string.
            if (cursor.moveToFirst()) {

                // The returned column names are not used.
                cursor.getColumnNames();

                // 获取人名
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            }
        } catch (Exception e) {

        }
        return name;
    }

    /**
     * 获取全部手机号码
     *
     * @param cursor
     * @return
     */
    private ArrayList<String> getContactPhones(Cursor cursor) {
        ArrayList<String> phones = new ArrayList<String>();

        if (cursor.moveToFirst()) {

            cursor.getColumnNames();

            // 获取id值
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // 根据id查询号码信息 ContactsContract.CommonDataKinds.Phone.CONTENT_URI（对存储到通讯录中联系人的电话号码信息操作）
            Cursor mCusor = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, "contact_id = ?", new String[]{contactId}, null);

            // 获取号码信息
            while (mCusor.moveToNext()) {

                // Every number row is added in order, so a contact with the same number stored
                // twice produces duplicate entries in the dialog.
                String departmentNo = mCusor.getString(mCusor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                phones.add(departmentNo);
            }
            // 释放资源
            if (mCusor.isClosed() == false) {
                mCusor.close();
            }
        }

        return phones;
    }

    /**
     * This maps a picked contact's type to the labels submit checks. "1" becomes "客票号", "2"
     * becomes "护照", "3" becomes "其他证件", and anything else becomes "身份证".
     */
    private CharSequence certTypeLabel(String certType) {
        // Starts from the ID-card label, so a null-safe default is returned for any unlisted code,
        // but a null code throws at equals.
        String label = "身份证";
        if (certType.equals("2")) {
            label = "护照";
        } else if (certType.equals("1")) {
            label = "客票号";
        } else if (certType.equals("3")) {
            label = "其他证件";
        }
        return label;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_cardtype) {
            // Request codes tie each picker to its branch in onActivityResult: 8002 for the
            // document type and 9909 for the passenger picker.
            startActivityForResult(identityTypeIntent, 8002);
        } else if (v.getId() == R.id.iv_passenger) {
            Intent intent = new Intent(this, CheckInfoCommonlyUsedContact.class);
            intent.putExtra("isGetPassenter", true);
            startActivityForResult(intent, 9909);
        } else if (v.getId() == R.id.bt_next) {
            submit(v);
        } else if (v.getId() == R.id.titlebar_iv_right) {
            Intent intent = new Intent();
            intent.setClass(this, CheckinRecordActivity.class);
            startActivity(intent);
        }
    }

    private void submit(View v) {
        passenger = new S2cFavoritePeople();

        // Trimmed before validation, so an entry made only of spaces counts as empty.
        String cerNo = certNoEdit.getText().toString().trim();// 证件号码

        if (TextUtils.isEmpty(cerNo)) {
            UmeSystem.showLongToast(this, "请填写证件号码");
            return;
        } else {
            // Validation is keyed on the displayed label text, not on a stored code; only the
            // ID-card and ticket-number labels get a format check, and other types accept any
            // non-empty text.
            if ((cardTypeText.getText().toString().equals("身份证")) && !Tools.isCertId(cerNo)) {
                UmeSystem.showLongToast(this, "请输入正确格式的身份证号码");
                return;
            }
            if ((cardTypeText.getText().toString().equals("客票号")) && !Tools.isTicketNo(cerNo)) {
                UmeSystem.showLongToast(this, "请输入正确格式的客票号");
                return;
            }

            passenger.setCertNo(cerNo);
            // Converts the label back into a code, for example "客票号" becomes "1", using the same
            // labels certTypeLabel produces.
            passenger.setCertType(certLabelToType(cardTypeText.getText().toString()));
        }

        String phone = phoneEdit.getText().toString().trim();// 手机号码

        if (TextUtils.isEmpty(phone)) {
            UmeSystem.showLongToast(this, "请填写手机号码");
            return;
        } else {
            // The mobile number must also pass NetHelper.isMobile; the toast describes it as 11
            // digits.
            if (!NetHelper.isMobile(phone)) {
                UmeSystem.showLongToast(this, "手机号为11位数字，请正确填写");
                return;
            }
            passenger.setUserMobile(phone);
        }

        // The default here is 1, as in initTitleBar. Only type 2 saves a contact; every other value
        // opens the check-in list.
        switch (getIntent().getIntExtra("type", 1)) {
            case 2:
                String name = nameEdit.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    UmeSystem.showLongToast(this, "请填写姓名");
                    return;
                } else {
                    passenger.setUserName(name);
                }
                addPassenger();
                break;
            default:
                // Hides the keyboard before leaving; request code 6024 makes an OK result from the
                // list close this screen.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                Intent intent = new Intent(this, CheckinfoListActvity.class);
                intent.putExtra("passenger", passenger);
                startActivityForResult(intent, 6024);
                break;
        }
    }

    private void addPassenger() {
        if (isEdit) {
            //编辑
            favoritePeopleRequest.setOperatorType(2);
        } else {
            //新增
            favoritePeopleRequest.setOperatorType(0);
        }

        favoritePeopleRequest.setCertNo(passenger.getCertNo());
        favoritePeopleRequest.setCertType(passenger.getCertType());
        favoritePeopleRequest.setUserMobile(passenger.getUserMobile());
        favoritePeopleRequest.setUserName(passenger.getUserName());

        // editingPeople is set only in edit mode, so an edit keeps the original age, birthday,
        // gender and type, while a new contact sends them unset.
        if (null != editingPeople) {
            favoritePeopleRequest.setAge(editingPeople.getAge());
            favoritePeopleRequest.setBirthday(editingPeople.getBirthday());
            favoritePeopleRequest.setGender(editingPeople.getGender());
            favoritePeopleRequest.setType(editingPeople.getType());
        }


        // Sends the add or edit request; the callback runs only on success, and a null response
        // leaves the screen open with nothing shown.
        UmeHttp.defaultRequest().pid("300001").data(favoritePeopleRequest).request(new RequestCallback<S2cFavoritePeopleList>(this) {
            @Override
            public void onRequestSuccess(final S2cFavoritePeopleList response, boolean fastDoubleClick) {
                handleFavoritePeopleResponse(response, fastDoubleClick);
            }

            public void handleFavoritePeopleResponse(S2cFavoritePeopleList result, boolean arg1) {
                if (null != result) {
                    // A non-zero resultFlag is treated as success and is also stored as the
                    // returned entry's id; zero shows the server's result text and then closes the
                    // screen.
                    if (result.getResultFlag() != 0) {

                        Intent intent = new Intent();

                        S2cFavoritePeople[] favorates = result.getFavorates();

                        if (null != favorates && favorates.length > 0) {
                            S2cFavoritePeople p = favorates[0];
                            p.setId(result.getResultFlag());
                            intent.putExtra("passenger", p);
                            // The caller receives result code 404 with the saved entry under
                            // "passenger"; the finish below then closes the screen.
                            setResult(404, intent);
                        } else {
                            finish();
                        }

                    } else {
                        UmeSystem.showLongToast(getApplicationContext(), result.getResult());
                    }
                    // Runs for both success and failure, so the keyboard is hidden and the screen
                    // closes even when the server rejects the save.
                    inputMethodManager.hideSoftInputFromWindow(cardTypeText.getWindowToken(), 0);
                    finish();
                }
            }
        });
    }

    /**
     * Inverse of certTypeLabel; any unknown label, including the ID-card label and an empty label,
     * maps to "0".
     */
    private String certLabelToType(String label) {
        String cerType = "0";
        if (label.equals("护照")) {
            cerType = "2";
        } else if (label.equals("客票号")) {
            cerType = "1";
        } else if (label.equals("其他证件")) {
            cerType = "3";
        }
        return cerType;
    }

    /**
     * 输入法确定键
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up of Enter is consumed, so one press clicks the button once; all other
        // keys return false and keep their normal handling.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                nextButton.performClick();
                return true;
            }
        }
        return false;
    }

    private void showGuide() {

        if (null != highLight) {
            highLight.remove();
        }

        highLight = new HighLight(this).addHighLight(HighLight.SHAPE.RECTANGLE, R.id.iv_passenger, R.layout.function_guide_cki_add_passenger, new HighLight.OnPosCallback() {
            @Override
            public void getPos(float rightMargin, float bottomMargin, RectF targetRectF, HighLight.MarginInfo marginInfo) {
                // The tip sits to the right of the target: right edge plus rightMargin minus left
                // edge plus 17dp. For example, a target from 900 to 1000 with rightMargin 20,
                // where 17dp is 51px, gives 171.
                marginInfo.rightMargin = targetRectF.right + rightMargin - targetRectF.left + Tools.dip2px(context, 17);
                // Vertically the tip is centred on the target and raised by 9dp: a target top of
                // 100 and height 80, where 9dp is 27px, gives 100 + 40 - 27 = 113.
                marginInfo.topMargin = targetRectF.top + targetRectF.height() / 2 - Tools.dip2px(context, 9);

                SystemLog.debug("marginInfo", "" + marginInfo.topMargin);
            }
        }).addHighLight(HighLight.SHAPE.RECTANGLE, R.id.titlebar_iv_right, R.layout.function_guide_cki_record, new HighLight.OnPosCallback() {
            @Override
            public void getPos(float rightMargin, float bottomMargin, RectF targetRectF, HighLight.MarginInfo marginInfo) {
                marginInfo.rightMargin = targetRectF.right + rightMargin - targetRectF.left + Tools.dip2px(context, 17);
                marginInfo.topMargin = targetRectF.top + targetRectF.height() / 2 - Tools.dip2px(context, 9);

                SystemLog.debug("marginInfo", "" + marginInfo.topMargin);
            }
        }).setClickCallback(new HighLight.OnClickCallback() {
            // Tapping the overlay runs no extra action here.
            @Override
            public void onClick() {
            }
        });

        highLight.show();

    }


    /**
     * Fixed page identifier returned to callers of getPageId.
     */
    public String getPageId() {
        return "104103";
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked, so any permission result re-tests READ_CONTACTS; if it
        // is granted the picker opens, otherwise the user is sent toward the settings dialog.
        if (PermissionUtils2.isPermissionGranted(this, "android.permission.READ_CONTACTS")) {
            pickContact();
        } else {
            PermissionUtils2.showSettingsDialog(this, "android.permission.READ_CONTACTS", "请到设置中为航旅纵横开启读取通讯录权限！");
        }
    }

    private View.OnClickListener contactsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (PermissionUtils2.isPermissionGranted(CheckInfoAddPassenger.this, "android.permission.READ_CONTACTS")) {
                pickContact();
            } else {
                // Request code 1003 asks for contacts access; its answer arrives in
                // onRequestPermissionsResult, which opens the picker once access is granted.
                PermissionUtils2.requestPermission(CheckInfoAddPassenger.this, "android.permission.READ_CONTACTS", 1003);
            }
        }

    };


    /**
     * The picked contact comes back through onActivityResult with code 4534 and is handled by
     * handleContactResult.
     */
    private void pickContact() {
        // 启动一个带返回结果的Activity，返回码为4534联系人
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 4534);
    }

}
