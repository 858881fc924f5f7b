/*
 * Hosts the message session list screen. onCreate sets the layout and configures a white title bar
 * with a back action. It then adds SessionListFragment to fl_session and shows a message dialog
 * built from two stored preference strings.
 */
package com.norsabex.android.msky.chat.activity;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.msgdialog.MsgDialogUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.chat.fragment.SessionListFragment;
import com.norsabex.android.msky.lib_xlog.XlogUtil;

public class SessionListActivity extends AbstractActivity {
    /**
     * Log TAG
     */
    private static final String TAG = "SessionListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_session_list);

        initView();
        showDialog();
    }

    private void showDialog() {
        // Both values fall back to an empty string when nothing is stored and are passed
        // unchanged, with a final argument of 0.
        String msg_url = PreferenceData.getMQCString("msg_url", "");
        String msg_con = PreferenceData.getMQCString("msg_common_content", "");
        MsgDialogUtils.showMsgDialog(SessionListActivity.this, msg_url, msg_con, 0);
        XlogUtil.debug(TAG, "msg dialog show from  SessionListActivity");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so the white status bar colour is set again
        // whenever the activity returns to the foreground.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    private void initView() {
        // commonTitleBar and systemBack are not declared in this class and come from
        // AbstractActivity; the return button is wired to systemBack.
        commonTitleBar = (CommonTitleBar) findViewById(com.braranor.android.lib.common.R.id.common_toolbar);
        commonTitleBar.setCenterTitle("消息");
        commonTitleBar.setTitleBarWhiteStyle();
        commonTitleBar.setReturn(true);
        commonTitleBar.setReturnOrRefreshClick(systemBack);

        // Adds the fragment only when none is attached yet. After recreation the fragment manager
        // restores the old one, and adding another would stack a second list.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_session) == null) {
            SessionListFragment sessionListFragment = new SessionListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_session, sessionListFragment).commit();
        }
    }

    public String getPageId() {
        return "210000";
    }
}
