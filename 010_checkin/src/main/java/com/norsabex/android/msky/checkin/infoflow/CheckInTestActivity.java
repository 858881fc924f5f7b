/*
 * Test host for the chat base activity that supplies its own layout and turns off scrolling to the
 * end. One button posts an S2cMakeCabinAsChatRoom with a fixed room id to the default EventBus on
 * every tap, so any subscriber for that type receives it.
 */
package com.norsabex.android.msky.checkin.infoflow;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.S2cMakeCabinAsChatRoom;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于测试信息流的Activity
 */
public class CheckInTestActivity extends CheckInChatBaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_in_test;
    }

    @Override
    protected boolean needsScrollToEnd() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Button btn = (Button) findView(R.id.btn_test);


        // Created once and reused, so every tap delivers the same object.
        final S2cMakeCabinAsChatRoom roomMessage = new S2cMakeCabinAsChatRoom();

        roomMessage.setRoomId("ALL_NEW_TEST");

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(roomMessage);
            }
        });

        Button hl = (Button) findView(R.id.btn_hl);
        hl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    @Override
    public String getPageId() {
        return "300000";
    }
}
