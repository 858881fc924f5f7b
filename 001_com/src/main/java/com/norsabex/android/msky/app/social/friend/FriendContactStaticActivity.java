package com.norsabex.android.msky.app.social.friend;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.SqliteContactsAdapter;
import com.braranor.android.lib.common.storage.bean.MyContactChild;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.social.friend.c2s.C2sContactList;
import com.norsabex.android.msky.app.social.friend.c2s.C2sContactStub;
import com.norsabex.android.msky.app.social.friend.s2c.S2cFriendsContact;
import com.norsabex.android.msky.app.social.friend.view.MyAutoIncrTextView;
import com.norsabex.android.msky.app.social.friend.view.MyLoadingView;
import com.norsabex.android.msky.app.social.friend.view.Scalview;
import com.norsabex.android.msky.business.FlightBusiness;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.social.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 纵横友人：加载本地通讯录并展示好友飞行里程排名
 */
public class FriendContactStaticActivity extends AbstractActivity {
    /**
     * Reused for several text views; showFriendSort repoints it at each label in turn.
     */
    private CommonTitleBar titleBar;
    private TextView rightTitleView;
    //各阶段的飞行里程阈值
    private Integer[] kilosThresholds = new Integer[]{1020, 344410, 6900000, 41500000, 0};

    /**
     * Stage names run parallel to kilosThresholds. planetNames[level] is the stage being passed
     * and planetNames[level + 1] is the next one.
     */
    private String[] planetNames = new String[]{"大气层", "月球", "小行星",
            "金星", "银河系"};
    TextView totalKilosDescView;
    private int contactCount;
    private String logTag = FriendContactStaticActivity.class.getSimpleName();

    /**
     * The SIM query reads columns 0 and 1 as name and number, so the first two entries must stay
     * in this order.
     */
    private static final String[] contactProjection = new String[]{
            Phone.DISPLAY_NAME, Phone.NUMBER, Phone._ID, Phone.NUMBER};

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_contact_static_activity);
        // The session must exist before syncContacts issues any request below.
        if (AppContext.getSessionId() == null || AppContext.getSessionId().length() <= 0) {
            FlightBusiness.initSession(this);
        }

        initViews();

        // Load the stored contacts first. addNewContacts and importContactsFromStubs both dedupe
        // against this cache by the key name + phone.
        FriendContactCache.contacts = SqliteContactsAdapter.getAllContacts();
        contactCount = FriendContactCache.contacts.size();

        if (PreferenceStorage.getString("ALLOW_UPLOAD_CONTACT", "no").equals("yes")) {
            long lastUploadTime = PreferenceStorage.getLong("last_upload_time", 0l);
            // One week in ms: 1000 * 60 * 60 * 24 * 7 = 604800000. This still fits in an int, so
            // the product does not overflow before it is widened to long.
            boolean reSync = new Date().getTime() - lastUploadTime > 1000 * 60 * 60 * 24 * 7;
            if (reSync) {
                // Only a weekly resync that actually found new local contacts asks for an upload.
                // Every other case just fetches the ranking.
                if (addNewContacts()) {
                    syncContacts(true);//本地有新加的联系人
                } else {
                    syncContacts(false);
                }
            } else {
                syncContacts(false);
            }
        } else {
            // Without upload consent, the address book is imported into the database at most once,
            // guarded by the already_import_new flag. After that, the user is asked for consent
            // whenever contacts exist.
            if ("no".equalsIgnoreCase(PreferenceStorage.getString("already_import_new", "no"))) {
                importContactsFromStubs();
            }
            if (FriendContactCache.contacts != null && FriendContactCache.contacts.size() > 0) {
                showTipDialog();
            }
        }
    }

    private void showTipDialog() {
        DialogUtil2.showDialog(this, getString(R.string.tip), getString(R.string.tip_message), "确定", "取消",
                new ImportConfirmListener(this), null);
    }

    /**
     * Before any server data arrives, both rank counters start at "0".
     */
    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        rightTitleView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("纵横友人");
        Button invitebtn = (Button) findViewById(R.id.friend_invite);
        invitebtn.setOnClickListener(new InviteClickListener(this));
        totalKilosDescView = (TextView) findViewById(R.id.tx_total_kilos_desc);
        sortDescView = (TextView) findViewById(R.id.tx_friend_loading_exceed);
        String desc = getResources().getString(R.string.friend_sort_exceed_desc);
        String numberStr = "0";
        int numberLen = numberStr.length();
        String source = String.format(desc, numberStr);
        SpannableString spanStr = new SpannableString(source);
        int textSize = (int) getResources().getDimension(R.dimen.friend_exceed_size);
        // The span covers the first "0" in the formatted text. A "0" earlier in the template
        // string would take the highlight instead of the number.
        spanStr.setSpan(new android.text.style.AbsoluteSizeSpan(textSize),
                source.indexOf("0"), source.indexOf("0") + numberLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(0xff05b748),
                source.indexOf("0"), source.indexOf("0") + numberLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sortDescView.setText(spanStr);

        sortDescView = (TextView) findViewById(R.id.tx_friend_loading_beenexceeded);
        desc = getResources().getString(R.string.friend_sort_beenexceeded_desc);
        numberStr = "0";
        numberLen = numberStr.length();
        source = String.format(desc, numberStr);
        spanStr = new SpannableString(source);
        textSize = (int) getResources().getDimension(R.dimen.friend_exceed_size);
        spanStr.setSpan(new android.text.style.AbsoluteSizeSpan(textSize),
                source.indexOf("0"), source.indexOf("0") + numberLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(0xffef7910),
                source.indexOf("0"), source.indexOf("0") + numberLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sortDescView.setText(spanStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static progress index, since it outlives this activity.
        MyLoadingView.idleIndex = -10;
        try {
            // Pending messages and delayed runnables are dropped so they cannot touch views after
            // destroy. The catch also absorbs the null pushUpAnimation when startPushUpAnimation
            // never ran.
            messageHandler.removeCallbacksAndMessages(null);
            callbackHandler.removeCallbacksAndMessages(null);
            refreshHandler.removeCallbacksAndMessages(null);
            handler.removeCallbacksAndMessages(null);

            pushUpAnimation.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Below API 11 the list frame gets a fixed height from resources.
        if (Integer.parseInt(Build.VERSION.SDK) < 11) {
            LinearLayout.LayoutParams pullToRefreshParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.friend_contact_fl_height));
            FrameLayout contactFl = (FrameLayout) findViewById(R.id.friend_contact_fl);
            contactFl.setLayoutParams(pullToRefreshParams);
        }

        RelativeLayout myLoadingView = (RelativeLayout) findViewById(R.id.friend_sort_scale_ll);
        // Sizes are read here rather than in onCreate because views have no measured width or
        // height until layout is done. The window gaining focus comes after that.
        if (scaleViewAdded) {
            return;
        }
        scaleViewAdded = true;
        Scalview scalView = new Scalview(getApplicationContext());
        scalView.setSize(myLoadingView.getWidth(), myLoadingView.getHeight());
        myLoadingView.addView(scalView);
    }

    private boolean scaleViewAdded;

    TextView sortDescView;
    Animation pushUpAnimation;
    private Handler callbackHandler = new CallbackHandler(this);
    private Handler messageHandler = new MessageHandler(this);
    private Handler refreshHandler = new RefreshHandler(this);

    /**
     * One Animation instance drives both planet images, so they move in step. It is kept in a
     * field so onDestroy can cancel it.
     */
    private void startPushUpAnimation(View imgview, View imgview2) {
        pushUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in);
        pushUpAnimation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.decelerate_interpolator));
        pushUpAnimation.setAnimationListener(new PushUpAnimationListener(this));
        imgview.startAnimation(pushUpAnimation);
        imgview2.startAnimation(pushUpAnimation);
    }

    private void showFriendSort(final S2cFriendsContact friendsContact) {
        try {
            int kilosLevel = 0;
            ImageView plantUp = (ImageView) findViewById(R.id.friend_plant_img_up);
            ImageView plantDown = (ImageView) findViewById(R.id.friend_plant_img_down);
            // The checks run from the highest threshold down, so the first match wins. Any value
            // above 1020 that matches nothing stays at level 0.
            if (friendsContact.getFriendFlyKilos() > kilosThresholds[3]) {
                kilosLevel = 3;
            } else if (friendsContact.getFriendFlyKilos() > kilosThresholds[2]) {
                kilosLevel = 2;
            } else if (friendsContact.getFriendFlyKilos() > kilosThresholds[1]) {
                kilosLevel = 1;
            } else if (friendsContact.getFriendFlyKilos() <= kilosThresholds[0]) {
                kilosLevel = -1;
            }

            //进度条取整
            if (friendsContact.getFriendsNum() > 0) {
                // This maps the count of friends the user beats onto slots 0 to slotCount - 1 with
                // integer division. For example, friendsNum 9 and userPos 3 beat 7 of 10, giving
                // (slotCount - 1) * 7 / 10.
                int rank = (MyLoadingView.slotCount - 1) * (friendsContact.getFriendsNum() + 1 - friendsContact.getUserPos())
                        / (friendsContact.getFriendsNum() + 1);
                // When flooring yields slot 0 while the user still beats at least one friend, one
                // slot is shown anyway.
                if (rank == 0 && (friendsContact.getFriendsNum() + 1 - friendsContact.getUserPos()) >= 1) {
                    MyLoadingView.idleIndex = 1;
                } else {
                    MyLoadingView.idleIndex = rank;
                }
            } else {
                MyLoadingView.idleIndex = 0;
            }

            MyAutoIncrTextView totalKilos = (MyAutoIncrTextView) findViewById(R.id.total_kilos);
            totalKilos.setNumber(friendsContact.getFriendFlyKilos());

            startPushUpAnimation(findViewById(R.id.friend_plant_img_up), findViewById(R.id.friend_plant_img_down));
            String desc = getResources().getString(R.string.friend_sort_status_desc);
            String numberStr = "";
            try {
                // This is the distance left to the next threshold, grouped by thousands. For
                // example, 500000 km at level 1 gives 6900000 - 500000 = "6,400,000".
                numberStr = (new DecimalFormat(",###")).format((kilosThresholds[kilosLevel + 1]
                        - friendsContact.getFriendFlyKilos()));
            } catch (Exception e) {
                numberStr = (kilosThresholds[kilosLevel + 1]
                        - friendsContact.getFriendFlyKilos()) + "";
            }
            String rankNumberStr = friendsContact.getFriendsNum() + "";
            int numberLen = numberStr.length();
            sortDescView = (TextView) findViewById(R.id.friend_sort_desc);
            try {
                // Each branch places spans by searching the formatted text. A search string must
                // appear in the text, or the negative index makes setSpan throw. That exception
                // falls into the catch below.
                switch (kilosLevel) {
                    case -1:
                        totalKilosDescView.setText("燃料不足！赶紧邀请好友加满燃料吧！");
                        desc = String.format(getApplicationContext().getResources().getString(R.string.friend_sort_desc2), "登月计划");
                        rankNumberStr.length();
                        SpannableString spanStr = null;
                        spanStr = new SpannableString(desc);
                        spanStr.setSpan(new ForegroundColorSpan(0xff40bff5),
                                desc.indexOf("登月计划"), desc.indexOf("登月计划") + "登月计划".length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sortDescView.setText(spanStr);
                        break;
                    case 0:
                        desc = String.format(desc, "冲破" + planetNames[kilosLevel],
                                planetNames[kilosLevel + 1], numberStr);
                        spanStr = null;
                        spanStr = new SpannableString(desc);
                        spanStr.setSpan(new ForegroundColorSpan(0xff63b33d),
                                desc.indexOf(numberStr), desc.indexOf(numberStr) + numberLen,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        totalKilosDescView.setText(spanStr);
                        desc = String.format(getApplicationContext().getResources()
                                .getString(R.string.friend_sort_desc), rankNumberStr, "登月计划",
                                contactCount - friendsContact.getFriendsNum() + "", planetNames[kilosLevel + 1]);
                        spanStr = null;
                        spanStr = new SpannableString(desc);
                        spanStr.setSpan(new ForegroundColorSpan(0xff63b33d),
                                desc.indexOf(rankNumberStr), desc.indexOf(rankNumberStr) + rankNumberStr.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanStr.setSpan(new ForegroundColorSpan(0xff40bff5),
                                desc.indexOf("登月计划"), desc.indexOf("登月计划") + "登月计划".length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // lastIndexOf targets the planet name passed as the last format argument,
                        // not an earlier occurrence of the same name in the text.
                        spanStr.setSpan(new ForegroundColorSpan(0xffef7910),
                                desc.lastIndexOf(planetNames[kilosLevel + 1]),
                                desc.lastIndexOf(planetNames[kilosLevel + 1]) + planetNames[kilosLevel + 1].length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sortDescView.setText(spanStr);
                        break;
                    case 1:
                        desc = String.format(desc, "飞跃" + planetNames[kilosLevel],
                                planetNames[kilosLevel + 1], numberStr);
                        spanStr = null;
                        spanStr = new SpannableString(desc);
                        spanStr.setSpan(new ForegroundColorSpan(0xff63b33d),
                                desc.indexOf(numberStr), desc.indexOf(numberStr) + numberLen,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        totalKilosDescView.setText(spanStr);
                        plantUp.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.friend_planet));
                        plantDown.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.friend_moon));
                        desc = String.format(getApplicationContext().getResources()
                                .getString(R.string.friend_sort_desc), rankNumberStr, "小行星计划",
                                contactCount - friendsContact.getFriendsNum() + "", planetNames[kilosLevel + 1]);
                        spanStr = null;
                        spanStr = new SpannableString(desc);
                        spanStr.setSpan(new ForegroundColorSpan(0xff63b33d),
                                desc.indexOf(rankNumberStr), desc.indexOf(rankNumberStr) + rankNumberStr.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanStr.setSpan(new ForegroundColorSpan(0xff40bff5),
                                desc.indexOf("小行星计划"), desc.indexOf("小行星计划") + "小行星计划".length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanStr.setSpan(new ForegroundColorSpan(0xffef7910),
                                desc.lastIndexOf(planetNames[kilosLevel + 1]),
                                desc.lastIndexOf(planetNames[kilosLevel + 1]) + planetNames[kilosLevel + 1].length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sortDescView.setText(spanStr);
                        break;
                    case 2:
                        desc = String.format(desc, "冲破" + planetNames[kilosLevel],
                                planetNames[kilosLevel + 1], numberStr);
                        spanStr = null;
                        spanStr = new SpannableString(desc);
                        spanStr.setSpan(new ForegroundColorSpan(0xff63b33d),
                                desc.indexOf(numberStr), desc.indexOf(numberStr) + numberLen,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        totalKilosDescView.setText(spanStr);
                        plantUp.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.friend_venus));
                        plantDown.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.friend_planet));
                        desc = String.format(getApplicationContext().getResources()
                                .getString(R.string.friend_sort_desc), rankNumberStr, "金星计划",
                                contactCount - friendsContact.getFriendsNum() + "", planetNames[kilosLevel + 1]);
                        spanStr = null;
                        spanStr = new SpannableString(desc);
                        spanStr.setSpan(new ForegroundColorSpan(0xff63b33d),
                                desc.indexOf(rankNumberStr), desc.indexOf(rankNumberStr) + rankNumberStr.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanStr.setSpan(new ForegroundColorSpan(0xff40bff5),
                                desc.indexOf("金星计划"), desc.indexOf("金星计划") + "金星计划".length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanStr.setSpan(new ForegroundColorSpan(0xffef7910),
                                desc.lastIndexOf(planetNames[kilosLevel + 1]),
                                desc.lastIndexOf(planetNames[kilosLevel + 1]) + planetNames[kilosLevel + 1].length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sortDescView.setText(spanStr);
                        break;
                    case 3:
                        // The top level has no next goal, so a fixed message replaces the distance
                        // text.
                        totalKilosDescView.setText("已飞跃金星，即将飞离银河系。一路走好！");
                        plantUp.setImageBitmap(null);
                        plantDown.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.friend_venus));
                        desc = String.format(getApplicationContext().getResources()
                                .getString(R.string.friend_sort_desc), rankNumberStr, "逃离银河系计划",
                                contactCount - friendsContact.getFriendsNum() + "", planetNames[kilosLevel + 1]);
                        spanStr = null;
                        spanStr = new SpannableString(desc);
                        spanStr.setSpan(new ForegroundColorSpan(0xff63b33d),
                                desc.indexOf(rankNumberStr), desc.indexOf(rankNumberStr) + rankNumberStr.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanStr.setSpan(new ForegroundColorSpan(0xff40bff5),
                                desc.indexOf("逃离银河系计划"), desc.indexOf("逃离银河系计划") + "逃离银河系计划".length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanStr.setSpan(new ForegroundColorSpan(0xffef7910),
                                desc.lastIndexOf(planetNames[kilosLevel + 1]),
                                desc.lastIndexOf(planetNames[kilosLevel + 1]) + planetNames[kilosLevel + 1].length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sortDescView.setText(spanStr);
                        break;
                    default:
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while building the level texts falls back to the top-level message.
                totalKilosDescView.setText("已飞跃金星，即将飞离银河系。一路走好！");
            }

            sortDescView = (TextView) findViewById(R.id.tx_friend_loading_exceed);
            desc = getResources().getString(R.string.friend_sort_exceed_desc);
            // These are the friends ranked below the user. With friendsNum 9 and userPos 3 this
            // gives 7, and the next label gives 3 - 1 = 2 ranked above. Together they cover all 9.
            numberStr = friendsContact.getFriendsNum() + 1 - friendsContact.getUserPos() + "";
            numberLen = numberStr.length();
            String source = String.format(desc, numberStr);
            SpannableString spanStr = new SpannableString(source);
            int textSize = (int) getResources().getDimension(R.dimen.friend_exceed_size);
            spanStr.setSpan(new android.text.style.AbsoluteSizeSpan(textSize),
                    source.indexOf(numberStr), source.indexOf(numberStr) + numberLen,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(0xff05b748),
                    source.indexOf(numberStr), source.indexOf(numberStr) + numberLen,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sortDescView.setText(spanStr);
            sortDescView = (TextView) findViewById(R.id.tx_friend_loading_beenexceeded);
            desc = getResources().getString(R.string.friend_sort_beenexceeded_desc);
            numberStr = friendsContact.getUserPos() - 1 + "";
            numberLen = numberStr.length();
            source = String.format(desc, numberStr);
            spanStr = new SpannableString(source);
            textSize = (int) getResources().getDimension(R.dimen.friend_exceed_size);
            spanStr.setSpan(new android.text.style.AbsoluteSizeSpan(textSize),
                    source.indexOf(numberStr), source.indexOf(numberStr) + numberLen,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(0xffef7910),
                    source.indexOf(numberStr), source.indexOf(numberStr) + numberLen,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sortDescView.setText(spanStr);

            //排名变化
            long differenceKilos = friendsContact.getFriendFlyKilos() - PreferenceStorage.getLong("TOTALKILOS", 0L);
            int differenceSort = (int) (friendsContact.getFriendsNum() + 1 - friendsContact.getUserPos() - PreferenceStorage.getLong("LASTPOSITION", 0L));
            sortDescView = (TextView) findViewById(R.id.sort_kilos);
            // A zero difference leaves the label untouched.
            if (differenceKilos > 0) {
                sortDescView.setText("增加" + differenceKilos + "km");
                sortDescView.setVisibility(View.VISIBLE);
                sortDescView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.friend_sort_up), null);
            } else if (differenceKilos < 0) {
                sortDescView.setText("下降" + Math.abs(differenceKilos) + "km");
                sortDescView.setVisibility(View.VISIBLE);
                sortDescView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.friend_sort_down), null);
            }

            sortDescView = (TextView) findViewById(R.id.sort_posion);
            if (differenceSort > 0) {
                sortDescView.setText("上升" + Math.abs(differenceSort) + "位");
                sortDescView.setVisibility(View.VISIBLE);
                sortDescView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.friend_sort_up), null);
            } else if (differenceSort < 0) {
                sortDescView.setText("下降" + Math.abs(differenceSort) + "位");
                sortDescView.setVisibility(View.VISIBLE);
                sortDescView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.friend_sort_down), null);
            }
            // DismissRunnable runs 5 s later on the handler that onDestroy clears.
            handler.postDelayed(new DismissRunnable(this), 5000);
            // The current values are stored only after the deltas are shown, so the next visit
            // compares against this one.
            PreferenceStorage.putLong("TOTALKILOS", friendsContact.getFriendFlyKilos());
            PreferenceStorage.putLong("LASTPOSITION", (long) (friendsContact.getFriendsNum() + 1 - friendsContact.getUserPos()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将本地通讯录中尚未缓存的联系人加入本地数据库
     *
     * @return 是否有新加的联系人
     */
    private boolean addNewContacts() {
        boolean newContacts = false;
        C2sContactStub[] stubs = readContactStubs();
        // If no address-book entries can be read, nothing is added.
        if (stubs == null || stubs.length == 0) {
            return newContacts;
        }

        // With an empty cache nothing is added and false is returned.
        if (FriendContactCache.contacts == null || FriendContactCache.contacts.size() == 0) {
            return newContacts;
        } else {
            for (C2sContactStub stub : stubs) {// 本地通讯录的
                if (stub != null) {
                    String name = stub.getName();
                    String phone = stub.getMobile();

                    // Entries with neither name nor phone are skipped. A missing part becomes ""
                    // so the key matches the name + phone form used by the cache and
                    // markContactsUpdated.
                    if (StringUtils.isEmpty(name) && StringUtils.isEmpty(phone)) {
                        continue;
                    }
                    name = StringUtils.isEmpty(name) ? "" : name;
                    phone = StringUtils.isEmpty(phone) ? "" : phone;
                    String key = name + phone;
                    if (!FriendContactCache.contacts.containsKey(key)) {
                        MyContactChild contactchild = new MyContactChild();
                        contactchild.setName(stub.getName());
                        contactchild.setPhone(stub.getMobile());
                        FriendContactCache.contacts.put(key, contactchild);
                        SqliteContactsAdapter.insertContacts(contactchild);
                        newContacts = true;
                    }
                }
            }
            // After inserts, the cache is reloaded so it reflects the stored rows.
            if (newContacts) {
                FriendContactCache.contacts = SqliteContactsAdapter.getAllContacts();
            }
        }
        return newContacts;
    }

    private boolean isCursorEmpty(Cursor cursor) {
        return null == cursor || 0 == cursor.getCount();
    }

    /**
     * 读取本地Contact信息，以stub形式存入数据库
     */
    private void importContactsFromStubs() {
        C2sContactStub[] stubs = readContactStubs();
        if (stubs == null || stubs.length == 0) {
            return;
        }

        // The count shown on the ranking page becomes the length of the stub array read here.
        contactCount = stubs.length;

        for (C2sContactStub stub : stubs) {// 本地通讯录的
            if (stub == null) {
                continue;
            }
            String key = "";
            if (StringUtils.isEmpty(stub.getName())) {
                // A missing part contributes nothing, so the key keeps the name + phone form used
                // elsewhere.
                key += "" + "";
            } else {
                key += stub.getName();
            }

            if (StringUtils.isEmpty(stub.getMobile())) {
                key += "" + "";
            } else {
                key += stub.getMobile();
            }

            // Entries whose name and phone are both empty are skipped.
            if (StringUtils.isEmpty(key)) {
                continue;
            }
            if (FriendContactCache.contacts.containsKey(key)) {// 通讯录已经有了，跳过
                continue;
            }
            MyContactChild contactchild = new MyContactChild();
            contactchild.setName(stub.getName());
            contactchild.setPhone(stub.getMobile());
            contactchild.setIsTwitterBind(0);        //未绑定
            contactchild.setIsuser(0);                //未注册
            contactchild.setUsed(false);
            FriendContactCache.contacts.put(key, contactchild);
        }
        if (FriendContactCache.contacts != null && FriendContactCache.contacts.size() > 0) {
            // The whole map is written, then reloaded from the database so the cache matches what
            // was stored.
            SqliteContactsAdapter.insertContacts(FriendContactCache.contacts);
            FriendContactCache.contacts = SqliteContactsAdapter.getAllContacts();
        }
        // The flag is set even when the loop added nothing, so the import does not run again.
        PreferenceStorage.putString("already_import_new", "yes");// 导入以后就打上标记
    }

    /**
     * 读取手机和Sim卡联系人，合并去重
     */
    private C2sContactStub[] readContactStubs() {
        Cursor PhoneCursor;
        C2sContactStub[] stubs = null;

        String[] Projection2 = new String[]{Phone.DISPLAY_NAME, Phone.NUMBER};
        PhoneCursor = getContentResolver().query(Phone.CONTENT_URI, Projection2, null, null, null);

        // If the phone contacts cannot be queried, null is returned and callers treat that as no
        // contacts.
        if (PhoneCursor == null) {
            return stubs;
        }

        ContentResolver resolver = getContentResolver();
        Uri uri = Uri.parse("content://icc/adn");
        // The SIM is queried only when hasSimCard reports it ready. Otherwise simCursor keeps its
        // previous value, which is null on the first call.
        if (hasSimCard()) {
            simCursor = resolver.query(uri, contactProjection, null, null, null);
            // A failed SIM query also returns null, even when phone contacts exist.
            if (simCursor == null) {
                return stubs;
            }
        }

        //手机和Sim卡联系人都为空，这种状况下进行检测
        if (isCursorEmpty(PhoneCursor) && isCursorEmpty(simCursor)) {
            // When both sources are empty, messageHandler gets message 0 and stubs stays null.
            Message msg = new Message();
            msg.what = 0;
            messageHandler.sendMessage(msg);
        }
        //联系人为空，Sim卡联系人不为空
        else if (isCursorEmpty(PhoneCursor) && !isCursorEmpty(simCursor)) {
            // The array is sized by row count, but skipped rows leave trailing null slots. Every
            // caller checks each stub for null.
            stubs = new C2sContactStub[simCursor.getCount()];
            int i = 0;
            while (simCursor.moveToNext()) {
                if (simCursor.getString(0) == null || simCursor.getString(0).equals("")) {
                    continue;
                }
                String name = simCursor.getString(0);
                String phone = simCursor.getString(1);
                // Rows need both a name and a number.
                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone)) {
                    continue;
                }
                stubs[i] = new C2sContactStub();
                stubs[i].setName(name);
                //去掉+86前缀
                if (phone.startsWith("+86")) {
                    phone = phone.substring(3);
                }
                stubs[i].setMobile(StringUtils.normalizePhone(phone));// 号码规整
                i++;
            }
        }
        //联系人不为空，Sim卡联系人为空
        else if (!isCursorEmpty(PhoneCursor) && isCursorEmpty(simCursor)) {
            stubs = new C2sContactStub[PhoneCursor.getCount()];
            int i = 0;
            while (PhoneCursor.moveToNext()) {
                if (PhoneCursor.getString(0) == null || PhoneCursor.getString(0).equals("")) {
                    continue;
                }
                String name = PhoneCursor.getString(0);
                String phone = PhoneCursor.getString(1);
                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone)) {
                    continue;
                }
                stubs[i] = new C2sContactStub();
                stubs[i].setName(name);
                //去掉+86前缀
                if (phone.startsWith("+86")) {
                    phone = phone.substring(3);
                }
                stubs[i].setMobile(StringUtils.normalizePhone(phone));// 号码规整
                i++;
            }
        }
        //联系人不为空，Sim卡联系人不为空
        else if (!isCursorEmpty(PhoneCursor) && !isCursorEmpty(simCursor)) {
            // Phone rows fill slots 0 to phoneIndex - 1 first, and SIM rows follow. Dedup scans
            // only the filled slots, so stubs[i] is never null there.
            stubs = new C2sContactStub[PhoneCursor.getCount() + simCursor.getCount()];
            int phoneIndex = 0;
            while (PhoneCursor.moveToNext()) {
                if (PhoneCursor.getString(0) == null || PhoneCursor.getString(0).equals("")) {
                    continue;
                }
                String name = PhoneCursor.getString(0);
                String phone = PhoneCursor.getString(1);
                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone)) {
                    continue;
                }
                stubs[phoneIndex] = new C2sContactStub();
                stubs[phoneIndex].setName(name);
                //去掉+86前缀
                if (phone.startsWith("+86")) {
                    phone = phone.substring(3);
                }
                stubs[phoneIndex].setMobile(StringUtils.normalizePhone(phone));// 号码规整
                phoneIndex++;
            }
            int simContactIndex = phoneIndex;
            while (simCursor.moveToNext()) {
                if (simCursor.getString(0) == null || simCursor.getString(0).equals("")) {
                    continue;
                }
                String name = simCursor.getString(0);
                String phone = simCursor.getString(1);
                if (!(StringUtils.isEmpty(name) || StringUtils.isEmpty(phone))) {
                    //去掉+86前缀
                    if (phone.startsWith("+86")) {
                        phone = phone.substring(3);
                    }

                    //与已读取的联系人去重
                    boolean isNeed = true;
                    for (int i = 0; i < simContactIndex; i++) {
                        // A SIM entry is dropped only when both name and normalized number match a
                        // phone entry.
                        if (stubs[i].getName().equals(name) && stubs[i].getMobile().equals(StringUtils.normalizePhone(phone))) {
                            isNeed = false;
                            break;
                        }
                    }
                    if (isNeed) {
                        stubs[simContactIndex] = new C2sContactStub();
                        stubs[simContactIndex].setName(name);
                        stubs[simContactIndex].setMobile(StringUtils.normalizePhone(phone));// 号码规整
                        simContactIndex++;
                    }
                }
            }
        }

        // The catch covers a null simCursor when no SIM was queried.
        try {
            PhoneCursor.close();
            simCursor.close();
        } catch (Exception e) {
        }

        return stubs;
    }

    /**
     * Only SIM_STATE_READY counts as present. Absent, unknown, any other state, or an exception
     * all give false.
     */
    public boolean hasSimCard() {
        boolean result = false;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyManager.getSimState();
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    result = false;
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    result = false;
                    break;
                case TelephonyManager.SIM_STATE_READY:
                    result = true;
                    break;
                default:
                    result = false;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private Cursor simCursor;

    private void syncContacts(final boolean isUpload) {
        // The flag is raised before either path starts.
        FriendContactCache.uploading = true;
        if (isUpload) {
            new Thread(new ContactSyncRunnable(this)).start();
        } else {
            // The non-upload path sends an empty contact list stamped with the current time, and
            // FriendsSyncCallback handles the reply.
            C2sContactList contactListRequest = new C2sContactList();
            contactListRequest.setClientId("" + AppContext.clientId);
            contactListRequest.setTimeStamp(System.currentTimeMillis());
            contactListRequest.setC2sContactStub(new C2sContactStub[0]);
            OkHttpWrapper o = new OkHttpWrapper(this);
            o.setCallBack(new FriendsSyncCallback(this));
            o.request(S2cFriendsContact.class, "300079", false, contactListRequest);
        }
    }


    private void uploadChangedContacts(Bundle bundle) {
        if (!checkNet()) {
            FriendContactCache.uploading = false;
        }
        if (FriendContactCache.contacts == null || FriendContactCache.contacts.size() == 0) {
            return;
        }
        // pendingContacts holds the entries sent in this request. markContactsUpdated later reads
        // it to flag exactly those as synced.
        FriendContactCache.pendingContacts = new ArrayList<MyContactChild>();
        ArrayList<MyContactChild> calls = new ArrayList<MyContactChild>();
        Iterator<String> it = FriendContactCache.contacts.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            MyContactChild call = FriendContactCache.contacts.get(key);
            if (call != null && call.getIsUpdate() == 0) {// 可以向服务器同步
                FriendContactCache.pendingContacts.add(call);
                calls.add(call);
            }// 如果是未同步的就传递到服务器
        }
        if (FriendContactCache.pendingContacts.size() > 0) {
            //待处理列表有数据
            C2sContactList contactListRequest = new C2sContactList();
            contactListRequest.setClientId("" + AppContext.clientId);
            contactListRequest.setTimeStamp(0l);// 时间戳

            // calls has the same size and order as pendingContacts, so every slot is filled.
            C2sContactStub[] stubs = new C2sContactStub[FriendContactCache.pendingContacts.size()];
            int i = 0;
            for (MyContactChild call : calls) {
                C2sContactStub stub = new C2sContactStub();
                stub.setName(call.getName());
                stub.setMobile(call.getPhone());
                stubs[i] = stub;
                i++;
            }
            contactListRequest.setC2sContactStub(stubs);
            OkHttpWrapper o = new OkHttpWrapper(this);
            o.setCallBack(new UploadChangedCallback(this));
            o.request(S2cFriendsContact.class, "300079", false, contactListRequest);
        } else {
            // With nothing to upload, the flag is cleared and no request is made.
            FriendContactCache.uploading = false;
        }
    }

    /**
     * The ranking is drawn on the UI thread, while SortUpdateRunnable runs on a new worker thread
     * at the same time.
     */
    final void handleServerResponse(Bundle b) {
        final S2cFriendsContact friendsContact = (S2cFriendsContact) b.getSerializable("data");
        runOnUiThread(new ShowSortRunnable(this, friendsContact));
        new Thread(new SortUpdateRunnable(this, friendsContact)).start();
    }

    /**
     * The pending entries are rebuilt into the same name + phone keys as the cache, so each one
     * can find its cached entry. An entry no longer in the cache is skipped. The matched local ids
     * are then written to the database in one update.
     */
    final void markContactsUpdated() {
        ArrayList<Integer> localIds = new ArrayList<>();
        for (MyContactChild macc : FriendContactCache.pendingContacts) {
            String name = macc.getName();
            name = StringUtils.isEmpty(name) ? "" : name;
            String phone = macc.getPhone();
            phone = StringUtils.isEmpty(phone) ? "" : phone;
            String key = name + phone;
            MyContactChild myContactChild = FriendContactCache.contacts.get(key);
            if (myContactChild != null) {// 服务器返回的，标识为已同步
                localIds.add(myContactChild.getLocalContactId());
                myContactChild.setIsUpdate(1);
            }
        }
        SqliteContactsAdapter.updateContact(localIds);
    }
}
