/*
 * Shows the user agreement layout under a title bar whose return button uses the inherited
 * systemBack handler.
 */
package com.norsabex.android.msky.user.eid;

import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;

public class EIDProtocolActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.eidprotocol_activity);
        initTitleBar();
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // Return is enabled and the logo hidden, the same title bar setup the eID NFC screen uses.
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("用户协议");
    }

    /**
     * Returns a fixed page identifier string on every call.
     */
    public String getPageId() {
        return "110063";
    }
}
