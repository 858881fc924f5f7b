/*
 * Shows the reward rules for sharing and opens the exchange list on request. onCreate sets up the
 * title, binds rewardView, and sends a query whose S2cUmeShareRewardRuler response goes to
 * ShareHandler, built with this activity. The only click handled is the gotoExchange button.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * "分享奖励"页面
 * 
 */
public class ShareActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * The reward view is bound in onCreate before the query is sent, so it exists when the
     * response arrives.
     */
    TextView rewardView;
	private Handler handler = new ShareHandler(this);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gotoExchange) {
            startActivity(new Intent(this, SkypeasExchangeListActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_umeshare_reward_layout);

        // 设置自定义的Title Bar
        SystemTitle title = (SystemTitle) findViewById(R.id.system_title);
        title.init();
        title.setBackListener(systemBack);
        title.init();
        title.requestFocus();

        TextView backTitle = (TextView) findViewById(R.id.back_title);
        backTitle.setText("分享奖励");
        rewardView = (TextView) findViewById(R.id.reward);

        findViewById(R.id.gotoExchange).setOnClickListener(this);
        // The failure text is shown if the query fails; the response is passed to handler.
        doBusiness(new BusinessRequest("query", "1100038", 3), new BusinessCallback(
                0, "获取奖励规则失败",
                "cn.hx.msky.mob.p1.s2c.data.S2cUmeShareRewardRuler", handler));
    }

}
