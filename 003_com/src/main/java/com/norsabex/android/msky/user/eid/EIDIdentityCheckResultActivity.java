/*
 * Shows the outcome of an eID identity check that arrives through the launching Intent, and offers
 * a single button to leave the page. onCreate reads the "source" extra first, because both
 * initTitleBar and initResultViews branch on it. initResultViews then reads "checkResult", posts
 * an EIDCloseActivity event on the default EventBus, and picks the image and button text. Sources
 * 1 and 2 share one set of title, images and labels, and every other source uses the other set.
 */
package com.norsabex.android.msky.user.eid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.event.EIDAuthenticateEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.AccountListActivity;

import org.greenrobot.eventbus.EventBus;

public class EIDIdentityCheckResultActivity extends AbstractActivity {
    CommonTitleBar titleBar;
    int source;
    ImageView resultImage;
    Button actionButton;
    int checkResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eid_identity_checkresult_activity);
        // -1 is the fallback when the extra is missing, and it falls into the non-1/2 branches in
        // both init methods.
        source = getIntent().getIntExtra("source", -1);
        initTitleBar();
        initResultViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        // Sources 1 and 2 get the generic result title, and any other value, including the -1
        // fallback, gets the eID-opening title.
        if (source == 1 || source == 2) {
            titleBar.setTitle("认证结果");
        } else {
            titleBar.setTitle("开通eID身份电子证照");
        }
        titleBar.setTitleBarWhiteStyle();
    }

    private void initResultViews() {
        resultImage = (ImageView) findView(R.id.iv_result);
        actionButton = (Button) findView(R.id.btn_result_operation);
        // Only 1 counts as success, and any other value, including the default 0 when the extra is
        // absent, takes the failure branch.
        checkResult = getIntent().getIntExtra("checkResult", 0);
        if (checkResult == 1) {
            // The outcome is posted as 1 here and as 0 in the failure branch, before any click and
            // on each creation of this page.
            EventBus.getDefault().post(new EIDAuthenticateEvent.EIDCloseActivity(1));
            if (source == 1 || source == 2) {
                resultImage.setImageResource(R.drawable.eid_check_success_2);
            } else {
                resultImage.setImageResource(R.drawable.eid_check_success);
            }
            actionButton.setText("完成");
        } else {
            EventBus.getDefault().post(new EIDAuthenticateEvent.EIDCloseActivity(0));
            // On failure, sources 1 and 2 get a plain confirm label, while other sources get a
            // retry-opening label.
            if (source == 1 || source == 2) {
                resultImage.setImageResource(R.drawable.eid_check_faild_2);
                actionButton.setText("确定");
            } else {
                resultImage.setImageResource(R.drawable.eid_check_faild);
                actionButton.setText("重新开通");
            }
        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the next screen depends on source, with 0 opening EIDMineActivity and
                // 1 or 2 opening AccountListActivity, and this page then finishes; on failure it
                // only finishes and returns to the previous screen.
                if (checkResult == 1) {
                    Intent intent = new Intent();
                    if (source == 0) {
                        intent.setClass(EIDIdentityCheckResultActivity.this, EIDMineActivity.class);
                    } else if (source == 1 || source == 2) {
                        intent.setClass(EIDIdentityCheckResultActivity.this, AccountListActivity.class);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public String getPageId() {
        return "110062";
    }

}
