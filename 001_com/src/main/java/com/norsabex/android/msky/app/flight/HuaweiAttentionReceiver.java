/*
 * Receives a broadcast carrying a flight and follows or unfollows that flight on the server.
 * onReceive copies the flightNo, flightDate, deptCode and destCode extras into a C2sFlightAttSub
 * stored on the receiver, and stops if there is no session id. An attentionFlag of 1 then records
 * an analytics event and sends the follow request, and 0 sends the cancel request, whose parameter
 * object wraps this receiver. Each network callback is built with this receiver.
 */
package com.norsabex.android.msky.app.flight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.c2s.C2sCancelSubFs;
import com.braranor.android.lib.common.c2s.C2sFlightAttSub;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.braranor.android.lib.common.util.StatisticsUtil;
import com.norsabex.android.msky.app.flight.s2c.AttentionFlightBean;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HuaweiAttentionReceiver extends BroadcastReceiver{
	/**
	 * Package-visible so that CancelAttentionParam and the callbacks, which are handed this
	 * receiver, can read the request built in onReceive.
	 */
	C2sFlightAttSub c2sFlightAttSub;

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.debug("HuaweiUtil","HuaweiAttentionReceiver:"+intent.toString());
		// An intent without extras is only logged and sends nothing.
		if (intent.getExtras() != null) {
			String flightNo = intent.getExtras().getString("flightNo");
			Logger.debug("HuaweiUtil","flightNo:"+flightNo);
			String flightDate = intent.getExtras().getString("flightDate");
			Logger.debug("HuaweiUtil","flightDate :"+flightDate);
			String deptCode = intent.getExtras().getString("deptCode");
			Logger.debug("HuaweiUtil","deptCode :"+deptCode);
			String destCode = intent.getExtras().getString("destCode");
			Logger.debug("HuaweiUtil","destCode :"+destCode);
			c2sFlightAttSub = new C2sFlightAttSub();
			c2sFlightAttSub.setFlightNo(flightNo);
			c2sFlightAttSub.setDeptAirportCode(deptCode);
			c2sFlightAttSub.setDestAirportCode(destCode);
			c2sFlightAttSub.setDeptFlightDate(flightDate);
			c2sFlightAttSub.setType("1");

			// The request is built before the login check; a null or empty session id returns
			// without sending it.
			if (AppContext.getSessionId() == null || AppContext.getSessionId().length() <= 0) {
				Logger.debug("HuaweiUtil","HuaweiAttentionReceiver:not login");
				return;
			}

			int flag;
			// Checking for the key first keeps a missing flag from reading as getInt's default 0
			// and triggering a cancel; values other than 0 and 1 send nothing.
			if (intent.getExtras().containsKey("attentionFlag")) {
				flag = intent.getExtras().getInt("attentionFlag");
				if (flag == 1) {//关注
					sendAttention(context,c2sFlightAttSub);
				} else if (flag == 0) {//取消关注
					cancelAttention(context);
				}
			}

		}
	}

	private void sendAttention(Context context, C2sFlightAttSub c2sFlightAttSub) {
		HashMap<String ,String> analyticsHashMap = new HashMap<>();
		// The event records the device name together with the same code the request uses.
		analyticsHashMap.put("source", Build.DEVICE);
		analyticsHashMap.put("ruler", "1060032");
		StatisticsUtil.onEvent(context, analyticsHashMap);

		AttentionCallback callBack = new AttentionCallback(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
		okHttpWrapper.setCallBack(callBack);
		okHttpWrapper.request(S2cFlightAttSub.class, "1060032", false, c2sFlightAttSub,3);
	}

	private void cancelAttention(Context context) {
		CancelAttentionCallback callBack = new CancelAttentionCallback(this, context);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
		okHttpWrapper.setCallBack(callBack);
		// The parameter is CancelAttentionParam wrapping this receiver rather than the request
		// built in onReceive; the reply is still parsed as S2cFlightAttSub.
		okHttpWrapper.request(S2cFlightAttSub.class, "1060033", false, new CancelAttentionParam(this),3, "2.0");
	}

	/**
	 * Follows the same pattern as sendAttention, with code 200305 for both the analytics event and
	 * the request.
	 */
	private void sendCancelSubscribe(Context context, C2sCancelSubFs c2sCancelSubFs) {
		HashMap<String ,String> analyticsHashMap = new HashMap<>();
		analyticsHashMap.put("source", Build.DEVICE);
		analyticsHashMap.put("ruler", "200305");
		StatisticsUtil.onEvent(context, analyticsHashMap);

		ReceiverCancelCallback receiverCancelCallback = new ReceiverCancelCallback(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
		okHttpWrapper.setCallBack(receiverCancelCallback);
		okHttpWrapper.request(S2cCancelSubFs.class, "200305", false, c2sCancelSubFs,3);
	}

	/**
	 * Concatenates the groups in order, so [[a, b], [c]] becomes [a, b, c], and an empty outer
	 * list gives an empty list.
	 */
	private List<AttentionFlightBean> flattenList(List<List<AttentionFlightBean>> attentionGroupData) {
		List<AttentionFlightBean> list = new ArrayList<>();
		for (int i = 0; i < attentionGroupData.size(); i++) {
			for (int j = 0; j < attentionGroupData.get(i).size(); j++) {
				list.add(attentionGroupData.get(i).get(j));
			}
		}
		return list;
	}

}
