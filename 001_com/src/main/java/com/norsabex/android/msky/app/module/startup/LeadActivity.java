/*
 * Asks the user to authenticate, or lets them skip after a confirmation. The auth button opens the
 * account list and finishes this screen. The title bar's return control and its right-hand "跳过"
 * text share backClickListener, which shows a confirm dialog. Confirming posts a JumpToHomeLogin
 * event and starts the home container with ToHome set.
 */
package com.norsabex.android.msky.app.module.startup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.event.LoginEvent;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.R;

import org.greenrobot.eventbus.EventBus;

public class LeadActivity extends AbstractActivity {
    /**
     * This confirm callback does not finish LeadActivity, so the screen stays in the back stack
     * under the home container.
     */
    private MaterialDialog.SingleButtonCallback dialogConfirmListener = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            Intent intent = new Intent();
            intent.setClassName(LeadActivity.this, UmeClass.HOME_CONTAINER);
            intent.putExtra("ToHome", true);
            EventBus.getDefault().post(new LoginEvent.JumpToHomeLogin(true));
            startActivity(intent);
        }
    };

    @OnClick(R.id.auth_now)
    void jumpToAddCerts(){
        Intent   i = new Intent();
        i.setClassName(this, UmeClass.ACCOUNT_LIST);
        startActivity(i);
        // Finishing means Back from the account list does not return to this prompt.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lead_layout);
        // Binding after setContentView lets @OnClick find auth_now in the inflated layout.
        butterknife.ButterKnife.bind(this);
        checkIntent();
        setupTitleBar();

    }

    private void checkIntent() {
        if (getIntent() != null) {
            return;
        }
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DialogUtil.showMaterialDialog(LeadActivity.this,
                    null,
                     getString(R.string.auth_guide_tips),
                    "确定",
                    "取消",
                    dialogConfirmListener,
                    null
            );
        }
    };

    private void setupTitleBar() {
        // The right text view is looked up inside the title bar, so the id is resolved within that
        // view's own children.
        TextView rightTextView= (TextView) ((CommonTitleBar)findViewById(R.id.common_toolbar)).findViewById(R.id.titlebar_tv_right);
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturn(true);
        commonTitleBar.setReturnOrRefreshClick(backClickListener);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("请您认证");
        commonTitleBar.setRightText("跳过");
        // Return and skip share one listener, so both paths go through the same confirmation
        // dialog.
        rightTextView.setOnClickListener(backClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageId() {
        return "";
    }



}
