/*
 * Shows one frequent-flyer card's details and refreshes its mileage, sometimes behind an airline
 * verification code. onCreate fills the views from the "ffpitem" extra, then asks the server for
 * per-tier privileges, which become one pager tab per non-empty tier. Tapping the top area either
 * opens the password screen (certain statuses), whose return triggers a refresh, or refreshes at
 * once. When a code is needed, a dialog fetches the code image and polls every ten seconds while
 * the server answers result code 1. A successful refresh swaps in the returned card and redraws
 * through initData.
 */
package com.norsabex.android.msky.app.module.checkin;

import android.app.Dialog;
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

import com.braranor.android.lib.common.network.CallBack;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.PreferenceStore;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.checkin.view.UmeTabPageIndicator;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetFfpPrivilege;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetMuffp;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode;
import com.braranor.android.lib.common.s2c.S2cFfpPrivilegeInfoBean;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFfpPrivilege;
import cn.hx.msky.mob.p1.s2c.data.S2cGetffpmileage;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.setting.FfpCardSettingsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.norsabex.android.msky.checkin.checkin.FFCCardInputPasswordActivity;
import com.norsabex.android.msky.checkin.checkin.FFCCardTypeDetailsFragment;

public class FFCCardDetailActivity extends AbstractActivity implements View.OnClickListener {
    private TextView passengerNameView;
    private TextView cardNumberView;
    TextView mileageView;
    private TextView cardLevelView;
    LinearLayout topLayout;
    private RelativeLayout topInfoLayout;
    TextView tipsView;
    //vericodeImage
    ImageView vericodeImage;
    ProgressBar vericodeProgressBar;
    /**
     * What identifies the delayed retry message: onPause removes it by this value and timerHandler
     * acts only on it.
     */
    private static final int timerTag = 95533;
    long lastActionTime;
    //重试次数
    int retryCount;
    /**
     * Upper bound checked by scheduleVericodeRetry before it posts another delayed code request.
     */
    private final int maxRetries = 9;
    //Handler状态是否运行中
    boolean countdownActive;

    String ffpTitle;
    FFCCardTypeDetailsFragment detailsFragment;
    String mileageEncryptFlag;
    private String cardNoEncryptFlag;
    S2cGetFFP ffpItem;
    private String passengerName;
    private String cardNumber;
    String mileage;
    private String airlineCode;
    private int cabinClass;
    ImageView tipsIconView;
    int currentTabIndex;
    private Bundle arguments;
    /**
     * Keyed by tier: 0 normal, 1 silver, 2 gold, 3 platinum. The four lists below are its entries,
     * or empty lists when a key is missing.
     */
    private Map<Integer, List<S2cFfpPrivilegeInfoBean>> privilegeMap;
    private List<S2cFfpPrivilegeInfoBean> normalPrivileges;
    private List<S2cFfpPrivilegeInfoBean> silverPrivileges;
    private List<S2cFfpPrivilegeInfoBean> goldPrivileges;
    private List<S2cFfpPrivilegeInfoBean> platinumPrivileges;
    /**
     * Tab titles, in tier order, for tiers with at least one privilege. The pager adapter uses its
     * size as the page count and maps each title back to a list.
     */
    private List<String> cardTypeTitles;
    /**
     * Mileage text split on "公"; only the part before the first "公" is displayed.
     */
    String[] mileageParts;

    /**
     * 输入验证码Dialog
     */
    Dialog vericodeDialog;
    EditText vericodeInput;
    private Button vericodeButton;
    /**
     * Starts as an empty response rather than null, so refreshMileage can read its uuid even
     * before any code response has arrived.
     */
    S2cFFPAirlineVericode vericodeResponse = new S2cFFPAirlineVericode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initData writes into views that initView finds, and initRequest sends
        // the airlineCode that initData reads from the card.
        setContentView(R.layout.ffc_card_details_layout);
        initView();
        initData();
        initRequest();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        TextView setting_tv_right = (TextView) commonTitleBar.findViewById(R.id.titlebar_tv_right);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("常客卡详情");
        commonTitleBar.setRightText("设置");
        setting_tv_right.setOnClickListener(this);
        passengerNameView = (TextView) findViewById(R.id.tv_ffccard_passenger_name);
        cardNumberView = (TextView) findViewById(R.id.tv_details_cardnum);
        mileageView = (TextView) findViewById(R.id.tv_details_mileage);
        cardLevelView = (TextView) findViewById(R.id.tv_card_level);
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        topInfoLayout = (RelativeLayout) topLayout.findViewById(R.id.rl_top_info);
        tipsView = (TextView) topLayout.findViewById(R.id.tv_tips);
        tipsIconView = (ImageView) topLayout.findViewById(R.id.iv_tips_icon);
        topLayout.setOnClickListener(this);
        // Replaced with a fresh Bundle for each page the adapter creates.
        arguments = new Bundle();
        cardTypeTitles = new ArrayList<String>();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The card comes in as the serializable "ffpitem" extra. Without it, every view keeps its
        // layout text and only the masking flags are read.
        if (getIntent() != null && getIntent().getExtras() != null) {
            ffpItem = (S2cGetFFP) getIntent().getExtras().get("ffpitem");
            currentTabIndex = getIntent().getIntExtra("positon", 0);
        }
        // The masking flags are stored per card under the card id plus a fixed suffix. With no
        // card, the empty prefix is used, and a missing key defaults to "0" (show in full).
        String tmp = "";
        if (ffpItem != null) {
            tmp = ffpItem.getFfpId() + "";
        }
        cardNoEncryptFlag = PreferenceStore.getString(tmp + "FFP_CARD_NO_ENCRYPT", "0");
        mileageEncryptFlag = PreferenceStore.getString(tmp + "FFP_MILEAGE_ENCRYPT", "0");
        if (ffpItem != null) {
            passengerName = ffpItem.getFfpUserName();
            cardNumber = ffpItem.getFfpNo();
            mileage = ffpItem.getFfpMileage();
            airlineCode = ffpItem.getFfpAirlineCode();
            cabinClass = ffpItem.getClazz();
            passengerNameView.setText(passengerName);
            cardLevelView.setText(getCardTitle(cabinClass));
            // A flag of "1" means the number is shown through CommonUtil.mask instead of in clear.
            if (cardNoEncryptFlag.equals("1")) {
                cardNumberView.setText(CommonUtil.mask(cardNumber));
            } else {
                cardNumberView.setText(cardNumber);
            }
            if (!TextUtils.isEmpty(mileage)) {
                mileageParts = mileage.split("公");
                if (mileageEncryptFlag.equals("1")) {
                    mileageView.setText(CommonUtil.mask(mileageParts[0]));
                } else {
                    mileageView.setText(mileageParts[0]);
                }
            }
        }
        if (ffpItem != null) {
            // Status text and icon come from static helpers of the checkin module's activity of
            // the same name, which write straight into the passed views.
            com.norsabex.android.msky.checkin.checkin.FFCCardDetailActivity.showStatusText(getApplicationContext(), ffpItem, tipsView);
            // This must run after showStatusText: for status 4 with an update date, the update
            // time replaces the status text that call set.
            if (ffpItem.getStatus() == 4 && !TextUtils.isEmpty(ffpItem.getUpDate())) {
                tipsView.setText("更新于：" + ffpItem.getUpDate());
            }
            com.norsabex.android.msky.checkin.checkin.FFCCardDetailActivity.showStatusIcon(getApplicationContext(), ffpItem, tipsIconView);
        }
    }

    /**
     * 初始化请求数据
     */
    private void initRequest() {
        // Asks for the airline's privileges by tier. Only the success callback is handled here,
        // and it passes the response to bindPrivileges.
        C2sGetFfpPrivilege c2sGetFfpPrivilege = new C2sGetFfpPrivilege();
        c2sGetFfpPrivilege.setAirlineCode(airlineCode);
        OkHttpWrapper obj = new OkHttpWrapper(this);
        obj.setCallBack(new CallBack<S2cGetFfpPrivilege>() {
            @Override
            protected void onSuccess(S2cGetFfpPrivilege s2cItem) {
                FFCCardDetailActivity.this.bindPrivileges(s2cItem);
            }
        });
        obj.request(S2cGetFfpPrivilege.class, "1101071", true, c2sGetFfpPrivilege);
    }

    /**
     * 绑定常客卡详情数据
     */
    private void bindPrivileges(S2cGetFfpPrivilege s2cItem) {
        // A null response shows a failure toast and returns early, so no pager or tabs are set up.
        if (s2cItem != null) {
            privilegeMap = s2cItem.getPrivilegeMap();
            if (privilegeMap == null) {
                privilegeMap = new HashMap<Integer, List<S2cFfpPrivilegeInfoBean>>();
            }
            normalPrivileges = new ArrayList<S2cFfpPrivilegeInfoBean>();
            silverPrivileges = new ArrayList<S2cFfpPrivilegeInfoBean>();
            goldPrivileges = new ArrayList<S2cFfpPrivilegeInfoBean>();
            platinumPrivileges = new ArrayList<S2cFfpPrivilegeInfoBean>();
            //0代表普通,1代表银卡,2代表金卡,3代表白金
            if (privilegeMap.get(0) != null) {
                normalPrivileges = privilegeMap.get(0);
            }
            if (privilegeMap.get(1) != null) {
                silverPrivileges = privilegeMap.get(1);
            }
            if (privilegeMap.get(2) != null) {
                goldPrivileges = privilegeMap.get(2);
            }
            if (privilegeMap.get(3) != null) {
                platinumPrivileges = privilegeMap.get(3);
            }
        } else {
            Toast.makeText(getApplicationContext(), "操作失败,请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The title order fixes the tab order. For example, if only keys 0 and 2 have entries, the
        // titles are 普通卡 then 金卡, and the pager has two pages.
        if (!normalPrivileges.isEmpty()) {
            cardTypeTitles.add("普通卡");
        }
        if (!silverPrivileges.isEmpty()) {
            cardTypeTitles.add("银卡");
        }
        if (!goldPrivileges.isEmpty()) {
            cardTypeTitles.add("金卡");
        }
        if (!platinumPrivileges.isEmpty()) {
            cardTypeTitles.add("白金卡");
        }
        ViewPager viewPager = (ViewPager) this.findViewById(R.id.ll_fragment_conten);
        SelectPagerAdapter adapter = new SelectPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        UmeTabPageIndicator indicator = (UmeTabPageIndicator) findViewById(R.id.ffc_laucher_tab_top);
        indicator.setViewPager(viewPager);
        // Opens on the tab that matches the card's own tier, for example the gold tab when
        // cabinClass is 2.
        viewPager.setCurrentItem(findCurrentTabIndex());
    }

    /**
     * Builds one details fragment per tab title. Each fragment receives its tier's privilege list
     * under "ffc_card_details".
     */
    public class SelectPagerAdapter extends FragmentPagerAdapter {
        @Override
        public Fragment getItem(int position) {

            // The title is turned back into its tier list, so titles and lists must keep the same
            // four strings.
            List<S2cFfpPrivilegeInfoBean> list = getPrivileges(cardTypeTitles.get(position));
            detailsFragment = new FFCCardTypeDetailsFragment();
            arguments = new Bundle();
            // The list is passed through the Bundle as a Serializable, so the List implementation
            // coming from the response must be serializable.
            arguments.putSerializable("ffc_card_details", (Serializable) list);
            detailsFragment.setArguments(arguments);
            return detailsFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return cardTypeTitles.get(position);
        }

        public SelectPagerAdapter(FragmentManager mColumnFragmentManager) {
            super(mColumnFragmentManager);
        }

        /**
         * 分卡种类奖励说明
         */
        private List<S2cFfpPrivilegeInfoBean> getPrivileges(String str) {
            // Returns null only for a title outside the four tier names. bindPrivileges adds only
            // those four, so each page gets a list.
            List<S2cFfpPrivilegeInfoBean> privileges = null;
            if (str.equals("普通卡")) {
                privileges = normalPrivileges;
            } else if (str.equals("银卡")) {
                privileges = silverPrivileges;
            } else if (str.equals("金卡")) {
                privileges = goldPrivileges;
            } else if (str.equals("白金卡")) {
                privileges = platinumPrivileges;
            }
            return privileges;
        }

        @Override
        public int getCount() {
            return cardTypeTitles.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_tv_right:
                Intent intent = new Intent(this, FfpCardSettingsActivity.class);
                // The settings screen receives the same card object that this screen is showing.
                intent.putExtra("ffpitem", ffpItem);
                startActivity(intent);
                break;
            case R.id.top_layout:
                onTopLayoutClick();
                break;
        }
    }

    /**
     * topLayout响应选项
     */
    private void onTopLayoutClick() {
        // Statuses 1, 3, 9 and 11 go to the password screen with request code 0. onActivityResult
        // turns its return into a refresh. Any other status refreshes directly.
        switch (ffpItem.getStatus()) {
            case 1:
            case 3:
            case 9:
            case 11:
                Intent intent = new Intent(this, FFCCardInputPasswordActivity.class);
                intent.putExtra("ifNeedVeriCode", ffpItem.getIfNeedVeriCode());
                intent.putExtra("fpNo", ffpItem.getFfpAirlineCode());
                intent.putExtra("cardnum", ffpItem.getFfpNo());
                intent.putExtra("cardId", ffpItem.getFfpId());
                startActivityForResult(intent, 0);
                break;
            default:
                updateFfpMileage();
                break;
        }
    }

    /**
     * 调用更新FFP接口
     */
    private void updateFfpMileage() {
        // 需要输入验证码
        if (ffpItem.getIfNeedVeriCode() == 1) {
            // A card with ifNeedVeriCode 1 must first get a code image from the server. The
            // refresh request is then sent from the dialog's confirm button through
            // refreshMileage.
            showVericodeDialog();
        } else {//无需验证码
            // Turning off the top area stops repeated taps from sending overlapping refreshes.
            // Only the success callback of requestFfpMileage turns it back on.
            topLayout.setClickable(false);
            C2sGetMuffp c2sGetMuffp = new C2sGetMuffp();
            c2sGetMuffp.setFfpId(ffpItem.getFfpId());
            c2sGetMuffp.setVeriCode("");
            c2sGetMuffp.setUuid("");
            requestFfpMileage(c2sGetMuffp);
        }
    }

    private void requestFfpMileage(C2sGetMuffp c2sGetMuffp) {
        OkHttpWrapper obj = new OkHttpWrapper(this);
        obj.setCallBack(new CallBack<S2cGetffpmileage>() {
            @Override
            protected void onSuccess(S2cGetffpmileage s2cItem) {
                // Clicks are allowed again as soon as any response arrives, whether or not the
                // refresh succeeded.
                topLayout.setClickable(true);
                try {
                    if (s2cItem != null && s2cItem.isResultflag()) {
                        // On success the server's message is shown for a long toast. On failure it
                        // is shown for a short one.
                        Toast.makeText(getApplicationContext(), s2cItem.getErrorMsg(), Toast.LENGTH_LONG).show();
                        if (s2cItem.getS2cFfp() != null) {
                            ffpItem = s2cItem.getS2cFfp();
                            // The intent extra is updated as well, so the onResume call to
                            // initData shows the new card rather than the one the screen started
                            // with.
                            getIntent().putExtra("ffpitem", ffpItem);
                            // initData is run again to redraw every field from the returned card
                            // (it reads the card from the "ffpitem" extra, set just above),
                            // including reloading the masking flags.
                            FFCCardDetailActivity.this.initData();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), s2cItem.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {
                }
            }
        });
        obj.request(S2cGetffpmileage.class, "1101041", true, c2sGetMuffp);
    }

    private void showVericodeDialog() {
        if (ffpItem != null) {
            // A new dialog is built on each call. The image stays hidden behind the progress bar
            // until requestVericode decodes a code.
            vericodeDialog = new Dialog(this, R.style.Theme_dialog);
            vericodeDialog.setContentView(R.layout.dialog_layout_ffvericode);
            vericodeImage = (ImageView) vericodeDialog.findViewById(R.id.vericodeimg);
            vericodeProgressBar = (ProgressBar) vericodeDialog.findViewById(R.id.vericode_progressbar);
            vericodeProgressBar.setVisibility(View.VISIBLE);
            vericodeImage.setVisibility(View.GONE);
            requestVericode(ffpItem.getFfpAirlineCode());
            vericodeButton = (Button) vericodeDialog.findViewById(R.id.vericodeimg_btn);
            vericodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fetches a new code image on demand. The button hides itself and the progress
                    // bar shows while the request is pending.
                    vericodeProgressBar.setVisibility(View.VISIBLE);
                    vericodeButton.setVisibility(View.GONE);
                    requestVericode(ffpItem.getFfpAirlineCode());
                }
            });
            vericodeInput = (EditText) vericodeDialog.findViewById(R.id.et_1);
            vericodeDialog.setCancelable(true);
            Button bt_getmail = (Button) vericodeDialog.findViewById(R.id.bt_getmail);
            bt_getmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tmp = vericodeInput.getText().toString().trim();
                    // An empty or all-space entry keeps the dialog open with a hint. Otherwise the
                    // dialog closes and the refresh is sent with the trimmed code.
                    if (TextUtils.isEmpty(tmp)) {
                        Toast.makeText(FFCCardDetailActivity.this, "请您输入航司要求的验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        vericodeDialog.dismiss();
                        refreshMileage(tmp);
                    }
                }
            });
            View bt_out = vericodeDialog.findViewById(R.id.bt_out);
            bt_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vericodeDialog.cancel();
                }
            });
            vericodeDialog.show();
        }
    }

    private void requestVericode(String airlineCode) {
        C2sAirlineCode c2sAirlineCode = new C2sAirlineCode();
        c2sAirlineCode.setAirlineCode(airlineCode);
        OkHttpWrapper obj = new OkHttpWrapper(this);
        obj.setCallBack(new CallBack<S2cFFPAirlineVericode>() {
            @Override
            protected void onSuccess(S2cFFPAirlineVericode s2cItem) {
                // The stored response is what showVericodeImage decodes and what refreshMileage
                // takes the uuid from.
                vericodeResponse = s2cItem;
                retryCount = 0;
                // Result 0 carries an image that is shown now. Result 1 schedules another request
                // ten seconds later. Any other code leaves the progress bar showing.
                switch (vericodeResponse.getResultCode()) {
                    case 0:
                        showVericodeImage();
                        vericodeProgressBar.setVisibility(View.GONE);
                        vericodeImage.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        scheduleVericodeRetry();
                        break;
                    default:
                        break;
                }
            }
        });
        obj.request(S2cFFPAirlineVericode.class, "1101011", false, c2sAirlineCode);
    }

    /**
     * 设置验证码图片
     */
    final void showVericodeImage() {
        byte[] vericodeBuffer = vericodeResponse.getVericodeImg();
        // The response bytes are decoded as an encoded image (for example PNG or JPEG) through
        // BitmapFactory.
        Bitmap img = BitmapFactory.decodeByteArray(vericodeBuffer, 0, vericodeBuffer.length);
        vericodeImage.setImageBitmap(img);
    }

    /**
     * 设置定时器多次发送接口
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case timerTag:
                    requestVericode(ffpItem.getFfpAirlineCode());
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the password screen started from onTopLayoutClick. The refresh runs
        // whatever the result code is.
        switch (requestCode) {
            case 0:
                updateFfpMileage();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this also runs right after onCreate, every field is filled twice at start. It
        // also picks up card changes made on the settings screen only if the "ffpitem" extra was
        // updated.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        countdownActive = false;
        // Dropping any pending retry message means no code request fires while the screen is
        // paused. Polling starts again only after a new code request returns result 1.
        timerHandler.removeMessages(timerTag);
    }

    /**
     * 重试机制
     */
    final void scheduleVericodeRetry() {
        // Each retry is a single delayed message of 10 * 1000 ms, that is, ten seconds. Polling
        // goes on only because each new result-1 response calls this method again.
        if (retryCount < maxRetries) {
            countdownActive = true;
            timerHandler.sendEmptyMessageDelayed(timerTag, 10 * 1000);
        } else {
            countdownActive = false;
        }
    }

    /**
     * This builds the request of the no-verification-code path in updateFfpMileage, with the typed
     * code and the code's uuid.
     */
    protected void refreshMileage(String veriCode) {
        topLayout.setClickable(false);
        C2sGetMuffp c2sGetMuffp = new C2sGetMuffp();
        c2sGetMuffp.setFfpId(ffpItem.getFfpId());
        c2sGetMuffp.setVeriCode(veriCode);
        // The uuid comes from the latest code response. A null uuid is sent as an empty string, as
        // in the path without a code.
        c2sGetMuffp.setUuid(vericodeResponse.getUuid() == null ? "" : vericodeResponse.getUuid());
        requestFfpMileage(c2sGetMuffp);
    }

    private String getCardTitle(int cabinClass) {
        // Prefixes the tier name with the airline code. For example, class 2 gives the code
        // followed by 金卡. Unknown classes are labelled as a normal card, the same as 0.
        String cardStr = airlineCode;
        switch (cabinClass) {
            case 0:
                cardStr = airlineCode + "普通卡";
                break;
            case 1:
                cardStr = airlineCode + "银卡";
                break;
            case 2:
                cardStr = airlineCode + "金卡";
                break;
            case 3:
                cardStr = airlineCode + "白金卡";
                break;
            default:
                cardStr = airlineCode + "普通卡";
                break;
        }
        return cardStr;
    }

    private String getCardTypeName(int level) {
        String cardTitle;
        switch (level) {
            case 0:
                cardTitle = "普通卡";
                break;
            case 1:
                cardTitle = "银卡";
                break;
            case 2:
                cardTitle = "金卡";
                break;
            case 3:
                cardTitle = "白金卡";
                break;
            default:
                // Unknown levels return the literal text "null". It matches no tab title, so
                // findCurrentTabIndex falls back to the first tab.
                cardTitle = "null";
                break;
        }
        return cardTitle;
    }

    private int findCurrentTabIndex() {
        // Overwrites the index read from the "positon" extra. The tab is chosen only from the
        // card's own tier and defaults to 0 when no title matches.
        currentTabIndex = 0;
        for (int i = 0; i < cardTypeTitles.size(); i++) {
            if (cardTypeTitles.get(i).equals(getCardTypeName(cabinClass)))
                currentTabIndex = i;
        }
        return currentTabIndex;
    }
}
