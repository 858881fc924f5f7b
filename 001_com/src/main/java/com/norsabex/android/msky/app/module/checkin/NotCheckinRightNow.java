/*
 * Shows a check-in notice screen for a flight whose mobile check-in or check-in cancellation
 * window is not open, taking its inputs from the launching intent. onCreate first binds the layout
 * and sets the status message from the iscancel and isTimeout extras. It then starts a network
 * request built from the airline and airport extras, and a CheckinRemindCallback created with this
 * activity handles the reply.
 */
package com.norsabex.android.msky.app.module.checkin;

import android.os.Bundle;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetCheckinRemind;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetCheckinRemind;
import com.braranor.android.lib.common.base.AbstractActivity;

public class NotCheckinRightNow extends AbstractActivity {
    TextView noticeText1;
    TextView noticeText2;
    TextView tipsText;
    TextView cancelMsgText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_not_right_now);
        initViews();
        requestCheckinRemind();
    }

    /**
     * 
     * <dl>
     * <dt>requestCheckinRemind</dt>
     * <dd>Description:请求值机通知信息</dd>
     * </dl>
     */
    private void requestCheckinRemind() {
        // getStringExtra returns null for a missing extra, so either value may reach the request
        // parameter as null. The request is started only after initViews has run in onCreate, so
        // the views are already bound when a reply comes back.
        String airline = getIntent().getStringExtra("airline");
        String airport = getIntent().getStringExtra("airport");
        C2sGetCheckinRemind param = new C2sGetCheckinRemind();
        param.setAirline(airline);
        param.setAirport(airport);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new CheckinRemindCallback(this));
        wrapper.request(S2cGetCheckinRemind.class, "200152", true, param);
    }

    /**
     * 
     * <dl>
     * <dt>initViews</dt>
     * <dd>Description:初始化视图</dd>
     * </dl>
     */
    private void initViews() {
        initTitleBar();
        noticeText1 = (TextView) findViewById(R.id.checkin_notice1);
        noticeText2 = (TextView) findViewById(R.id.checkin_notice2);
        tipsText = (TextView) findViewById(R.id.checkin_tips);
        cancelMsgText = (TextView) findViewById(R.id.tv_cancelcheckin_msg);
        // The checks run in this order so the timeout text wins. For example, iscancel "1" with
        // isTimeout -1 ends on the passed-check-in message. isTimeout defaults to 0 when its extra
        // is missing, which leaves the first choice in place.
        if (getIntent().getStringExtra("iscancel").equals("1")) {
            ((TextView) findViewById(R.id.tv_showmsg)).setText("目前已超过办理该航班取消值机的时间");
        } else {
            ((TextView) findViewById(R.id.tv_showmsg)).setText("目前还没到该航班办理手机值机时间");
        }
        // 已过值机时间时覆盖上面的提示
        if (getIntent().getIntExtra("isTimeout", 0) == -1) {
            ((TextView) findViewById(R.id.tv_showmsg)).setText("目前已过值机时间");
        }

    }

    private void initTitleBar() {
        CommonTitleBar optionBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // 返回按钮配置
        optionBar.setReturnOrRefreshClick(systemBack);
        optionBar.setReturn(true);
        optionBar.setLogoVisible(false);
        optionBar.setTitle("值机说明");

    }

    /**
     * Turns square-bracket markers into orange bold HTML, e.g. "a[b]c" becomes "a<font
     * color=\"#ff6106\"><b>b</b></font>c". Each bracket is replaced on its own, and input that
     * AppUtils.isEmpty reports as empty returns "".
     */
    final String formatHighlight(String str) {
        if (AppUtils.isEmpty(str)) {
            return "";
        }
        str = str.replace("[", "<font color=\"#ff6106\"><b>");
        str = str.replace("]", "</b></font>");
        return str;
    }
}
