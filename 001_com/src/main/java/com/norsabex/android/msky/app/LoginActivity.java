/*
 * Acts as the login gate on the watch. onCreate registers on EventBus, starts MessageService and,
 * when there is no "data" string extra, asks the phone for login and trip data after one second.
 * It then reads the stored user and trip state through UmeUtil and either prompts for a phone
 * login, reports that there are no trips, or opens TripListActivity and finishes. Later WearEvent
 * posts update the stored user id or re-run the same check, and onNewIntent re-runs it too.
 * Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.norsabex.android.msky.app;

import com.braranor.android.lib.common.event.WearEvent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends Activity {
	private static final String TAG = "MainLoginActivity";

	/**
	 * Being static, this flag outlives each instance, so the travel request that follows a valid
	 * login event is sent at most once per process.
	 */
	private static boolean started;

	private TextView loginStatus;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		Log.d(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Registering before any request is posted below means this instance's subscriber method
		// is already active when events arrive.
		EventBus.getDefault().register(this);
		this.loginStatus = (TextView) findViewById(R.id.loginStatus);
		//默认提示先在手机端登录
		this.loginStatus.setText("请先在手机端登录\n航旅纵横");

		// A failure to start the service is only logged, and the screen still continues its setup.
		try {
			startService(new Intent(this, MessageService.class));
		} catch (Exception e) {
		    Log.e(TAG, "onCreate", e);
		}

		String intentStr = getIntent().getStringExtra("data");
		// The test is true when the extra is missing or empty, which is the only case where the
		// phone is asked for data.
		if (TextUtils.isEmpty(intentStr)) {
		    //如果intent中携带数据，则不向手机发送请求
			Timer timer = new Timer();
			// The Timer runs this task on its own background thread after 1000 ms, so both events
			// are posted from that thread.
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					//延迟1秒后请求手机端获取最新的登录和行程数据
					W2PWearEvent event = new W2PWearEvent("event://login", "");
					EventBus.getDefault().post(event);
					event = new W2PWearEvent("event://travel", "");
					EventBus.getDefault().post(event);
				}
			};
			timer.schedule(task, 1000);
		}

		//已登录
		if (UmeUtil.isValidUser(UmeUtil.getUserId())) {
			this.loginStatus.setText("登录成功");
			//无行程，
			if (!UmeUtil.hasTrip()) {
				this.loginStatus.setText("您目前没有\n未来行程");
			} else { //有行程，跳转到行程列表
				Intent i = new Intent(this, TripListActivity.class);
				startActivity(i);
				finish();
			}
		} else {
			//移除旧的行程和用户
			UmeUtil.putString(UmeUtil.SP_TRIP, "");
			UmeUtil.putString(UmeUtil.SP_USERID, "0");
			this.loginStatus.setText("请先在手机端登录\n航旅纵横");
			W2PWearEvent event = new W2PWearEvent("event://logout", "");
			EventBus.getDefault().post(event);
		}
	}

	/**
	 * No threadMode is given, so EventBus calls this on whichever thread posted the event.
	 */
	@Subscribe
    public void onEventMainThread(WearEvent event) {
		Log.d(TAG, "onEventMainThread(" + event.getEvent() + "," + event.getData() +  ")");
		String type = event.getEvent();
        if ("event://login".equals(type)) {
			String userId = event.getData();
			String oldUserId = UmeUtil.getString(UmeUtil.SP_USERID, "0");
			if (UmeUtil.isValidUser(userId)) { //有效用户
			    // A different valid user clears the stored trip so the previous user's trip is not
			    // shown, while the same user keeps it.
			    if (!userId.equals(oldUserId)) {
					UmeUtil.putString(UmeUtil.SP_TRIP, "");
					UmeUtil.putString(UmeUtil.SP_USERID, userId);
			    }

			    this.loginStatus.setText("登录成功");
				// Because started is static, a second login event sends no further travel request,
				// even from a new instance of this activity.
				if (!started) { //防止多次传数据
					W2PWearEvent w2p = new W2PWearEvent("event://travel",
							"event://travel");
					EventBus.getDefault().post(w2p);
					started = true;
				}

			} else { //登出状态
				UmeUtil.putString(UmeUtil.SP_TRIP, "");
				UmeUtil.putString(UmeUtil.SP_USERID, "0");
				this.loginStatus.setText("请先在手机端登录\n航旅纵横");
				W2PWearEvent w2p = new W2PWearEvent("event://logout", "");
				EventBus.getDefault().post(w2p);
			}

        } else if ("event://travel".equals(type)) {
		    //收到行程推送后刷新界面
			initText();
		}

    }

	/**
	 * Repeats onCreate's state check without sending the initial requests to the phone; it is used
	 * for travel events and for new intents.
	 */
	private void initText() {
		//判断是否已登录航旅
		if (UmeUtil.isValidUser(UmeUtil.getUserId())) {
			this.loginStatus.setText("登录成功");
			//无行程
			if (!UmeUtil.hasTrip()) {
				this.loginStatus.setText("您目前没有\n未来行程");
			} else { //有行程，跳转到行程列表
				Intent i = new Intent(this, TripListActivity.class);
				startActivity(i);
				finish();
			}
		} else {
			UmeUtil.putString(UmeUtil.SP_TRIP, "");
			UmeUtil.putString(UmeUtil.SP_USERID, "0");
			W2PWearEvent w2p = new W2PWearEvent("event://logout", "");
			EventBus.getDefault().post(w2p);
			this.loginStatus.setText("请先在手机端登录\n航旅纵横");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Re-checks the stored state when the activity is delivered a new intent while it still
		// exists.
		initText();
	}

	@Override
	protected void onDestroy() {
		// Unregistering here matches the registration in onCreate, so the bus stops holding this
		// finished activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
