/*
 * Shows the signed-in user's eID status and lets the user open it, open it again, or cancel it.
 * onCreate starts two requests, loadEidStatus and loadUserInfoInit, and both callbacks write the
 * shared eidAuthStatus and update the same status text and button, so the callback that runs last
 * decides them. The next button sends status 0 or -2 to EIDAuthProtocolActivity and asks status 1
 * to confirm before cancelEid. A successful cancel also opens that protocol page, which finishes
 * this one.
 */
package com.norsabex.android.msky.user.eid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.s2c.S2cEidResult;
import com.braranor.android.lib.common.s2c.S2cFaceAndIDCardCheck;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;

public class EIDMineActivity extends AbstractActivity {
    CommonTitleBar titleBar;
    Context context;
    TextView cardNameText;
    TextView cardIdNumText;
    TextView nameText;
    TextView idNumText;
    TextView moreText;
    TextView eidStatusText;
    TextView cardText;
    TextView cardBgText;
    Button nextButton;
    /**
     * Codes checked here are 0 (not opened), 1 (opened) and -2 (expired), and any other value
     * leaves the next button inert.
     */
    int eidAuthStatus;
    /**
     * Set only by the loadEidStatus response, and passed to the web view as "url".
     */
    String questionUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_mine_activity);
        loadEidStatus();
        initViews();
        initTitleBar();
        loadUserInfoInit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    private void initViews() {
        context = this;
        nameText = (TextView) findViewById(R.id.tv_name);
        idNumText = (TextView) findViewById(R.id.tv_idnum);
        cardBgText = (TextView) findViewById(R.id.tv_card_bgtext);
        cardNameText = (TextView) findViewById(R.id.tv_card_name);
        cardIdNumText = (TextView) findViewById(R.id.tv_card_idnum);
        cardText = (TextView) findViewById(R.id.card_text);
        moreText = (TextView) findViewById(R.id.tv_more);
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // questionUrl is still null if this is tapped before the eID status response
                // arrives.
                HashMap params = new HashMap<>();
                params.put("url", questionUrl);
                UmeRouter.getInstance().from(EIDMineActivity.this).setIntentValueMap(params).openFromClassName(UmeClass.WEB_VIEW);
            }
        });
        eidStatusText = (TextView) findView(R.id.tv_eid_status);
        nextButton = (Button) findView(R.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses 0 and -2 both restart the opening flow, status 1 asks to cancel, and
                // other values do nothing.
                if (eidAuthStatus == 0 || eidAuthStatus == -2) {//未开通或失效
                    openAuthProtocol();
                } else if (eidAuthStatus == 1) {
                    // Only the confirm button triggers cancelEid, since the negative callback is
                    // null.
                    DialogUtil.showMaterialDialog(context, getString(R.string.tip), getString(R.string.eid_nfc_cancel_tips),
                            "确定注销", "我再想想", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    cancelEid();
                                }
                            }, null);
                }
            }
        });
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("我的eID身份电子证照");
        titleBar.setTitleBarWhiteStyle();

    }

    private void openAuthProtocol() {
        Intent intent = new Intent();
        intent.setClass(EIDMineActivity.this, EIDAuthProtocolActivity.class);
        startActivity(intent);
        // Finishing here means going back from the protocol page does not return to this screen.
        finish();
    }

    @Override
    public String getPageId() {
        return "110061";
    }

    /**
     * Fills the card name, ID number, description and help URL, then adjusts the layout by status.
     * Status 1 hides the card background and shows a red cancel button. Status -2 shows the
     * background, hides the name and ID rows, turns the status text red and shows a
     * re-authenticate button on dark green. Status 0 keeps the layout as inflated.
     */
    private void loadEidStatus() {
        UmeHttp.defaultRequest().pid("1100099").data(null).request(new RequestCallback<S2cEidResult>(context, false) {
            public void onRequestSuccess(S2cEidResult o, boolean fromCache) {
                onSuccess(o, fromCache);
            }

            public void onSuccess(S2cEidResult eidResult, boolean fromCache) {
                if (eidResult != null) {
                    cardNameText.setText(eidResult.getChnName());
                    cardIdNumText.setText(eidResult.getIdNum());
                    cardText.setText(eidResult.getOpenEidDesc());
                    questionUrl = eidResult.getQuestionUrl();
                    eidAuthStatus = eidResult.getEidAuthStatus();
                    if (eidAuthStatus == 1) {//开通
                        cardBgText.setVisibility(View.GONE);
                        eidStatusText.setText("您已开通eID");
                        nextButton.setText("注销eID身份电子证照");
                        nextButton.setBackgroundColor(getResources().getColor(R.color.red_fc));
                    } else if (eidAuthStatus == -2) {//失效
                        cardBgText.setVisibility(View.VISIBLE);
                        nameText.setVisibility(View.GONE);
                        idNumText.setVisibility(View.GONE);
                        cardNameText.setVisibility(View.GONE);
                        cardIdNumText.setVisibility(View.GONE);
                        eidStatusText.setText("您的eID已失效");
                        eidStatusText.setTextColor(getResources().getColor(R.color.red_fc));
                        nextButton.setText("重新认证");
                        nextButton.setBackgroundColor(getResources().getColor(R.color.darkgreen));
                    }
                }
            }
        });
    }

    private void loadUserInfoInit() {
        // A second source for the status that changes only the status text and button label, plus
        // the red background for status 1, and leaves the card fields and visibility alone. For -2
        // it overwrites the button label set by loadEidStatus if it runs later.
        UmeHttp.defaultRequest().pid("300378").data(null).request(new RequestCallback<S2cUserinfoinit>(context, false) {
            public void onRequestSuccess(S2cUserinfoinit o, boolean fromCache) {
                onSuccess(o, fromCache);
            }

            public void onSuccess(S2cUserinfoinit userinfoinit, boolean fromCache) {
                if (userinfoinit != null) {
                    eidAuthStatus = userinfoinit.getEidAuthStatus();
                    if (eidAuthStatus == 0) {//未开通
                        eidStatusText.setText("您未开通eID");
                        nextButton.setText("去开通");
                    } else if (eidAuthStatus == 1) {//开通
                        eidStatusText.setText("您已开通eID");
                        nextButton.setText("注销eID身份电子证照");
                        nextButton.setBackgroundColor(getResources().getColor(R.color.red_fc));
                    } else if (eidAuthStatus == -2) {//失效
                        eidStatusText.setText("您的eID已失效");
                        nextButton.setText("重新开通");
                    }
                }

            }
        });
    }

    private void cancelEid() {
        // Cancels the eID. A response status of 1 shows a success toast and moves to the protocol
        // page, any other status shows a retry toast, and a null response changes nothing.
        UmeHttp.defaultRequest().pid("1100086").data(null).request(new RequestCallback<S2cFaceAndIDCardCheck>(context, false) {
            public void onRequestSuccess(S2cFaceAndIDCardCheck o, boolean fromCache) {
                onSuccess(o, fromCache);
            }

            public void onSuccess(S2cFaceAndIDCardCheck resultCode, boolean fromCache) {
                if (resultCode != null) {
                    if (resultCode.getStatus() == 1) {//注销成功
                        ToastUtil.showLongToast(EIDMineActivity.this, "注销成功");
                        openAuthProtocol();
                    } else {//注销失败
                        ToastUtil.showLongToast(EIDMineActivity.this, "注销失败，请重新尝试");
                    }

                }
            }
        });
    }
}
