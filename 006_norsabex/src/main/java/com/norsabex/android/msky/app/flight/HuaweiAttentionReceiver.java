/*
 * Reads a flight's number, date, departure code and destination code from a broadcast and, for a
 * signed-in user, follows or unfollows that flight on the server without any UI. An attentionFlag
 * of 1 sends the follow request directly. A flag of 0 first fetches the user's followed flights,
 * flattens them, and sends one cancel request for each entry that matches all four fields. The
 * matching inside the asynchronous callback reads the attentionRequest field that onReceive set.
 * Both the follow and the cancel paths record the device name and the pid they use before sending.
 */
package com.norsabex.android.msky.app.flight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.braranor.android.lib.common.c2s.C2sCancelSubFs;
import com.braranor.android.lib.common.c2s.C2sFlightAttSub;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.braranor.android.lib.common.util.HuaweiUtil;
import com.norsabex.android.msky.app.flight.s2c.AttentionFlightBean;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HuaweiAttentionReceiver extends BroadcastReceiver {
	/**
	 * Set in onReceive and read later by the list callback in cancelMatchedSubscriptions, which
	 * compares against this field rather than a local copy.
	 */
	private C2sFlightAttSub attentionRequest;
	@Override
	public void onReceive(Context context, Intent intent) {
		SystemLog.d("HuaweiUtil", "HuaweiAttentionReceiver:"+intent.toString());
		// A broadcast with no extras does nothing.
		if(intent.getExtras()!=null){
			String flightNo = intent.getExtras().getString("flightNo");
			SystemLog.d("HuaweiUtil", "flightNo:"+flightNo);
			String fligtDate = intent.getExtras().getString("flightDate");
			SystemLog.d("HuaweiUtil", "flightDate :"+fligtDate);
			String deptAp = intent.getExtras().getString("deptCode");
			SystemLog.d("HuaweiUtil", "deptCode :"+deptAp);
			String destAp = intent.getExtras().getString("destCode");
			SystemLog.d("HuaweiUtil", "destCode :"+destAp);

			// The request is built before the login check, so the field is set even when onReceive
			// returns early for a signed-out user.
			attentionRequest = new C2sFlightAttSub();
			attentionRequest.setFlightNo(flightNo);
			attentionRequest.setDeptAirportCode(deptAp);
			attentionRequest.setDestAirportCode(destAp);
			attentionRequest.setDeptFlightDate(fligtDate);
			attentionRequest.setType("1");
			if(UmeSystem.isNotLogin()){
				SystemLog.d("HuaweiUtil", "HuaweiAttentionReceiver:not login");
				return;
			}
			// A missing flag, or any value other than 1 or 0, makes no request.
			if(intent.getExtras().containsKey("attentionFlag")){
				int flag=intent.getExtras().getInt("attentionFlag");
				if(flag==1){
					subscribeFlight(context,attentionRequest);
				}else if(flag==0){
					cancelMatchedSubscriptions(context);
				}
			}
		}
	}
	
	/**
	 * Records the device name with pid 1060032, then sends the follow. The callback is empty and
	 * no error handler is overridden, so the outcome is dropped.
	 */
	private void subscribeFlight(final Context context, C2sFlightAttSub attentionRequest) {
		HashMap<String, String> huaweiInfoMap = new HashMap<>();
		huaweiInfoMap.put("source", android.os.Build.DEVICE);
		huaweiInfoMap.put("ruler", "1060032");
		HuaweiUtil.recordHuaweiJumpIn(context, huaweiInfoMap);
		UmeHttp.requestFor(3).pid("1060032").data(attentionRequest)
		.request(new RequestCallback<S2cFlightAttSub>(context, false) {
			@Override
			public void onRequestSuccess(S2cFlightAttSub t, boolean newServer) {
			}
		});
	}
	
	private void cancelMatchedSubscriptions(Context context){
		UmeHttp.requestFor(3).pid("1060033").version("2.0").data(new C2sParamInf() {})
		.request(new RequestCallback<S2cFlightAttSub>(context, false) {
			@Override
			public void onRequestSuccess(S2cFlightAttSub t, boolean newServer) {
				if(t!=null){
					List<List<AttentionFlightBean>> groups = t.getSubForSelfList();
					List<AttentionFlightBean> attentions = flattenAttentions(groups);
					if(attentions!=null && attentions.size()>0){
						for( AttentionFlightBean a : attentions ){
							if(a!=null){
								// A match needs exact string equality on all four fields, so the
								// same flight number on a different date is not cancelled. Each
								// matching entry gets its own cancel request.
								if(attentionRequest!=null && a.getFlightNo().equals(attentionRequest.getFlightNo()) 
										&& a.getDeptFlightDate().equals(attentionRequest.getDeptFlightDate()) 
										&& a.getDeptAirportCode().equals(attentionRequest.getDeptAirportCode()) 
										&& a.getDestAirportCode().equals(attentionRequest.getDestAirportCode())){
									long subId = a.getSubId();
									C2sCancelSubFs cancelSubFs = new C2sCancelSubFs();
									List<String> subIdList = new ArrayList<>();
									// The long subId is sent as its decimal string inside a
									// single-item list.
									subIdList.add(subId+"");
									cancelSubFs.setSubidList(subIdList);
									sendCancelRequest(context,cancelSubFs);
								}
							}
						}

					}
				}
			}
			
		});
	}
	
	/**
	 * Records the device name with pid 200305, then sends the cancel. The response is ignored.
	 */
	private void sendCancelRequest(final Context context,C2sCancelSubFs subFs){
		HashMap<String, String> huaweiInfoMap = new HashMap<>();
		huaweiInfoMap.put("source", android.os.Build.DEVICE);
		huaweiInfoMap.put("ruler", "200305");
		HuaweiUtil.recordHuaweiJumpIn(context, huaweiInfoMap);
		UmeHttp.requestFor(3).pid("200305").data(subFs)
		.request(new RequestCallback<S2cCancelSubFs>(context, false) {
			@Override
			public void onRequestSuccess(S2cCancelSubFs t, boolean newServer) {
			}
		});
	}
	
	/**
	 * Flattens the groups in order with index loops, giving the same result as the activity's
	 * version, for example [[A],[B,C]] becomes [A,B,C].
	 */
	private List<AttentionFlightBean> flattenAttentions(List<List<AttentionFlightBean>> groups) {
		List<AttentionFlightBean> attentions = new ArrayList<AttentionFlightBean>();
		for (int i = 0; i < groups.size(); i++) {
			for (int j = 0; j < groups.get(i).size(); j++) {
				attentions.add(groups.get(i).get(j));
			}
		}
		return attentions;
	}

}
