/*
 * Shows the eID user protocol page under its title. The title back button closes the activity and
 * returns to the screen that opened it.
 */
package cn.telvotec.mobile.api.eid;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import cn.telvotec.mobile.api.common.TeID_BaseActivity;
import cn.telvotec.sign.engine.sdk.R;

/**
 * eID 用户协议
 *
 */
public class TeID_UserProtocol extends TeID_BaseActivity {
    private static final String TAG = TeID_UserProtocol.class.getName();

    /**
     * Only the title back button is wired here, and it finishes this activity.
     */
    private void createControls() {
        ImageButton ctrlTitleLevelBackBtn = (ImageButton)findViewById(R.id.teid_back);
        ctrlTitleLevelBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeID_UserProtocol.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.teid_user_protocol);
        setMyTitle("用户协议");
        showBackBtn(true);

        createControls();
    }
}
