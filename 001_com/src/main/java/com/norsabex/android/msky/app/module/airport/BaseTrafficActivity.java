package com.norsabex.android.msky.app.module.airport;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.prefs.PreferenceUtils;

/**
 * The airport's traffic and gate screens: each shows its layout under the title bar, and once its
 * views are bound empties its list and asks for the data of the chosen airport (PreferenceUtils
 * "AirPortHomeCityCode", Beijing by default). Answers reach handleResult as a Bundle
 * ("requestid", "data").
 */
public abstract class BaseTrafficActivity extends AbstractActivity {

	private final Handler resultHandler = new ResultHandler(this);

	/** The screen's layout (it holds R.id.common_toolbar). */
	protected abstract int getLayoutId();

	/** Asks for the screen's data about the airport; answers go to handler or handleResult. */
	protected abstract void loadData(String airportNo, Handler handler);

	/** Empties the list before the data is asked for. */
	protected abstract void resetAdapter();

	/** An answer arrived. */
	protected abstract void handleResult(Bundle data);

	protected void setHeaderTitle(String title) {
		setTitleWithReturn(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		resetAdapter();
		loadData(PreferenceUtils.getString("AirPortHomeCityCode", "PEK"), resultHandler);
	}

	/** Hands a message's Bundle to the screen. */
	private static final class ResultHandler extends Handler {
		private final BaseTrafficActivity activity;

		ResultHandler(BaseTrafficActivity activity) {
			super(Looper.getMainLooper());
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			activity.handleResult(msg.getData());
		}
	}
}
