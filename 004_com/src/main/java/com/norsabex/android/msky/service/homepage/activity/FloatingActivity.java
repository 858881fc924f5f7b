/*
 * Shows an expanding floating-action menu over a full-screen root layout and turns a tap into a
 * navigation step or a result for the caller. Button A opens the travel-add screen. Buttons B, C
 * and D each put a code under the extra "click", set RESULT_OK and finish. A tap on the root
 * collapses the menu and then finishes. All delayed steps go through the one mHandler: it expands
 * the menu after creation and closes the activity after a root tap.
 */
package com.norsabex.android.msky.service.homepage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.floatingbutton.FloatingActionButton;
import com.braranor.android.lib.common.view.floatingbutton.FloatingActionsMenu;
import com.braranor.android.lib.common.view.floatingbutton.CollapseCallback;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.service.R;

/**
 * The lint warning covers the anonymous Handler subclass made in init, which holds a reference to
 * this activity.
 */
@SuppressLint("HandlerLeak")
public class FloatingActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Expanded by a delayed post in initFloatingButton and collapsed when the root layout is
     * tapped.
     */
    private FloatingActionsMenu menuMultipleActions;
    private FloatingActionButton actionA;
    private FloatingActionButton actionB;
    private FloatingActionButton actionC;
    private FloatingActionButton actionD;

    private RelativeLayout rootLayout;
    /**
     * Created in init on the UI thread with the no-arg constructor, so its Runnables run on that
     * thread; getHandler hands it to the collapse callback.
     */
    private Handler mHandler;

    /**
     * These three values are the codes onClick returns to the caller under the extra "click" with
     * RESULT_OK.
     */
    public final static int FLY_MAP_CLICKED = 5;// 飞机地图点击
    public final static int FILTER_CLICKED = 3;// 筛选点击
    public final static int SHARE_CLICKED = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floating);
        // init must come first, because initFloatingButton posts on mHandler, which would still be
        // null otherwise.
        init();
        initFloatingButton();
    }

    private void init() {
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        rootLayout.setOnClickListener(this);
        // handleMessage handles no message codes; the handler only runs delayed Runnables.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    default:
                        break;
                }
            }
        };
    }

    private void initFloatingButton() {
        menuMultipleActions = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
        // The cast assumes the menu's parent is a RelativeLayout, otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) menuMultipleActions.getLayoutParams();
        // The layout's alignment rules stay. Right and bottom margins of 16 and 66 dip, converted
        // with BusinessUtils.dip2px; the left and top margins stay 0.
        layoutParams.setMargins(0, 0, BusinessUtils.dip2px(this, 16),
                BusinessUtils.dip2px(this, 66));
        menuMultipleActions.setLayoutParams(layoutParams);

        actionA = (FloatingActionButton) findViewById(R.id.action_a);
        actionB = (FloatingActionButton) findViewById(R.id.action_b);
        actionC = (FloatingActionButton) findViewById(R.id.action_c);
        actionD = (FloatingActionButton) findViewById(R.id.action_d);
        actionA.setOnClickListener(this);
        actionB.setOnClickListener(this);
        actionC.setOnClickListener(this);
        actionD.setOnClickListener(this);

        // Expansion runs 50 ms after this post rather than inline, so it happens after onCreate
        // has returned.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                menuMultipleActions.expand();
            }
        }, 50);

    }

    /**
     * Opens the screen by class name and then finishes without calling setResult, so a caller
     * waiting for a result gets RESULT_CANCELED.
     */
    private void jump2AddTravel() {
        Intent intent = new Intent();
        intent.setClassName(this, UmeClass.TRAVEL_ADD);
        startActivity(intent);
        finish();
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; for example, a tap on action_b returns an Intent with "click" =
        // 5.
        int i = v.getId();
        if (i == R.id.action_a) {
            jump2AddTravel();
            return;
        }

        if (i == R.id.action_b) {
            Intent intent = new Intent();
            intent.putExtra("click", FLY_MAP_CLICKED);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        else if (i == R.id.action_c) {
            Intent intent = new Intent();
            intent.putExtra("click", FILTER_CLICKED);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        else if (i == R.id.action_d) {
            Intent intent = new Intent();
            intent.putExtra("click", SHARE_CLICKED);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        else if (i == R.id.root_layout) {
            // 执行关闭行动
            menuMultipleActions.collapse(new CollapseCallback() {
                @Override
                public void post() {
                    try {
                        // The lookup goes through getHandler and a null check, and any exception
                        // is caught, so a failure inside the collapse callback does not propagate.
                        Handler handler = getHandler();
                        if (handler != null) {
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    FloatingActivity.this.finish();
                                }

                            }, 50);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // This finish is scheduled 50 ms after the tap whether or not the collapse callback
            // ever runs.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            }, 50);
        }
    }

    @Override
    public void onStart() {
        // disableStatusBar is inherited from AbstractActivity and runs before super.onStart.
        disableStatusBar();
        super.onStart();
    }
}
