/*
 * Lets the user create a new frequent passenger or edit an existing one, then sends the record to
 * the server and returns the result to the calling screen. The launching intent's "isEdit" flag
 * decides the mode; in edit mode a serialized "peer" extra pre-fills the form. The
 * certificate-type and birth-date pickers write straight into the shared peer object, while submit
 * copies the text fields into it and then into the request. The phone field can be filled from the
 * system contacts after the READ_CONTACTS permission has been granted.
 */
package com.norsabex.android.msky.ticket.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.c2s.C2sFavoritePeople;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.s2c.S2cFavoritePeopleList;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.calendar.CalendarUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 添加/修改常用旅客信息界面
 */
public class AddPassengerActivity extends AbstractActivity implements View.OnClickListener {
    private TextView certTypeText, birthText;
    private RelativeLayout certTypeLayout, birthLayout;
    private EditText nameEdit, certNoEdit, phoneEdit;
    /**
     * Working passenger record. In edit mode it comes from the intent; otherwise it is created
     * empty. The pickers set its certificate type and birthday, and submit sets the rest.
     */
    private S2cFavoritePeople peer;
    private CommonTitleBar titleBar;
    private OptionsPickerView certTypePicker;
    private TimePickerView birthPicker;
    /**
     * Only set from the intent in initData. It selects the title, the operator type, and whether
     * existing values are kept or replaced with defaults.
     */
    private boolean isEdit;
    /**
     * Created in initData so that edit mode can store the existing record id before submit fills
     * in the other fields.
     */
    private C2sFavoritePeople request;
    private Context context;
    private ImageView contactsButton;
    /**
     * Used when a picked contact has several numbers. The chosen number has its spaces removed
     * before it goes into the phone field.
     */
    private MaterialDialog.ListCallback selectionListener = new MaterialDialog.ListCallback() {
        @Override
        public void onSelection(MaterialDialog dialog, View view,
                                int which, CharSequence text) {
            if (text == null)
                return;
            phoneEdit.setText(text.toString().replace(" ", ""));
        }
    };

    /**
     * Opens the contact picker at once if READ_CONTACTS is already granted. Otherwise it asks for
     * the permission with request code 1003, and onRequestPermissionsResult picks up the answer.
     */
    private View.OnClickListener contactsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(PermissionUtils2.isPermissionGranted(AddPassengerActivity.this, Manifest.permission.READ_CONTACTS)) {
                pickContact();
            } else {
                PermissionUtils2.requestPermission(AddPassengerActivity.this,
                        Manifest.permission.READ_CONTACTS, 1003);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Recolours the status bar each time the screen becomes visible, not only when it is
        // created.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_passenger);
        // Order matters here. The views must exist before initData fills them. initData must run
        // before the title bar and pickers, because they read isEdit and peer. The certificate
        // picker gives a new record its default type before the birth picker's listener can read
        // it.
        initViews();
        initData();
        initTitleBar();
        initCertTypePicker();
        initBirthPicker();
    }

    private void initData() {
        if (getIntent() != null) {
            // context is assigned only when an intent is present.
            context = this;
            isEdit = getIntent().getBooleanExtra("isEdit", false);
        }
        request = new C2sFavoritePeople();
        if (isEdit) {
            // Edit mode assumes the "peer" extra is present. Each text field is filled from it,
            // and the id is copied so the server can tell which record to change.
            peer = (S2cFavoritePeople) getIntent().getSerializableExtra("peer");
            nameEdit.setText(peer.getUserName());
            certTypeText.setText(getCertTypeName(peer.getCertType()));
            certNoEdit.setText(peer.getCertNo());
            birthText.setText(peer.getBirthday());
            phoneEdit.setText(peer.getUserMobile());
            request.setId(peer.getId());
        } else {
            peer = new S2cFavoritePeople();
        }
    }

    private void initViews() {
        certTypeLayout = (RelativeLayout) findViewById(R.id.l1_id);
        certTypeText = findView(R.id.tv_Id);
        nameEdit = (EditText) findViewById(R.id.tv_name_val);
        certNoEdit = (EditText) findViewById(R.id.tv_id_num_val);
        birthLayout = (RelativeLayout) findViewById(R.id.l1_birth);
        birthText = (TextView) findViewById(R.id.tv_birth_num);
        phoneEdit = (EditText) findViewById(R.id.tv_phone_val);
        findView(R.id.btn_confirm).setOnClickListener(this);
        certTypeLayout.setOnClickListener(this);
        birthLayout.setOnClickListener(this);
        contactsButton = (ImageView) findViewById(R.id.phoneContact);
        contactsButton.setOnClickListener(contactsClickListener);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.common_toolbar);
        titleBar.setReturn(true);
        if (isEdit) {
            titleBar.setTitle("修改联系人");
        } else {
            titleBar.setTitle("新建常用联系人");
        }
        titleBar.setLogoVisible(false);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setTitleBarWhiteStyle();
    }

    private void initCertTypePicker() {// 证件类型选择器
        ArrayList<String> list = new ArrayList<String>();
        list.add("身份证");
        list.add("护照");
        list.add("出生证明");
        list.add("户口簿");
        list.add("其他");
        // A new record starts as certificate code "0", so the switch and visibility check below
        // have a value to read.
        if (!isEdit)
            peer.setCertType("0");// 证件类型默认设置为身份证
        certTypePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int arg1, int arg2, View v) {
                if (options1 == 0) {// 身份证
                    peer.setCertType("0");
                } else if (options1 == 1) {// 护照
                    peer.setCertType("2");
                } else if (options1 == 2) {// 出生证明
                    peer.setCertType("4");
                    // For the birth-certificate type, the birth-date text is copied into the
                    // certificate number field, which matches the hint saying the date can stand
                    // in for the number.
                    if (birthText.getText() != null) {
                        certNoEdit.setText(birthText.getText());
                    }
                } else if (options1 == 3) {// 户口簿
                    peer.setCertType("5");
                } else if (options1 == 4) {// 其他证件
                    peer.setCertType("3");
                }
                if (options1 == 0) {// 身份证默认不出现出生日期
                    birthLayout.setVisibility(View.GONE);
                } else {
                    birthLayout.setVisibility(View.VISIBLE);
                }
                certTypeText.setText(getCertTypeName(peer.getCertType()));
                certNoEdit.setHint(getCertHint(peer.getCertType()));
            }
        }).setLineSpacingMultiplier(2.0F).setSubmitColor(Color.parseColor("#41B24E"))
                .setCancelColor(Color.parseColor("#FFB540"))
                .setDividerColor(Color.parseColor("#E7EDEF"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#9EA2AF"))
                .build();
        certTypePicker.setPicker(list);
        // Reverses the index mapping above, so the picker opens on the stored type. An unknown
        // code leaves the picker at its default position.
        switch (peer.getCertType()) {
            case "0":
                certTypePicker.setSelectOptions(0);
                break;
            case "2":
                certTypePicker.setSelectOptions(1);
                break;
            case "4":
                certTypePicker.setSelectOptions(2);
                break;
            case "5":
                certTypePicker.setSelectOptions(3);
                break;
            case "3":
                certTypePicker.setSelectOptions(4);
                break;
            default:
                break;
        }
        // The birth-date row is hidden only for code "0". This mirrors the rule applied when the
        // user picks a type.
        if ("0".equals(peer.getCertType())) {
            birthLayout.setVisibility(View.GONE);
        } else {
            birthLayout.setVisibility(View.VISIBLE);
        }

    }

    private void initBirthPicker() {// 出生日期选择器
        Date currentDate = new Date(System.currentTimeMillis());
        // Each pattern has a trailing space. Double.parseDouble ignores surrounding whitespace, so
        // each field parses to a plain number such as the current year.
        int year = (int) Double.parseDouble(new SimpleDateFormat("yyyy ")
                .format(currentDate));
        int month = (int) Double.parseDouble(new SimpleDateFormat("MM ")
                .format(currentDate));
        int day = (int) Double.parseDouble(new SimpleDateFormat("dd ")
                .format(currentDate));
        Calendar selectedDate = Calendar.getInstance();
        // The picker initially highlights a fixed default day parsed by CalendarUtil.parseDate2,
        // whatever the record holds.
        selectedDate.setTime(CalendarUtil.parseDate2("19900101"));
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the parsed month is reduced by one. This makes today
        // the last selectable day.
        endDate.set(year, month - 1, day);
        // 初始化出生日期的值
        if (!isEdit || peer.getBirthday() == null || peer.getBirthday().isEmpty()) {
            peer.setBirthday(formatDate(CalendarUtil.parseDate2("19900101")));
        }

        // The boolean array shows only the year, month and day columns.
        birthPicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                peer.setBirthday(formatDate(date));
                birthText.setText(formatDate(date));
                // When the type is birth certificate ("4"), the chosen date also becomes the
                // certificate number.
                if (peer.getCertType().equals("4")) {
                    certNoEdit.setText(formatDate(date));
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("",
                "", "", "", "", "").isCyclic(false)
                .setSubmitColor(Color.parseColor("#41B24E"))
                .setCancelColor(Color.parseColor("#FFB540"))
                .setBgColor(Color.parseColor("#E7EDEF"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#9EA2AF"))
                .setDate(selectedDate)
                .setLineSpacingMultiplier(2.0F)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)// 开始日期--结束日期
                .setDecorView((ViewGroup) null).build();
    }

    /**
     * 根据证件类型获得证件类型名称
     */
    private String getCertTypeName(String certType) {
        // Returns null for any code not listed, for example "1". The label is then set to null.
        String name = null;
        if (certType.equals("0")) {
            name = "身份证";
        } else if (certType.equals("2")) {
            name = "护照";
        } else if (certType.equals("3")) {
            name = "其他证件";
        } else if (certType.equals("4")) {
            name = "出生证明";
        } else if (certType.equals("5")) {
            name = "户口簿";
        }
        return name;
    }

    /**
     * 根据证件类型获得相应的证件输入提示符
     */

    private String getCertHint(String certType) {
        // Only codes "4" and "5" get specific hints; every other code shares the generic prompt.
        if (certType.equals("4")) {
            return "可用出生日期代替";
        } else if (certType.equals("5")) {
            return "请输入户口簿上的身份证号";
        } else {
            return "请输入证件号";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4534 is the same request code pickContact uses, so only results from the contact picker
        // are handled.
        switch (requestCode) {//调用系统联系人通讯录后返回
            case 4534:
                handleContactResult(data);
                break;
            default:
                break;
        }

    }


    @SuppressWarnings("deprecation")
    private void pickContact() {
        Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(contactIntent, 4534);
    }

    /**
     * 加载联系人的号码
     */
    @SuppressWarnings("deprecation")
    private void handleContactResult(Intent data) {
        Cursor cursor = null;
        if (data != null) {
            try {
                Uri uri = data.getData();
                // The returned URI points at the chosen contact. The same cursor is read first for
                // the name and then for the contact id.
                cursor = managedQuery(uri, null, null, null, null);
                String name = getContactName(cursor);
                nameEdit.setText(name);
                ArrayList<String> phoneNumList = getContactPhones(cursor);
                // With no numbers, the phone field is left as it was, but the name has already
                // been replaced.
                if (phoneNumList == null || phoneNumList.isEmpty())
                    return;
                // A single number is filled in directly. Several numbers open a list dialog, and
                // selectionListener handles the choice.
                if (phoneNumList.size() == 1) {
                    phoneEdit.setText(phoneNumList.get(0));
                } else {
                    DialogUtil.showMaterialList(this, phoneNumList,
                            selectionListener);
                }

            } catch (Exception e) {
                // Any failure while reading the contact is only logged, so the form keeps whatever
                // was already set.
                SystemLog.error("CheckInfoAddPassenger", e);
            }
        }
    }

    private String getContactName(Cursor cursor) {
        String name = "";
        try {
            // Returns an empty string when the cursor has no rows or the read throws.
            if (cursor.moveToFirst()) {
                cursor.getColumnNames();
                name = cursor.getString(cursor.getColumnIndex("display_name"));// 取得联系人名字
            }
        } catch (Exception e) {
        }
        return name;
    }

    private ArrayList<String> getContactPhones(Cursor cursor) {
        ArrayList<String> contacts = new ArrayList<String>();
        if (cursor.moveToFirst()) {
            cursor.getColumnNames();// 取得cursor的所有列名
            // The contact's "_id" is the key used to look up its rows in the phone data table.
            String contactId = cursor.getString(cursor.getColumnIndex("_id"));// 取得联系人id
            // 根据id一次获取各种数据
            Cursor phones = getContentResolver().query(Phone.CONTENT_URI, null,
                    Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            // Collects every number stored for the contact, in the order the provider returns
            // them.
            while (phones.moveToNext()) {
                String phoneNumber = phones.getString(phones
                        .getColumnIndex(Phone.NUMBER));
                contacts.add(phoneNumber);
            }
            if (!phones.isClosed()) {
                phones.close();
            }
        }
        return contacts;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.l1_id) {
            // The keyboard is hidden before either picker is shown, so it does not cover the
            // picker.
            hideKeyboard(this);
            certTypePicker.show();
        } else if (id == R.id.l1_birth) {
            hideKeyboard(this);
            birthPicker.show();
        } else if (id == R.id.btn_confirm) {
            submit();
        }
    }

    private void submit() {
        // The operator type tells the server whether this request edits or creates a record.
        if (isEdit) {
            request.setOperatorType(2);// 2表示修改该常用联系人
        } else {
            request.setOperatorType(0);// 0表示新建该常用联系人
        }
        peer.setUserName(nameEdit.getText().toString().trim());
        peer.setCertNo(certNoEdit.getText().toString().trim());
        // Spaces are removed from the mobile number, the same way as numbers picked from a contact
        // list.
        peer.setUserMobile(phoneEdit.getText().toString().replaceAll(" ", "")
                .trim());
        // The passenger type is worked out from the birthday in peer, not from the birth-date text
        // view.
        peer.setType(getPassengerType(peer.getBirthday()));
        request.setCertNo(peer.getCertNo());
        request.setCertType(peer.getCertType());
        request.setUserMobile(peer.getUserMobile());
        request.setBirthday(peer.getBirthday());
        request.setUserName(peer.getUserName());
        // The request is sent with the fixed id "300001", and the server replies with a
        // favourite-people list.
        UmeHttp.defaultRequest().pid("300001").data(request).request(new RequestCallback<S2cFavoritePeopleList>(this) {
            @Override
            public void onRequestSuccess(S2cFavoritePeopleList data, boolean isCacheData) {
                handleResult(data, isCacheData);
            }

            
            public void handleResult(S2cFavoritePeopleList result,
                                     boolean isCacheData) {
                if (result != null) {
                    // A non-zero result flag counts as success. The first returned record gets the
                    // flag value as its id and is passed back under "passenger" with result code
                    // 404. An empty list just closes the screen.
                    if (result.getResultFlag() != 0) {
                        Intent data = new Intent();
                        S2cFavoritePeople[] favorates = result.getFavorates();
                        if (favorates != null && favorates.length > 0) {
                            S2cFavoritePeople peer = favorates[0];
                            peer.setId(result.getResultFlag());
                            data.putExtra("passenger", peer);
                            setResult(404, data);
                        } else {
                            finish();
                        }
                    } else {
                        // A zero flag shows the server's message, and the screen still closes. A
                        // null result leaves the screen open.
                        UmeSystem.showLongToast(
                                getApplicationContext(), result.getResult());

                    }
                    finish();
                }

            }

        });

    }

    private String getPassengerType(String birthDay) {
        String type = null;
        String currentDate = AddPassengerActivity.this.formatDate(new Date());
        // Age is the difference of the first four characters, the years, of today and the
        // birthday; months and days are ignored. A birthday in the previous year counts as age 1
        // (→ "B"), even if the birthday is only a few days old.
        int age = Integer.parseInt(currentDate.substring(0, 4).toString()
                .trim())
                - Integer.parseInt(birthDay.substring(0, 4).toString().trim());
        // The bands are: age 2 or less gives "B", ages 3 to 12 give "C", and anything older gives
        // "A".
        if (age <= 2) {
            type = "B";// 婴儿
        } else if (age > 2 && age <= 12) {
            type = "C";// 儿童
        } else {
            type = "A";// 成人
        }
        return type;
    }

    @Override
    public String getPageId() {
        return "121090";
    }

    private String formatDate(Date date) {
        // The "yyyy-MM-dd" pattern puts the year in the first four characters, which
        // getPassengerType relies on.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static void hideKeyboard(Activity ac) {
        InputMethodManager imm = (InputMethodManager) ac
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard closes whichever field has focus.
        imm.hideSoftInputFromWindow(ac.getWindow().getDecorView()
                .getWindowToken(), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1003:
                // The permission is checked again instead of reading grantResults. When it is
                // still denied, a dialog points the user to the app settings.
                if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.READ_CONTACTS)) {
                    pickContact();
                } else {
                    PermissionUtils2.showSettingsDialog(this, Manifest.permission.READ_CONTACTS, "请到设置中为云途出行开启读取通讯录权限！");
                }
                break;
        }
    }
}
