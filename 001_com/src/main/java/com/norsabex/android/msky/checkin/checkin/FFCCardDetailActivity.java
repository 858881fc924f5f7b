/*
 * Shows one frequent-flyer card: the holder name, the card number, the tier label and the mileage,
 * all taken from the S2cGetFFP extra. It also loads the airline's privilege lists per tier into
 * ViewPager tabs. onCreate runs initView, then initData, then requestPrivilege. The success
 * callback of that request fills the four tier lists and pageTitles, which SelectPagerAdapter
 * reads. Tapping the header either opens the password screen or refreshes the mileage, sometimes
 * through a verification-code dialog. A failed load of the code image is retried every 10 seconds
 * through a Handler until the count limit is reached or the activity pauses.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.UmeHttpCallBack;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.FfpSettingLauncher;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetFfpPrivilege;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetMuffp;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cFFPAirlineVericode;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cFfpPrivilegeInfoBean;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFfpPrivilege;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetffpmileage;
import com.norsabex.android.msky.checkin.checkin.view.UmeTabPageIndicator;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 常客卡信息详情页
 */
public class FFCCardDetailActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Starts as the "positon" extra from the intent, with 0 as default, and is overwritten with
     * the tab index from getCurrentTabIndex once the privileges load.
     */
    int position;
    private TextView nameText;
    private TextView cardNumText;
    private TextView cardLevelText;
    TextView mileageText;
    LinearLayout topLayout;
    private RelativeLayout topInfoLayout;
    TextView tipsText;
    ImageView tipsIcon;

    FFCCardTypeDetailsFragment detailsFragment;
    private String airlineCode;

    private List<String> pageTitles;

    private Bundle fragmentArgs;

    S2cGetFFP ffpItem;

    private String ffpNo;//常客卡卡号
    String ffpMileage;//常客卡里程数
    private String ffpUserName;//常客卡姓名

    /**
     * Server privilege lists keyed by tier number 0 to 3, the same numbering getCardLevelName uses
     * for clazz; the four lists below are taken from keys 0, 1, 2 and 3 and are read by
     * SelectPagerAdapter.
     */
    private Map<Integer, List<S2cFfpPrivilegeInfoBean>> privilegeMap;

    private List<S2cFfpPrivilegeInfoBean> normalList;
    private List<S2cFfpPrivilegeInfoBean> silverList;
    private List<S2cFfpPrivilegeInfoBean> goldList;
    private List<S2cFfpPrivilegeInfoBean> whiteGoldList;

    /**
     * Tier number copied from ffpItem; it picks the header's tier label and the tab shown first.
     */
    private int clazz;

    /**
     * Per-card preference flag: "1" shows the card number as asterisks, anything else shows it
     * plainly, and an unset flag reads as "0".
     */
    private String cardNoEncryptFlag;

    /**
     * 根据常客卡状态设置提示文字及颜色
     */
    public static void setTipsText(Context context, S2cGetFFP item, TextView textView) {
        // Returns without touching the view when there is no item, no view or an empty display
        // message, so the text and color already in the view stay.
        if (item == null
                || TextUtils.isEmpty(item.getDisplayMsg()) || textView == null) {
            return;
        }

        textView.setText(item.getDisplayMsg());
        int status = item.getStatus();
        // Only statuses 1, 2, 4 and 6 get black; the listed cases 3, 5, 9 to 12, 1000 and 10000
        // share the default branch, so every other status, listed or not, is shown in bloodred.
        switch (status) {
        case 1:
        case 2:
        case 4:
        case 6:
            if (textView != null) {
                textView.setTextColor(context.getResources().getColor(
                        R.color.general_text_black));
            }
            break;
        case 3:
        case 5:
        case 9:
        case 10:
        case 11:
        case 12:
        case 1000:
        case 10000:
        default:
            if (textView != null) {
                textView.setTextColor(context.getResources().getColor(
                        R.color.bloodred));
            }
        }
    }

    public static void setTipsIcon(Context context,
            S2cGetFFP item, ImageView textView) {
        // Uses the same status split as setTipsText: 1, 2, 4 and 6 get refresh_green and every
        // other status gets error_tips. Unlike setTipsText it does not need a display message.
        if (item == null  || textView == null) {
            return;
        }
        int status = item.getStatus();
        switch (status) {
        case 1:
        case 2:
        case 4:
        case 6:
            if (textView != null) {
                textView.setImageResource(R.drawable.refresh_green);
            }
            break;
        case 3:
        case 5:
        case 9:
        case 10:
        case 11:
        case 12:
        case 1000:
        case 10000:
        default:
            if (textView != null) {
                textView.setImageResource(R.drawable.error_tips);
            }
        }
    }

    /**
     * 将文字替换为等长的*
     */
    public static String maskText(String render) {
        // Null or empty input gives "", otherwise one asterisk per char, so "12345" becomes
        // "*****" and the length stays visible.
        if (TextUtils.isEmpty(render)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < render.length(); i++) {
            sb.append("*");
        }

        return sb.toString();
    }

    /**
     * Per-card preference flag for the mileage figure, read like cardNoEncryptFlag: "1" masks it,
     * and an unset flag reads as "0".
     */
    String mileageEncryptFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffc_card_details_layout);
        // The order matters. initView binds the header views that initData writes into and creates
        // pageTitles. initData sets airlineCode and clazz, which requestPrivilege sends and the
        // first-tab choice reads.
        initView();
        initData();
        requestPrivilege();
    }

    private void initView() {
        CommonTitleBar actionBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        TextView titlebar_tv_right = (TextView)actionBar.findViewById(R.id.titlebar_tv_right);
        actionBar.setReturnOrRefreshClick(systemBack);
        actionBar.setReturn(true);
        actionBar.setLogoVisible(false);
        actionBar.setTitle("常客卡详情");
        actionBar.setRightText("设置");
        // The right title text is looked up by id so that taps on it reach this activity's
        // onClick, which opens the settings screen.
        titlebar_tv_right.setOnClickListener(this);

        nameText = (TextView)findViewById(R.id.tv_ffccard_passenger_name);
        cardNumText = (TextView)findViewById(R.id.tv_details_cardnum);
        mileageText = (TextView)findViewById(R.id.tv_details_mileage);
        cardLevelText = (TextView)findViewById(R.id.tv_card_level);

        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        topInfoLayout = (RelativeLayout) topLayout
                .findViewById(R.id.rl_top_info);
        tipsText = (TextView) topLayout
                .findViewById(R.id.tv_tips);
        tipsIcon = (ImageView) topLayout
                .findViewById(R.id.iv_tips_icon);
        // A tap anywhere on the header reaches onTopLayoutClick through onClick.
        topLayout.setOnClickListener(this);

        // Created once here; handlePrivilegeResponse only appends titles to this list.
        fragmentArgs = new Bundle();
        pageTitles = new ArrayList<String>();
    }

    private void initData() {
        // Both extras are read only when the intent carries a bundle; otherwise ffpItem stays null
        // and the header fields are left as laid out.
        if(getIntent() != null && getIntent().getExtras() != null){
            ffpItem = (S2cGetFFP)getIntent().getExtras().get("ffpitem");
            position = getIntent().getIntExtra("positon",0);
        }
        // Preference keys are the card id followed by a fixed suffix, so an id of 42 reads
        // "42FFP_CARD_NO_ENCRYPT"; with no item the key is the bare suffix.
        String strCardId = "";
        if(ffpItem != null){
            strCardId += ffpItem.getFfpId();
        }
        cardNoEncryptFlag = PreferenceStorage.getString(strCardId + "FFP_CARD_NO_ENCRYPT", "0");
        mileageEncryptFlag = PreferenceStorage.getString(strCardId + "FFP_MILEAGE_ENCRYPT","0");

        if(ffpItem != null){
            ffpUserName = ffpItem.getFfpUserName();
            ffpNo = ffpItem.getFfpNo();
            ffpMileage = ffpItem.getFfpMileage();
            airlineCode = ffpItem.getFfpAirlineCode();
            clazz = ffpItem.getClazz();

            nameText.setText(ffpUserName);
            cardLevelText.setText(getCardLevelName(clazz));


            if(cardNoEncryptFlag.equals("1")){
                cardNumText.setText(maskText(ffpNo));
            }else{
                cardNumText.setText(ffpNo);
            }


            if(!TextUtils.isEmpty(ffpMileage)){
                // split puts the whole string in element 0 when the character is absent, so "5200"
                // is shown unchanged, while "5200公..." keeps only "5200".
                mileageParts = ffpMileage.split("公"); //取“公”字之前的里程数
                // Masking is applied to the kept part, so the asterisk count matches the digits
                // that would be shown.
                if(mileageEncryptFlag.equals("1")){
                    mileageText.setText(maskText(mileageParts[0]));
                }else{
                    mileageText.setText(mileageParts[0]);
                }
            }
        }

        if(ffpItem != null){
            setTipsText(getApplicationContext(), ffpItem, tipsText);
            // For status 4 with an update date, the display message just written is replaced by
            // the "更新于：" prefix plus that date; the color chosen by setTipsText stays.
            if(ffpItem.getStatus() == 4 ){
                if(!TextUtils.isEmpty(ffpItem.getUpDate())) {
                    tipsText.setText("更新于：" + ffpItem.getUpDate());
                }
            }
            setTipsIcon(getApplicationContext(),ffpItem,tipsIcon);
        }
    }

    private void requestPrivilege() {
        // Only the airline code is sent. No onError is overridden here, so a failure goes to the
        // base UmeHttpCallBack handling and no tabs are built.
        C2sGetFfpPrivilege request = new C2sGetFfpPrivilege();
        request.setAirlineCode(airlineCode);
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(new UmeHttpCallBack<S2cGetFfpPrivilege>() {
            @Override
            public void onSuccess(S2cGetFfpPrivilege response) {
                if(response != null){
                    handlePrivilegeResponse(response);
                }
            }

        });

        httpWrapper.request(S2cGetFfpPrivilege.class,
                "1101071", true, request);

    }
    /**
     * 处理航司权益返回逻辑
     */
    private void handlePrivilegeResponse(S2cGetFfpPrivilege response) {
        if(response != null){
            // A missing map, or a missing key in it, becomes an empty list, so a partial response
            // just yields fewer tabs.
            privilegeMap = response.getPrivilegeMap();

            if(privilegeMap == null){
                privilegeMap = new HashMap<Integer, List<S2cFfpPrivilegeInfoBean>>();
            }

            normalList = new ArrayList<S2cFfpPrivilegeInfoBean>();
            silverList = new ArrayList<S2cFfpPrivilegeInfoBean>();
            goldList = new ArrayList<S2cFfpPrivilegeInfoBean>();
            whiteGoldList = new ArrayList<S2cFfpPrivilegeInfoBean>();

            if(privilegeMap.get(0) != null){
                normalList = privilegeMap.get(0);
            }

            if(privilegeMap.get(1) != null){
                silverList = privilegeMap.get(1);
            }

            if(privilegeMap.get(2) != null){
                goldList = privilegeMap.get(2);
            }

            if(privilegeMap.get(3) != null){
                whiteGoldList = privilegeMap.get(3);
            }

        }else{
            Toast.makeText(getApplicationContext(), "操作失败,请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Titles are added in tier order and only for non-empty lists, so there are 0 to 4 tabs;
        // lists for keys 0 and 2 alone give the tabs [普通卡, 金卡].
        if(!normalList.isEmpty()){
            pageTitles.add("普通卡");
        }
        if(!silverList.isEmpty()){
            pageTitles.add("银卡");
        }
        if(!goldList.isEmpty()){
            pageTitles.add("金卡");
        }
        if(!whiteGoldList.isEmpty()){
            pageTitles.add("白金卡");
        }

        ViewPager pager = (ViewPager) findViewById(R.id.ll_fragment_conten);

        // The indicator is bound after the adapter is set, since it reads the titles and count
        // from it; setCurrentItem then opens the card's own tier tab.
        pager.setAdapter(new SelectPagerAdapter(getSupportFragmentManager()));
        UmeTabPageIndicator indicator = (UmeTabPageIndicator) findViewById(R.id.ffc_laucher_tab_top);
        indicator.setViewPager(pager);
        pager.setCurrentItem(getCurrentTabIndex());


    }

    public class SelectPagerAdapter extends FragmentPagerAdapter {

        /**
         * Reads the activity's pageTitles and tier lists directly, so it is created only after
         * handlePrivilegeResponse has filled them.
         */
        public SelectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private List<S2cFfpPrivilegeInfoBean> getPrivilegeList(String typeName){

            // Maps a tab title back to its list; pageTitles only ever holds these four titles, so
            // the shown code never reaches the null return.
            if(typeName.equals("普通卡")){
                return normalList;
            }else if(typeName.equals("银卡")){
                return silverList;
            }else if(typeName.equals("金卡")){
                return goldList;
            }else if(typeName.equals("白金卡")){
                return whiteGoldList;
            }
            return null;
        }

        @Override
        public Fragment getItem(int paramInt) {


            // FragmentPagerAdapter calls getItem only when it has no fragment for that position
            // yet, so each tab builds its fragment once, from the list held at that moment.
            List<S2cFfpPrivilegeInfoBean> infoBeans = getPrivilegeList(pageTitles.get(paramInt));

            detailsFragment = new FFCCardTypeDetailsFragment();
            fragmentArgs = new Bundle();
            // The list reaches the fragment as a Serializable under "ffc_card_details";
            // detailsFragment and fragmentArgs end up holding whichever tab was built last.
            fragmentArgs.putSerializable("ffc_card_details",(Serializable) infoBeans);
            detailsFragment.setArguments(fragmentArgs);
            return detailsFragment;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @Override
        public int getCount() {
            return pageTitles.size();
        }
    }

    /**
     * 根据数字判断卡类型，返回航司代码+卡类型
     */
    private String getCardLevelName(int clazz) {
        String s;
        // Tier 0 and any unknown value both give the normal-card label, and the airline code is
        // prefixed as it is, so code "XX" with clazz 1 gives "XX银卡".
        switch (clazz) {
            case 0:
                s = airlineCode + "普通卡";
                break;

            case 1:
                s = airlineCode + "银卡";
                break;

            case 2:
                s = airlineCode + "金卡";
                break;

            case 3:
                s = airlineCode + "白金卡";
                break;

            default:
                s = airlineCode + "普通卡";
                break;
        }

        return s;
    }

    /**
     * 根据数字判断卡类型，返回卡类型
     */
    private String getCardTypeName(int clazz) {
        // Unlike getCardLevelName, an unknown clazz gives the literal string "null", which matches
        // no tab title.
        String s = "null";
        switch (clazz) {
            case 0:
                s = "普通卡";
                break;

            case 1:
                s = "银卡";
                break;

            case 2:
                s = "金卡";
                break;

            case 3:
                s = "白金卡";
                break;

            default:
                break;
        }

        return s;
    }

    private int getCurrentTabIndex() {
        // Picks the tab whose title equals the card's own tier name, else 0, and also stores it in
        // position. With tabs [普通卡, 金卡], clazz 2 gives 1, and clazz 1 finds no 银卡 and stays 0.
        position = 0;

        for (int i = 0; i < pageTitles.size(); i++) {
            if (pageTitles.get(i).equals(getCardTypeName(clazz))) {
                position = i;
            }
        }

        return position;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title's right text opens the settings screen with the whole ffpItem; a header tap
        // goes to onTopLayoutClick.
        if (id == R.id.titlebar_tv_right) {
            FfpSettingLauncher.launch(this,ffpItem);
        } else if (id == R.id.top_layout) {
            onTopLayoutClick();
        }
    }

    private void onTopLayoutClick() {
        // Statuses 1, 3, 9 and 11 open the password screen with request code 0, passing the
        // verification-code flag, the airline code under "fpNo", the card number and the card id;
        // every other status refreshes the mileage directly.
        if (ffpItem.getStatus() == 1 || ffpItem.getStatus() == 3
                || ffpItem.getStatus() == 9 || ffpItem.getStatus() == 11) {
            Intent intent = new Intent(this,
                    FFCCardInputPasswordActivity.class);
            intent.putExtra("ifNeedVeriCode", ffpItem.getIfNeedVeriCode());
            intent.putExtra("fpNo", ffpItem.getFfpAirlineCode());
            intent.putExtra("cardnum", ffpItem.getFfpNo());
            intent.putExtra("cardId", ffpItem.getFfpId());
            startActivityForResult(intent, 0);
        } else {
            startRefreshMileage();
        }
    }

    private void startRefreshMileage() {
        // A flag of 1 goes through the dialog, whose submit sends the same request with the typed
        // code and the image's uuid. Other values send an empty code and uuid at once, and the
        // header is made unclickable so no parallel request starts before the callback re-enables
        // it.
        if (ffpItem.getIfNeedVeriCode() == 1) {
            /** 验证码 */
            showVericodeDialog();
        } else {
            topLayout.setClickable(false);
            C2sGetMuffp request = new C2sGetMuffp();
            request.setFfpId(ffpItem.getFfpId());
            request.setVeriCode("");
            request.setUuid("");
            requestMileage(request);
        }
    }

    private void requestMileage(C2sGetMuffp request) {
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(new UmeHttpCallBack<S2cGetffpmileage>() {
            @Override
            public void onSuccess(S2cGetffpmileage response) {
                // Re-enabled before anything else so the header works again whatever the response
                // holds; onError does the same.
                topLayout.setClickable(true);
                if (response != null) {
                    // The mileage is shown exactly as returned, with no split and no masking.
                    mileageText.setText(response.getFfpMileage());
                    // When mileage is present and no message is given, statuses other than 100, 4,
                    // 9 and 11 get a stamp from the device clock, such as "已于14:05更新". When
                    // mileage is missing, the tip shows the message, which may be empty.
                    if (!TextUtils.isEmpty(response.getFfpMileage())) {
                        if (!TextUtils.isEmpty(response.getDisplayMsg())) {
                            tipsText.setText(response.getDisplayMsg());
                        } else if (response.getStatus() != 100 && response.getStatus() != 4
                                && response.getStatus() != 9 && response.getStatus() != 11) {
                            tipsText.setText("已于" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()) + "更新");
                        }
                    } else {
                        tipsText.setText(response.getDisplayMsg());
                    }
                    // The mileage response is accepted where an S2cGetFFP is expected, so the tip
                    // and icon are colored by its status. setTipsText returns early on an empty
                    // message, which leaves the time stamp above in place.
                    setTipsText(getApplicationContext(), response, tipsText);
                    setTipsIcon(getApplicationContext(), response, tipsIcon);
                    // Status 3 opens the password screen again with request code 0. A non-cancel
                    // result there calls startRefreshMileage, so refresh and password entry can
                    // repeat until another status comes back.
                    if (response.getStatus() == 3) {
                        Intent intent = new Intent(getApplicationContext(),
                                FFCCardInputPasswordActivity.class);
                        intent.putExtra("ifNeedVeriCode", ffpItem.getIfNeedVeriCode());
                        intent.putExtra("fpNo", ffpItem.getFfpAirlineCode());
                        intent.putExtra("cardnum", ffpItem.getFfpNo());
                        intent.putExtra("cardId", ffpItem.getFfpId());
                        startActivityForResult(intent, 0);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "连接服务器失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Error error) {
                super.onError(error);
                topLayout.setClickable(true);
            }

        });
        httpWrapper.request(S2cGetffpmileage.class,
                "1101041", true,
                request);
    }

    Dialog vericodeDialog;
    EditText vericodeEditText;
    String vericode;
    long lastTime;
    int retryCount;
    boolean retrying;
    ImageView vericodeImageView;
    ProgressBar vericodeProgressBar;
    private Button vericodeRefreshButton;
    /**
     * Message what value that tags the delayed image retries; onPause removes pending ones by this
     * value.
     */
    private static final int MSG_RETRYTOGETVERICODE = 95533;
    private final int maxRetryCount = 9;

    /**
     * Each call builds a new dialog and starts loading the image at once; the progress bar shows
     * until the success callback of requestVericode swaps the image in.
     */
    private void showVericodeDialog() {
        if (ffpItem == null) {
            return;
        }
        vericodeDialog = new Dialog(this, R.style.Theme_dialog);
        vericodeDialog.setContentView(R.layout.dialog_layout_ffvericode);
        vericodeImageView = (ImageView) vericodeDialog
                .findViewById(R.id.vericodeimg);
        vericodeProgressBar = (ProgressBar) vericodeDialog
                .findViewById(R.id.vericode_progressbar);
        vericodeProgressBar.setVisibility(View.VISIBLE);
        vericodeImageView.setVisibility(View.GONE);
        requestVericode(ffpItem.getFfpAirlineCode());
        vericodeRefreshButton = (Button) vericodeDialog
                .findViewById(R.id.vericodeimg_btn);
        vericodeRefreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A manual refresh resets the view to loading state and requests a new image,
                // which also replaces vericodeResponse and its uuid.
                vericodeImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                vericodeProgressBar.setVisibility(View.VISIBLE);
                vericodeImageView.setVisibility(View.GONE);
                requestVericode(ffpItem
                        .getFfpAirlineCode());
            }
        });
        vericodeEditText = (EditText) vericodeDialog.findViewById(R.id.et_1);
        vericodeDialog.setCancelable(true);
        ((Button) vericodeDialog.findViewById(R.id.bt_getmail)).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        String code = vericodeEditText
                                .getText().toString();
                        // Empty input keeps the dialog open with a toast; otherwise the dialog
                        // closes once the request has been sent.
                        if (TextUtils.isEmpty(code)) {
                            Toast.makeText(getApplicationContext(),
                                    "请输入验证码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // vericodeResponse is replaced on each successful image load, so the uuid
                        // sent belongs to the image most recently shown, pairing it with the typed
                        // code.
                        if (vericodeResponse != null) {

                            topLayout.setClickable(false);
                            C2sGetMuffp request = new C2sGetMuffp();
                            request.setFfpId(ffpItem.getFfpId());
                            request.setVeriCode(code);
                            request.setUuid(vericodeResponse.getUuid());
                            requestMileage(request);
                        }
                        topLayout.setClickable(true);
                        vericodeDialog.dismiss();
                    }
                });
        // The cancel button only dismisses the dialog and sends nothing.
        vericodeDialog.findViewById(R.id.bt_out).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vericodeDialog.dismiss();
                    }
                });
        vericodeDialog.show();
    }

    private void requestVericode(String code) {
        C2sAirlineCode request = new C2sAirlineCode();
        request.setAirlineCode(code);
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(new UmeHttpCallBack<S2cFFPAirlineVericode>() {
            @Override
            public void onSuccess(S2cFFPAirlineVericode response) {
                if (vericodeDialog == null) {
                    vericodeDialog = new Dialog(
                            FFCCardDetailActivity.this,
                            R.style.Theme_dialog);
                }
                if (vericodeDialog == null || response == null) {
                    return;
                }
                // vericodeResponse is assigned before showVericodeImage, which reads the bytes
                // from that field; resetting retryCount gives a later run of failures the full
                // retry budget.
                vericodeImageView.setVisibility(View.VISIBLE);
                vericodeProgressBar.setVisibility(View.GONE);
                vericodeResponse = response;
                showVericodeImage();
                retryCount = 0;
            }

            @Override
            public void onError(Error error) {
                super.onError(error);
                // Each failure raises retryCount, and retryVericodeLater decides whether another
                // attempt is queued.
                lastTime = System.currentTimeMillis();
                retryCount++;
                retryVericodeLater();
            }
        });
        httpWrapper.request(S2cFFPAirlineVericode.class,
                "1101011", false, request);
    }

    String[] mileageParts;
    S2cFFPAirlineVericode vericodeResponse = new S2cFFPAirlineVericode();

    final void showVericodeImage() {
        byte[] bytes = vericodeResponse.getVericodeImg();
        // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
        // blank.
        Bitmap bitmap = BitmapFactory
                .decodeByteArray(bytes, 0, bytes.length);
        vericodeImageView.setImageBitmap(bitmap);
    }

    final void retryVericodeLater() {
        // With maxRetryCount 9 and retryCount reset to 0 on success, a run of failures makes 9
        // requests: the first failure gives count 1 and queues a retry 10 seconds later, and the
        // ninth gives 9, which stops.
        if (retryCount < maxRetryCount) {
            retrying = true;
            handler.sendEmptyMessageDelayed(MSG_RETRYTOGETVERICODE, 10000L);
        } else {
            retrying = false;
        }
    }

    /**
     * Created at field init with no looper argument, so it binds to the thread that builds the
     * activity, and the retries call requestVericode there; messages that arrive while finishing
     * are dropped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (FFCCardDetailActivity.this.isFinishing()) {
                return;
            }
            lastTime = System.currentTimeMillis();
            switch (msg.what) {
                case MSG_RETRYTOGETVERICODE:
                    requestVericode(ffpItem.getFfpAirlineCode());
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Request code 0 covers both password-screen launches. Any return other than a cancel starts
     * another mileage refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode != RESULT_CANCELED) {
            startRefreshMileage();
        }
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so initData runs twice on first display. Each
        // run re-reads the masking flags and repaints the header from the intent's ffpItem,
        // replacing mileage and tips set by an earlier refresh.
        super.onResume();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending retries are dropped when the activity leaves the foreground and are not
        // rescheduled on resume; only a new image request, or its failure, starts them again.
        retrying = false;
        handler.removeMessages(MSG_RETRYTOGETVERICODE);
    }

    protected void refreshMileageWithoutVericode() {
        // Sends the same request as the no-code branch of startRefreshMileage but skips the flag
        // check, so it always sends an empty code and uuid.
        topLayout.setClickable(false);
        C2sGetMuffp request = new C2sGetMuffp();
        request.setFfpId(ffpItem.getFfpId());
        request.setVeriCode("");
        request.setUuid("");
        requestMileage(request);
    }


}
