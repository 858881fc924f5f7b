/*
 * A waiting screen shown after a taxi request. It spins an image and starts two runnables on
 * handler: tickRunnable at once and timeoutRunnable after 5000 ms. The cancel button and the back
 * key both send a cancel request built from the intent's S2cCallTaxi order, then close the screen.
 * onDestroy removes timeoutRunnable before the activity goes away.
 */
package com.norsabex.android.msky.activity.taxi;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sCancelCallTaxi;
import cn.hx.msky.mob.p1.s2c.data.S2cCallTaxi;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 传递动画
 */
public class CallTaxiAnimationActivity extends AbstractActivity
{
    /**
     * Starts at zero and one second. These fields are package-private so the runnable and handler
     * classes built with this activity can reach them.
     */
    int                elapsedTime   = 0;
    private Handler    cancelHandler = new CancelResultHandler(this);
    private Button     cancelButton;
    int                pollInterval  = 1000;

    /**
     * If the intent has no "data" order, the cancel request still goes out, carrying an empty
     * C2sCancelCallTaxi. The screen finishes straight after the request is sent, without waiting
     * for cancelHandler to receive the result.
     */
    final void cancelTaxi()
    {
        S2cCallTaxi callTaxiMessage = (S2cCallTaxi) getIntent().getSerializableExtra("data");
        C2sCancelCallTaxi c2sCancelCallTaxi = new C2sCancelCallTaxi();
        if (callTaxiMessage != null)
        {
            c2sCancelCallTaxi.setOrderId(callTaxiMessage.getOrderId());
            c2sCancelCallTaxi.setCancelType(0);
        }
        BusinessRequest busiReq = new BusinessRequest("query", "300764", c2sCancelCallTaxi, 3);
        BusinessCallback busiCallback = new BusinessCallback(1, null,
                "com.braranor.android.lib.common.s2c.S2cBase", cancelHandler);
        doBusiness(busiReq, busiCallback);
        finish();
    }

    /**
     * Back always cancels the order before leaving, and returns true to mark the press as handled.
     */
    @Override
    protected boolean onBack()
    {
        cancelTaxi();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calltaxi_animation);
        SystemTitle myTitle = (SystemTitle) findViewById(R.id.calltaxi_my_title);
        myTitle.showBackButton();
        myTitle.setBackListener(systemBack);
        myTitle.hideRightButton();
        myTitle.requestFocus();
        TextView textView = (TextView) findViewById(R.id.hx_text_title);
        textView.setText("接机服务");
        ImageView imageView = (ImageView) findViewById(R.id.page1_imv_image);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_calltaxiloading_for_time);
        // The linear interpolator keeps the loading spin at a constant speed.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null)
        {
            imageView.startAnimation(operatingAnim);
        }

        cancelButton = (Button) findViewById(R.id.button1);
        waitTimeText = (TextView) findViewById(R.id.page1_wait_time_text);
        statusText = (TextView) findViewById(R.id.page1_status_text);

        // Field initializers run before onCreate, so handler and both runnables exist here even
        // though they are declared further down.
        handler.post(tickRunnable);
        handler.postDelayed(timeoutRunnable, 5000);
        cancelButton.setOnClickListener(new CancelTaxiListener(this));
    }

    @Override
    protected void onDestroy()
    {
        // Removing the pending timeout keeps it from firing after the activity has been destroyed.
        handler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    Handler   handler     = new Handler();

    Runnable  tickRunnable    = new TickRunnable(this);
    TextView  waitTimeText;

    Runnable  timeoutRunnable = new TimeoutRunnable(this);

    TextView  statusText;

    /**
     * 定时器
     */
    Handler   timerHandler    = new TimerHandler(this);
}
