/*
 * Shows one frequent-flyer card from the "ffpitem" intent extra and lets the user refresh its full
 * mileage from the server. loadData copies the item's fields into this activity, reads per-card
 * masking flags from preferences, then calls updateCardBackground and refreshCardView to draw the
 * card and the mileage ring. Tapping the top bar sends cards in status 1, 3, 9 or 11 to a password
 * screen first, and its result restarts the flow. Otherwise it either fetches and shows a
 * verification-code dialog, or sends the mileage request directly. A successful mileage response
 * overwrites the mileage fields and redraws the card.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ImageLoadUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.FFPSettingHelper;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetMuffp;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cFFPAirlineVericode;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetffpmileage;
import com.norsabex.android.msky.checkin.checkin.view.CircleView;

public class FFCDetailWithFullDataActivity extends AbstractActivity implements View.OnClickListener {
    private static String TAG = FFCDetailWithFullDataActivity.class.getSimpleName();

    LinearLayout topLayout;
    TextView tipsText;
    ImageView tipsIcon;
    /**
     * Compared against maxRetryCount in scheduleRetry.
     */
    int retryCount;
    /**
     * Gates both retryHandler and the failure toasts in sendMileageRequest; onPause clears it.
     */
    boolean retryPending;
    /**
     * Each flag holds "1" when that value must be masked on screen, and defaults to "0"; loadData
     * reads both from preferences.
     */
    private String cardNoEncryptFlag, mileageEncryptFlag;
    S2cGetFFP ffpItem;
    /**
     * Ring fractions from the item; refreshCardView draws the second mark at their sum.
     */
    private float level1Percentage, level2Percentage;
    private int position, cardClass;
    private String name, cardNum, upStageMileage, keepStageMileage, expireDate, ffpMileage, systemId;

    private String expireMileage, cardType, ffpAndPicUrl;
    ImageView veriCodeImage;
    /**
     * 验证码按钮
     */
    private Button veriCodeButton;
    EditText veriCodeInput;
    /**
     * 验证码对话框
     */
    Dialog veriCodeDialog;
    /**
     * Set when a code-verified mileage request is sent.
     */
    String pendingMessage;
    ProgressBar veriCodeProgress;

    /**
     * 开始查询的时间
     */
    long elapsedTime;

    private RelativeLayout topInfoLayout;
    private TextView airCorpNameText, cardNameText, cardNumText, cardLevelText, keepMileageText, upMileageText, expireText;
    private LinearLayout rightsLayout, recordLayout, makeupLayout;
    private ImageView umeIcon;
    private CircleView circleView;
    private RelativeLayout cardBgLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffp_card_detail_layout);
        initViews();
        loadData();
    }

    private void initViews() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        TextView tvRight = (TextView) commonTitleBar.findViewById(R.id.titlebar_tv_right);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("常客卡详情");

        cardBgLayout = (RelativeLayout) findViewById(R.id.ffc_card_bg_rl);
        umeIcon = (ImageView) findViewById(R.id.iv_ume_icon);
        airCorpNameText = (TextView) findViewById(R.id.tv_aircorp_name);
        cardNameText = (TextView) findViewById(R.id.tv_passenger_name);
        cardNumText = (TextView) findViewById(R.id.tv_details_cardnum);
        cardLevelText = (TextView) findViewById(R.id.card_level_info);
        // loadData runs after initViews, so at this point cardType still holds its field default.
        cardLevelText.setText(cardType);

        upMileageText = (TextView) findViewById(R.id.tv_upstage_mileage);
        keepMileageText = (TextView) findViewById(R.id.tv_keepstage_mileage);
        expireText = (TextView) findViewById(R.id.tv_expiredate);

        rightsLayout = (LinearLayout) findViewById(R.id.ll_check_right);
        rightsLayout.setOnClickListener(this);
        recordLayout = (LinearLayout) findViewById(R.id.flight_record);
        makeupLayout = (LinearLayout) findViewById(R.id.flight_makeup);
        recordLayout.setOnClickListener(this);
        makeupLayout.setOnClickListener(this);

        commonTitleBar.setRightText("设置");
        tvRight.setOnClickListener(this);

        DisplayMetrics outMetrics = new DisplayMetrics();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        topLayout = (LinearLayout) this.findViewById(R.id.top_layout);
        topInfoLayout = (RelativeLayout) topLayout.findViewById(R.id.rl_top_info);
        tipsText = (TextView) topLayout.findViewById(R.id.tv_tips);
        tipsIcon = (ImageView) topLayout.findViewById(R.id.iv_tips_icon);
        topLayout.setOnClickListener(this);
    }

    /**
     * Draws the name, the card number, the stage mileages, the expiry line and the mileage ring
     * from the current fields. Called from loadData and again after a successful mileage response,
     * so it must accept both sources.
     */
    void refreshCardView() {
        cardNameText.setText(name);
        // 需要加密显示
        if (cardNoEncryptFlag.equals("1")) {
            cardNumText.setText(FFCCardDetailActivity.maskText(cardNum));
        } else {
            cardNumText.setText(cardNum);
        }
        upMileageText.setText(upStageMileage);
        keepMileageText.setText(keepStageMileage);
        // Null expiry values are replaced with fixed fallback text, so the reminder line never
        // shows "null"; the replacement stays in the field.
        if (expireMileage == null) {
            expireMileage = "108000里";
        }
        if (expireDate == null) {
            expireDate = "1万年后";
        }
        expireText.setText("提醒：" + expireMileage + "将于" + expireDate + "过期");

        circleView = (CircleView) findViewById(R.id.cv_ffc);
        // If any of the three mileage strings is missing, a fixed placeholder ring is shown
        // instead (marks at 0.5 and 0.8, title "?"), and nothing is parsed.
        if (TextUtils.isEmpty(ffpMileage) || TextUtils.isEmpty(upStageMileage) || TextUtils.isEmpty(keepStageMileage)) {
            circleView.setLevel1Percentage(0.5f);
            circleView.setLevel2Percentage(0.8f);
            circleView.setTitle(0);
            circleView.setDefaltTitle("?");
            circleView.setLeftBottomText("0");
            circleView.setRightBottomText("108000");
            circleView.setInfo(getString(R.string.ffp_used_mileage));
            circleView.startAnimation();
        } else {
            // Drops the last two characters before parsing. For example, "5000xx" gives 5000. The
            // rest must be all digits, or parseInt throws NumberFormatException.
            int keepMilegeValue = Integer.parseInt(ffpMileage.substring(0, ffpMileage.length() - 2));// 去掉末尾两个字符，获取里程数
            int upMileage = Integer.parseInt(upStageMileage);// 升级里程数
            int keepMileage = Integer.parseInt(keepStageMileage);// 保级里程数
            // Example: current 5000 plus upgrade 3000 gives 8000, which becomes the ring's
            // right-hand label.
            int sum = upMileage + keepMilegeValue;// 升级里程数与当前里程数的和
            circleView.setLevel1Percentage(level1Percentage);
            // The second mark is cumulative; for example, 0.3 and 0.4 put it at 0.7.
            circleView.setLevel2Percentage(level1Percentage + level2Percentage);
            // 需要加密显示
            if (mileageEncryptFlag.equals("1")) {
                circleView.setTitle(0);
                circleView.setDefaltTitle("?");
                circleView.setRightBottomText(FFCCardDetailActivity.maskText(sum + ""));
            } else {
                circleView.setTitle(keepMilegeValue);
                circleView.setRightBottomText(sum + "");
            }
            circleView.setLeftBottomText("0");
            circleView.setInfo(getString(R.string.ffp_used_mileage));
            circleView.startAnimation();
        }
    }

    /**
     * Picks the card background by airline code, case-insensitive: "KY" is yellow, "HU" is red and
     * any other code is blue. It then shows the bottom icon loaded from the item's picture URL,
     * with a fallback drawable. If the code is empty, the background and icon are left unchanged.
     */
    private void updateCardBackground() {
        if (!TextUtils.isEmpty(systemId)) {
            // 1 刷新常客卡背景颜色
            if (systemId.equalsIgnoreCase("KY")) {
                cardBgLayout.setBackgroundResource(R.drawable.ffp_card_yellow_bg);
            } else if (systemId.equalsIgnoreCase("HU")) {
                cardBgLayout.setBackgroundResource(R.drawable.ffp_card_red_bg);
            } else {
                cardBgLayout.setBackgroundResource(R.drawable.ffp_card_blue_bg);
            }
            // 2 显示并加载底部图标
            umeIcon.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImage(ffpItem.getFfpAndPicUrl(), umeIcon, R.drawable.ffp_mu_logo);
        }
    }

    /**
     * Runs from onCreate and again from every onResume. Each run re-reads the intent extras, so
     * mileage fields updated by a server response are replaced by the intent's values on the next
     * resume.
     */
    void loadData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            ffpItem = (S2cGetFFP) getIntent().getExtras().get("ffpitem");
            // Reads the extra under the key "positon", spelled as it stands here.
            position = getIntent().getIntExtra("positon", 0);
            Logger.d(TAG, "ffpno:" + ffpItem.getFfpNo());
        }

        if (ffpItem != null) {
            name = ffpItem.getFfpUserName();
            cardNum = ffpItem.getFfpNo();
            ffpMileage = ffpItem.getFfpMileage();
            systemId = ffpItem.getFfpAirlineCode();
            upStageMileage = ffpItem.getUpStageMileage();
            keepStageMileage = ffpItem.getKeepStageMileage();
            expireDate = ffpItem.getExpireDate();
            cardClass = ffpItem.getClazz();
            cardType = ffpItem.getCardType();
            ffpAndPicUrl = ffpItem.getFfpAndPicUrl();
            level1Percentage = ffpItem.getFfpToUpStageMileage();
            level2Percentage = ffpItem.getKeepToUpStageMileage();
            expireMileage = ffpItem.getExpireMileage();
        }
        String ffpId = "";
        if (ffpItem != null) {
            // With no item, ffpId stays empty, so both preference keys are just their fixed
            // suffixes.
            ffpId = ffpItem.getFfpId() + "";
        }
        cardNoEncryptFlag = PreferenceStorage.getString(ffpId + "FFP_CARD_NO_ENCRYPT", "0");
        mileageEncryptFlag = PreferenceStorage.getString(ffpId + "FFP_MILEAGE_ENCRYPT", "0");

        if (ffpItem != null) {
            FFCCardDetailActivity.showStatusTips(getApplicationContext(), ffpItem, tipsText);
            // For status 4 with an update date, the tip text set by showStatusTips is replaced
            // with that date.
            if (ffpItem.getStatus() == 4 && !TextUtils.isEmpty(ffpItem.getUpDate())) {
                tipsText.setText("更新于：" + ffpItem.getUpDate());
            }
            FFCCardDetailActivity.showStatusIcon(getApplicationContext(), ffpItem, tipsIcon);
        }

        updateCardBackground();
        refreshCardView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titlebar_tv_right) {
            // Both this call and the rights screen use request code 240, which onActivityResult
            // does not handle, so returning from them triggers no refresh.
            FFPSettingHelper.startSetting(FFCDetailWithFullDataActivity.this, ffpItem, 240);
        } else if (id == R.id.ll_check_right) {
            Intent intent = new Intent(FFCDetailWithFullDataActivity.this, FFCCardMemberRightsActivity.class);
            intent.putExtra("airlinecode", systemId);
            intent.putExtra("cardlevel", cardClass);
            startActivityForResult(intent, 240);
        } else if (id == R.id.flight_record) {
            Intent recordIntent = new Intent(FFCDetailWithFullDataActivity.this, FFCMileageListActivity.class);
            recordIntent.putExtra("airlinecode", systemId);
            recordIntent.putExtra("ffpno", cardNum);
            startActivity(recordIntent);
        } else if (id == R.id.flight_makeup) {
            Intent makeupIntent = new Intent(FFCDetailWithFullDataActivity.this, FFCCardMakeupMileage.class);
            makeupIntent.putExtra("ffpitem", ffpItem);
            startActivity(makeupIntent);
        } else if (id == R.id.top_layout) {
            onTopLayoutClick();
        }
    }

    /**
     * 点顶部框触发事件
     */
    private void onTopLayoutClick() {
        // These four statuses need the card password first. Request code 0 makes onActivityResult
        // call requestMileageOrVerify afterwards, whatever the result code.
        if (ffpItem.getStatus() == 1 || ffpItem.getStatus() == 3 || ffpItem.getStatus() == 9 || ffpItem.getStatus() == 11) {
            Intent intent = new Intent(FFCDetailWithFullDataActivity.this, FFCCardInputPasswordActivity.class);
            intent.putExtra("ifNeedVeriCode", ffpItem.getIfNeedVeriCode());
            intent.putExtra("fpNo", ffpItem.getFfpAirlineCode());
            intent.putExtra("cardnum", ffpItem.getFfpNo());
            intent.putExtra("cardId", ffpItem.getFfpId());
            startActivityForResult(intent, 0);
        } else {
            requestMileageOrVerify();
        }
    }

    /**
     * 请求或者显示验证码对话框
     */
    private void requestMileageOrVerify() {
        // An ifNeedVeriCode of 1 means a code must be typed before mileage can be requested. Any
        // other value sends the request at once with an empty code and UUID.
        if (ffpItem.getIfNeedVeriCode() == 1) {
            showVeriCodeDialog();
        } else {
            // Re-enabled in both callbacks of sendMileageRequest, so the top bar stays inert until
            // the response arrives.
            topLayout.setClickable(false);// 禁止重复点击
            C2sGetMuffp c2sGetFullFFPMileage = new C2sGetMuffp();
            c2sGetFullFFPMileage.setFfpId(ffpItem.getFfpId());
            c2sGetFullFFPMileage.setVeriCode("");
            c2sGetFullFFPMileage.setUuid("");
            sendMileageRequest(c2sGetFullFFPMileage);
        }
    }

    /**
     * Holds the last verification-code response; requestVeriCode stores it and showVeriCodeImage
     * reads its image bytes.
     */
    S2cFFPAirlineVericode veriCodeResponse = new S2cFFPAirlineVericode();

    /**
     * 需要验证码时弹出验证码对话框。
     */
    private void showVeriCodeDialog() {
        if (ffpItem != null) {
            // A new dialog is built on every call, and the veriCode* fields are rebound to its
            // views.
            veriCodeDialog = new Dialog(FFCDetailWithFullDataActivity.this, R.style.Theme_dialog);
            veriCodeDialog.setContentView(R.layout.dialog_layout_ffvericode);
            veriCodeImage = (ImageView) veriCodeDialog.findViewById(R.id.vericodeimg);
            veriCodeProgress = (ProgressBar) veriCodeDialog.findViewById(R.id.vericode_progressbar);
            // The spinner stays visible until requestVeriCode's callback swaps in the image or the
            // failure drawable.
            veriCodeProgress.setVisibility(View.VISIBLE);
            veriCodeImage.setVisibility(View.GONE);
            requestVeriCode(ffpItem.getFfpAirlineCode());
            veriCodeButton = ((Button) veriCodeDialog.findViewById(R.id.vericodeimg_btn));
            veriCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The refresh button hides the old image and fetches a new code for the same
                    // airline.
                    veriCodeImage.setVisibility(View.INVISIBLE);
                    requestVeriCode(ffpItem.getFfpAirlineCode());
                }
            });

            veriCodeInput = ((EditText) veriCodeDialog.findViewById(R.id.et_1));
            veriCodeDialog.setCancelable(true);
            ((Button) veriCodeDialog.findViewById(R.id.bt_getmail)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(veriCodeInput.getText().toString())) {
                        Toast.makeText(FFCDetailWithFullDataActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog is dismissed before the request is sent; the success callback
                        // also dismisses it if it is still showing.
                        DialogUtil2.dismissDialog(getApplicationContext(), veriCodeDialog);
                        C2sGetMuffp c2sGetFullFFPMileage = new C2sGetMuffp();
                        c2sGetFullFFPMileage.setFfpId(ffpItem.getFfpId());
                        c2sGetFullFFPMileage.setVeriCode(veriCodeInput.getEditableText().toString());
                        pendingMessage = "每个航空公司有6-10项的查询过程，各个航空公司速度不一，与公司的网络有关,需要您耐心等待！中间过程不要关闭此页，谢谢支持！\n"
                                + "\n已经等待时长：" + "8 s";
                        sendMileageRequest(c2sGetFullFFPMileage);
                        // Records the time this request was sent.
                        elapsedTime = System.currentTimeMillis();
                    }
                }
            });
            veriCodeDialog.findViewById(R.id.bt_out).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DialogUtil2.dismissDialog(getApplicationContext(), veriCodeDialog);
                    // Dismissing with this button still requests mileage, with an empty code.
                    requestMileageWithoutVeriCode();
                }
            });
            veriCodeDialog.show();
        }
    }

    /**
     * Fetches a verification image for the given airline code and updates the dialog's views in
     * the callback. This requires showVeriCodeDialog to have bound those views first. A null
     * success response leaves the spinner showing.
     */
    private void requestVeriCode(String systemId) {
        C2sAirlineCode c2sAirlineCode = new C2sAirlineCode();
        c2sAirlineCode.setAirlineCode(systemId);

        OkHttpWrapper http = new OkHttpWrapper(this);
        http.setCallBack(new OkHttpWrapper.CallBack<S2cFFPAirlineVericode>() {

            @Override
            public void onSuccess(S2cFFPAirlineVericode response) {
                veriCodeResponse = response;
                if (response != null) {
                    // Only "0000" counts as success; any other code shows the failure drawable in
                    // place of the image.
                    if (response.getResultCode().equals("0000")) {
                        showVeriCodeImage();
                    } else {
                        veriCodeProgress.setVisibility(View.INVISIBLE);
                        veriCodeImage.setVisibility(View.VISIBLE);
                        veriCodeImage.setImageResource(R.drawable.vericodeimg_fail);
                    }
                }
            }

            @Override
            public void onFail(ResponseMsg resp) {
                veriCodeImage.setImageResource(R.drawable.vericodeimg_fail);
                veriCodeProgress.setVisibility(View.INVISIBLE);
                veriCodeImage.setVisibility(View.VISIBLE);
            }
        });
        http.request(S2cFFPAirlineVericode.class, "1101011", false, c2sAirlineCode);
    }

    /**
     * Decodes the stored PNG/JPEG bytes into the dialog's image view. BitmapFactory returns null
     * for bytes it cannot decode, which leaves the view without an image.
     */
    void showVeriCodeImage() {
        byte[] image = veriCodeResponse.getVericodeImg();

        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        veriCodeImage.setImageBitmap(bitmap);
        veriCodeProgress.setVisibility(View.INVISIBLE);
        veriCodeImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        retryPending = false;
        // Drops any queued retry so none fires while the screen is paused.
        retryHandler.removeMessages(95533);
    }

    /**
     * Acts only on message 95533 while retryPending is true, and then fetches a new verification
     * code.
     */
    Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!retryPending)
                return;
            if (msg.what != 95533) {
                return;
            }
            requestVeriCode(ffpItem.getFfpAirlineCode());
        }
    };
    private final int maxRetryCount = 9;

    /**
     * Queues message 95533 ten seconds ahead while retryCount is below 9; otherwise it turns
     * retrying off.
     */
    final void scheduleRetry() {
        if (retryCount < maxRetryCount) {
            retryPending = true;
            retryHandler.sendEmptyMessageDelayed(95533, 10 * 1000);
        } else {
            retryPending = false;
        }
    }

    protected void requestMileageWithoutVeriCode() {
        topLayout.setClickable(false);// 禁止重复点击
        C2sGetMuffp c2sGetFullFFPMileage = new C2sGetMuffp();
        c2sGetFullFFPMileage.setFfpId(ffpItem.getFfpId());
        c2sGetFullFFPMileage.setVeriCode("");
        c2sGetFullFFPMileage.setUuid("");
        sendMileageRequest(c2sGetFullFFPMileage);
    }

    /**
     * Sends the mileage request and, on result "0000", shows the server message (or a default when
     * it is blank). It then stores the new total, due date and stage mileages and redraws the
     * card. The expiry mileage field is not updated by this response.
     */
    private void sendMileageRequest(C2sGetMuffp c2sGetFullFFPMileage) {
        OkHttpWrapper http = new OkHttpWrapper(this);
        http.setCallBack(new OkHttpWrapper.CallBack<S2cGetffpmileage>() {

            @Override
            public void onSuccess(S2cGetffpmileage response) {
                topLayout.setClickable(true);
                if (response != null) {
                    if (response.getResultCode().equals("0000")) {
                        String message = response.getMessage();
                        if (message == null || message.trim().length() == 0) {
                            message = "刷新成功";
                        }

                        if (veriCodeDialog != null && veriCodeDialog.isShowing()) {
                            veriCodeDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                        // Stored raw; refreshCardView later strips the last two characters of the
                        // total before parsing it.
                        ffpMileage = response.getTotalMile();
                        expireDate = response.getImptMileDueDate();
                        upStageMileage = response.getUpStageMileage();
                        keepStageMileage = response.getKeepStageMileage();
                        refreshCardView();
                    } else {
                        // Failure messages are shown only while a retry is pending; otherwise
                        // failures stay silent apart from re-enabling the top bar.
                        if (retryPending) {
                            Toast.makeText(getApplicationContext(), "刷新失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFail(ResponseMsg msg) {
                topLayout.setClickable(true);
                if (retryPending) {
                    Toast.makeText(getApplicationContext(), msg.getRetMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        http.request(S2cGetffpmileage.class, "1101041", true, c2sGetFullFFPMileage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                requestMileageOrVerify();
                break;
            default:
                break;
        }
    }
}
