/*
 * Shows one wheel of delay values from 10 to 90 in steps of ten, starts it at the value from the
 * "flightDelayTime" extra, and on confirm posts the selection on EventBus and closes.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.event.Events;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.carservice.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

public class SelectMinActivity extends Activity implements View.OnClickListener {
    private static final String TAG = SelectMinActivity.class.getSimpleName();
    TextView cancelButton, confirmButton;
    private static final String[] MINUTES = new String[]{"10", "20", "30", "40", "50", "60", "70", "80", "90"};
    String selectedMinute;
    /**
     * Overwritten in onCreate by the extra before any use.
     */
    private String delayTime = "08月29日 周一 11:00";
    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectmin);
        Intent intent = getIntent();
        delayTime = intent.getStringExtra("flightDelayTime");
        for (int i = 0; i < MINUTES.length; i++) {
            // An extra of "30" selects index 2; a value not in the list keeps index 0, the "10"
            // entry.
            if (MINUTES[i].contains(delayTime)) {
                selectedIndex = i;
                break;
            }
        }
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
        final WheelViewNew wv2 = (WheelViewNew) findViewById(R.id.main_wv2);
        wv2.setOffset(3);
        wv2.setItems(Arrays.asList(MINUTES));
        wv2.setSeletion(selectedIndex);
        wv2.setOnWheelViewListener(new DelayWheelListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            finish();
        } else if (id == R.id.confirm_btn) {
            // selectedMinute is never assigned inside this class, so the event carries null unless
            // other code sets the package-visible field; the third argument is empty, unlike the
            // event from SelectDateActivity.
            EventBus.getDefault().post(new Events.TimeSelectedEvent(selectedMinute, false, ""));
            finish();
        }
    }
}
