/*
 * Shows one flight passed in the launching intent's "data" extra and lets the user subscribe a
 * friend to its status updates. onCreate fills the flight header and binds the subscriptions
 * already stored in FlightStatusDao for that flight to a list. The submit button turns the flight
 * plus the entered name and phone into a C2sAddAttention and hands it to doBusiness, whose
 * response goes to addHandler; contacts can come from one of two pickers, both answered in
 * onActivityResult. Long-pressing a row opens a delete dialog, and a cancel response reaches
 * onCancelResult, which removes the row at selectedIndex, so that index must still name the
 * deleted row when the response arrives. onResume refills five recent-record rows from a stored
 * preference string.
 */
package com.norsabex.android.msky.activity.flightstatus;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Contacts;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchFlyByCode;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.util.SelectContactsActivity;
import com.norsabex.android.msky.adapter.FriendAttentionAdapter;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.db.FlightStatusDao;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.BackgroundStyleListener;
import com.norsabex.android.msky.view.Panel;
import com.norsabex.android.msky.view.anim.EasingType;
import com.norsabex.android.msky.view.anim.PanelInterpolator;

import java.util.List;

/**
 * 为好友订阅页面
 */
public class SubscribeForFriendActivity extends AbstractActivity
        implements View.OnClickListener, AdapterView.OnItemLongClickListener, BackgroundStyleListener {

    private String tag = SubscribeForFriendActivity.class.getName();
    private TextView departureText;
    private TextView arrivalText;
    private TextView dateText;
    private ImageView airlineLogo;
    private TextView airlineNameText;
    private ListView listView;

    EditText nameEdit;
    EditText phoneEdit;

    private Button toggleButton;
    private Panel drawerPanel;
    private RelativeLayout titleBar;

    private LinearLayout item1Layout, item2Layout, item3Layout, item4Layout, item5Layout;

    SlidingDrawer slidingDrawer;
    TextView item1Text;
    private ImageView item1Icon;
    TextView item2Text;
    private ImageView item2Icon;
    TextView item3Text;
    private ImageView item3Icon;
    TextView item4Text;
    private ImageView item4Icon;
    TextView item5Text;
    private ImageView item5Icon;

    /**
     * Flight read from the intent in onCreate; the submit branch and the stored-subscription query
     * both build their fields from it, so it must be set before any click is handled.
     */
    S2cSearchFlyByCode flightInfo;

    /**
     * The same list instance backs the adapter, so any change to it must be followed by
     * notifyDataSetChanged for the rows to match.
     */
    List<C2sAddAttention> subscriptions;
    FriendAttentionAdapter adapter;
    /**
     * Index into subscriptions read by onCancelResult for both get and remove; it has to be in
     * range when a cancel result arrives, or both calls throw.
     */
    int selectedIndex;

    /**
     * Holds the last request built by the submit button; it stays null until the first submit.
     */
    C2sAddAttention pendingAttention = null;

    /**
     * Receives the subscribe response, because the BusinessCallback built in the submit branch of
     * onClick names this handler.
     */
    Handler addHandler = new AddFriendSubscriptionHandler(this);

    Handler cancelHandler = new FriendCancelHandler(this);

    // 处理取消订阅的返回结果，成功时从本地库和列表中删除所选记录
    static void onCancelResult(SubscribeForFriendActivity activity, Bundle bundle) {
        // A result of 0 counts as success; any other value only shows the failure toast and leaves
        // both the database and the list untouched. The DAO's return value is not checked here, so
        // the row leaves the list once the server reports success.
        if (((S2cCancelSubFs) bundle.getSerializable("data")).getResult() == 0) {
            // The entry is read before remove, because remove shifts every later element down and
            // the index would then name the next row.
            C2sAddAttention attention = activity.subscriptions.get(activity.selectedIndex);
            FlightStatusDao.getInstance(activity.getApplicationContext()).deleteSubscription(attention.getSubid());
            activity.subscriptions.remove(activity.selectedIndex);
            activity.adapter.notifyDataSetChanged();
            Toast.makeText(activity, "删除成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "很抱歉，删除失败，请稍后再试！！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key code is tested, not the action, so this branch runs for both the press and
        // the release of back. With the drawer open, the drawer closes and the event is consumed,
        // so the activity stays; otherwise the event goes on to super, which handles back as
        // usual. FriendBackKeyTask is started on a new thread in both cases.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (slidingDrawer.isOpened()) {
                if (slidingDrawer.isOpened()) {
                    slidingDrawer.animateClose();
                }
                new Thread(new FriendBackKeyTask(this)).start();
                return true;
            }
            new Thread(new FriendBackKeyTask(this)).start();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * One touch listener and one click listener, shared by all five record rows set up in
     * onCreate.
     */
    private View.OnTouchListener touchListener = new FriendRecordTouchListener(this);

    private View.OnClickListener clickListener = new FriendRecordClickListener(this);

    Handler messageHandler = new FriendMessageHandler(this);

    @Override
    public final void onPanelClosed() {
        // Called by drawerPanel, which gets this activity as its listener in onCreate; the toggle
        // label reads "+添加" (add) while the panel is closed and "收起" (collapse) while it is open.
        toggleButton.setText("+添加");
    }

    @Override
    public final void onPanelOpened() {
        toggleButton.setText("收起");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 comes from SelectContactsActivity, which returns plain "name" and
        // "number" extras; code 1 comes from the system contact picker, which returns a URI to
        // query. The result code is not checked, and a null intent leaves both fields as they
        // were.
        if (requestCode == 2) {
            if (data != null) {
                String name = data.getStringExtra("name");
                String number = data.getStringExtra("number");
                phoneEdit.setText(number);
                nameEdit.setText(name);
            }
        } else if (requestCode == 1) {
            Cursor cursor = null;
            try {
                if (data != null) {
                    cursor = getContentResolver().query(data.getData(), null, null, null, null);// 使用ContentProvider通过URI获取原始联系人数据
                }
                if (cursor != null) {
                    cursor.moveToFirst();// 将光标移动到开头
                    // Only the first row is read. Columns are matched by name ignoring case, so
                    // "number" fills the phone field, "display_name" fills the name field, and
                    // other columns are skipped. An empty cursor makes getString throw, and the
                    // catch below logs it.
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        String name = cursor.getColumnName(i);
                        String value = cursor.getString(i);
                        if (name.equalsIgnoreCase("number")) {// 取得电话号码
                            phoneEdit.setText(value);
                        } else if (name.equalsIgnoreCase("display_name")) {// 取得联系人名字
                            nameEdit.setText(value);
                        }
                    }
                    cursor.close();// 关闭
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibLeftBtn:
                finish();
                break;
            case R.id.toggleButton:
                // The toggle only starts the slide; the label changes later through onPanelOpened
                // and onPanelClosed.
                drawerPanel.startSlide();
                break;
            case R.id.getContactsBtn:
                // Build.VERSION.SDK is the API level as a string, so "4" selects the legacy
                // Contacts.People picker with request code 1, and every other level opens
                // SelectContactsActivity with request code 2. Both answers arrive in
                // onActivityResult.
                if (Build.VERSION.SDK.equals("4")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setData(Contacts.People.CONTENT_URI);
                    intent.setType("vnd.android.cursor.item/phone");
                    startActivityForResult(intent, 1);
                } else {
                    startActivityForResult(
                            new Intent(SubscribeForFriendActivity.this, SelectContactsActivity.class),
                            2);
                }
                break;
            case R.id.submitBtn:
                String friendPhone = phoneEdit.getText().toString().trim();
                // A blank or all-space number stops here with the "请输入手机号" (enter a phone number)
                // toast, and no request is sent.
                if (friendPhone == null || friendPhone.trim().equals("")) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                S2cSearchFlyByCode data = flightInfo;
                // Route, date and planned times come from flightInfo. The date passes through
                // CommonUtil.toRequestDate, the same conversion the stored-subscription query in
                // onCreate applies.
                C2sAddAttention param = new C2sAddAttention();
                param.setRsubtype("0");
                param.setRrecvrole("0");
                param.setRairline(data.getPname());
                param.setRflightno(data.getPflycode());
                param.setRflightdate(CommonUtil.toRequestDate(data.getPdate1()));
                param.setRfromcity(data.getPairport1());
                param.setRtocity(data.getPairport2());
                param.setRentrance("1");
                param.setRdeptime(data.getPplantime1());
                param.setRarrtime(data.getPplantime2());
                // The friend's phone and name are added after the flight fields; the phone is
                // trimmed, but the name is sent as typed and may be empty. The finished request
                // goes to doBusiness as "subflightstatus", and the answer is parsed as
                // S2cSubFlightstatus and sent to addHandler.
                pendingAttention = param;
                pendingAttention.setRmobile(friendPhone);
                pendingAttention.setRname(nameEdit.getText().toString());
                pendingAttention.setRrecvrole(String.valueOf(0));

                // 调用业务处理
                doBusiness(new BusinessRequest("subflightstatus", "100074", pendingAttention, 1),
                        new BusinessCallback(76, getString(R.string.flight_subscribe_failed), "com.norsabex.android.msky.app.entity.s2c.data.S2cSubFlightstatus", addHandler));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_for_friend);

        Button backBtn = (Button) findViewById(R.id.ibLeftBtn);
        backBtn.setOnClickListener(this);

        airlineLogo = (ImageView) findViewById(R.id.airlineLogo);
        airlineNameText = (TextView) findViewById(R.id.airlineName);
        departureText = (TextView) findViewById(R.id.departure);
        arrivalText = (TextView) findViewById(R.id.arrival);
        dateText = (TextView) findViewById(R.id.date);

        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBar.setBackgroundDrawable(BitmapUtil.loadDrawable(SubscribeForFriendActivity.this, R.drawable.subscribe_friend_title_bar_bg));

        nameEdit = (EditText) findViewById(R.id.etFriendName);
        phoneEdit = (EditText) findViewById(R.id.etFriendPhoneNum);

        Button getContactsBtn = (Button) findViewById(R.id.getContactsBtn);
        Button submitBtn = (Button) findViewById(R.id.submitBtn);

        getContactsBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        drawerPanel = (Panel) findViewById(R.id.bottomPanel);
        // Registering this activity as listener makes the panel call onPanelOpened and
        // onPanelClosed, which keep the toggle label in step with the panel.
        drawerPanel.setListener(this);
        drawerPanel.setInterpolator(new PanelInterpolator(EasingType.OUT));

        listView = (ListView) findViewById(R.id.listView);

        toggleButton = (Button) findViewById(R.id.toggleButton);
        toggleButton.setOnClickListener(this);
        slidingDrawer = (SlidingDrawer) findViewById(R.id.mySlidingDrawer);

        item1Text = (TextView) findViewById(R.id.item1Text);
        item2Text = (TextView) findViewById(R.id.item2Text);
        item3Text = (TextView) findViewById(R.id.item3Text);
        item4Text = (TextView) findViewById(R.id.item4Text);
        item5Text = (TextView) findViewById(R.id.item5Text);

        item1Icon = (ImageView) findViewById(R.id.item1Icon);
        item2Icon = (ImageView) findViewById(R.id.item2Icon);
        item3Icon = (ImageView) findViewById(R.id.item3Icon);
        item4Icon = (ImageView) findViewById(R.id.item4Icon);
        item5Icon = (ImageView) findViewById(R.id.item5Icon);

        item1Layout = (LinearLayout) findViewById(R.id.item1Layout);
        item2Layout = (LinearLayout) findViewById(R.id.item2Layout);
        item3Layout = (LinearLayout) findViewById(R.id.item3Layout);
        item4Layout = (LinearLayout) findViewById(R.id.item4Layout);
        item5Layout = (LinearLayout) findViewById(R.id.item5Layout);

        item1Layout.setOnClickListener(clickListener);
        item2Layout.setOnClickListener(clickListener);
        item3Layout.setOnClickListener(clickListener);
        item4Layout.setOnClickListener(clickListener);
        item5Layout.setOnClickListener(clickListener);

        item1Layout.setOnTouchListener(touchListener);
        item2Layout.setOnTouchListener(touchListener);
        item3Layout.setOnTouchListener(touchListener);
        item4Layout.setOnTouchListener(touchListener);
        item5Layout.setOnTouchListener(touchListener);

        // 得到意图中的数据
        Intent intent = getIntent();
        // The launching intent must carry an S2cSearchFlyByCode under "data"; nothing below checks
        // for null, so a missing extra stops onCreate at the first getter.
        S2cSearchFlyByCode data = (S2cSearchFlyByCode) intent.getSerializableExtra("data");
        flightInfo = data;

        // 根据查询航班返回的数据设置航空公司logo、航班名称等内容
        String flightNo = data.getPflycode();
        String airlineCode = null;
        String airlineName = null;

        // The first two characters of the flight number are taken as the airline code, e.g.
        // "XY123" gives "XY". A number shorter than two characters leaves both code and name null,
        // so the name view gets null text and getAirlineLogo gets a null code.
        if (flightNo.length() >= 2) {
            airlineCode = flightNo.substring(0, 2);
            // The instance returned here is discarded; the call runs before the static
            // getAirlineName lookup.
            AirlineNameHelper
                    .getInstance(getApplicationContext());
            airlineName = AirlineNameHelper.getAirlineName(airlineCode);
        }

        // 设置显示航空公司的名称
        if (!CommonUtil.isEmpty(airlineName)) {
            // With name "Name" and flight "XY123", the label becomes "Name(XY123)"; an empty name
            // is shown without the flight number.
            airlineName = airlineName.concat("(".concat(data.getPflycode()
                    .concat(")")));
        }
        airlineNameText.setText(airlineName);
        // 设置显示航空公司的图标
        int resId = CommonUtil.getAirlineLogo(airlineCode);
        airlineLogo.setImageResource(resId);

        dateText.setText(data.getPdate1());

        // 设置显示出发到达机场的时间、城市
        String departureTime = data.getPplantime1();
        String arrivalTime = data.getPplantime2();

        // Missing planned times show as "--:--", so the concatenations below never start from
        // null.
        if (CommonUtil.isEmpty(departureTime)) {
            departureTime = "--:--";
        }

        if (CommonUtil.isEmpty(arrivalTime)) {
            arrivalTime = "--:--";
        }

        // Produces, e.g., "出发 08:30  CityA T2": label, time, two spaces, city, a space and
        // terminal. String.concat throws on a null argument, so city and terminal must be
        // non-null.
        departureText.setText("出发 ".concat(departureTime.concat(" ".concat(" ".concat(data.getPcity1().concat(" ".concat(data.getPterminal1())))))));
        arrivalText.setText("到达 ".concat(arrivalTime.concat(" ".concat(" ".concat(data.getPcity2().concat(" ".concat(data.getPterminal2())))))));

        // 加载该航班已有的订阅列表
        subscriptions = FlightStatusDao.getInstance(getApplicationContext())
                .querySubscriptions(flightInfo.getPflycode(), CommonUtil.toRequestDate(flightInfo.getPdate1()),
                        flightInfo.getPairport1(), flightInfo.getPairport2(), 0);
        // Stored subscriptions are filtered by flight code, converted date, both airports and a
        // trailing 0. The adapter wraps this exact list, which onCancelResult later edits in
        // place.
        adapter = new FriendAttentionAdapter(SubscribeForFriendActivity.this, subscriptions);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The confirm listener receives the pressed position. Returning true consumes the long
        // press, so no ordinary item click follows.
        AlertDialog.Builder dialog = new AlertDialog.Builder(SubscribeForFriendActivity.this);
        dialog.setTitle("提示").setMessage("您确定要删除该航班吗？").setPositiveButton("确定",
                new FriendDeleteConfirmListener(this, position))
                .setNegativeButton("取消", new FriendDeleteCancelListener(this)).show();
        return true;
    }

    @Override
    protected void onResume() {
        // Turning focusability off drops any focus the fields hold, so neither starts focused on
        // return; enabling touch-mode focus then makes them focusable again when tapped.
        nameEdit.setFocusable(false);
        phoneEdit.setFocusable(false);
        nameEdit.setFocusableInTouchMode(true);
        phoneEdit.setFocusableInTouchMode(true);

        // All five rows are cleared and their icons hidden first, so a shorter stored list does
        // not leave rows from an earlier resume on screen.
        item1Text.setText("");
        item2Text.setText("");
        item3Text.setText("");
        item4Text.setText("");
        item5Text.setText("");
        item1Icon.setVisibility(View.INVISIBLE);
        item2Icon.setVisibility(View.INVISIBLE);
        item3Icon.setVisibility(View.INVISIBLE);
        item4Icon.setVisibility(View.INVISIBLE);
        item5Icon.setVisibility(View.INVISIBLE);

        // The stored value is a comma-separated list of "name-phone" entries; e.g. "A-111,B-222"
        // fills row 1 with "A   111" and row 2 with "B   222". Each entry must contain "-", since
        // the second part is read without a length check. Only the first two "-" parts are shown,
        // and entries past the fifth are ignored.
        String recordText = PreferenceData.getMQCString(
                "SUBSCRIBEFORFRIEND", "");

        if (!CommonUtil.isEmpty(recordText)) {
            // A single entry has no comma and is handled directly, with the same result the loop
            // gives for one element.
            if (recordText.indexOf(",") == -1) {
                String[] itemStrings = recordText.split("-");
                item1Text.setText(itemStrings[0] + "   " + itemStrings[1]);
                item1Icon.setVisibility(View.VISIBLE);
            } else {
                String[] recordItems = recordText.split(",");
                for (int i = 0; i < recordItems.length; i++) {
                    // i + 1 maps the zero-based entry index to row numbers 1 to 5; higher values
                    // match no case.
                    switch (i + 1) {
                        case 1:
                            String[] itemStrings = recordItems[i].split("-");
                            item1Text.setText(itemStrings[0] + "   " + itemStrings[1]);
                            item1Icon.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            String[] itemStrings2 = recordItems[i].split("-");
                            item2Text.setText(itemStrings2[0] + "   " + itemStrings2[1]);
                            item2Icon.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            String[] itemStrings3 = recordItems[i].split("-");
                            item3Text.setText(itemStrings3[0] + "   " + itemStrings3[1]);
                            item3Icon.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            String[] itemStrings4 = recordItems[i].split("-");
                            item4Text.setText(itemStrings4[0] + "   " + itemStrings4[1]);
                            item4Icon.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            String[] itemStrings5 = recordItems[i].split("-");
                            item5Text.setText(itemStrings5[0] + "   " + itemStrings5[1]);
                            item5Icon.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }

        // super.onResume runs only after the rows are filled.
        super.onResume();
    }
}
