/*
 * Handles a broadcast that subscribes the signed-in user to a flight or cancels that subscription,
 * driven by extras on the incoming intent. onReceive reads flightNo, flightDate, deptCode and
 * destCode into a C2sFlightAttSub kept in the flightAttSub field. It stops if there is no session
 * token, and otherwise dispatches on attentionFlag to sendAttention or cancelAttention. Each
 * network call builds a fresh OkHttpWrapper whose callback is constructed with this receiver, so
 * replies come back through those callback classes. cancelSubscriptions and flattenAttentions are
 * package-visible helpers for cancelling by subscription id and for flattening grouped attention
 * lists.
 */
package com.norsabex.android.msky.app.module.flightsubscribe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.HuaweiUtil;
import com.norsabex.android.msky.app.entity.c2s.param.C2sCancelSubFs;
import com.braranor.android.lib.common.c2s.C2sFlightAttSub;
import com.norsabex.android.msky.app.flight.s2c.AttentionFlightBean;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HuaweiAttentionReceiver extends BroadcastReceiver {
    /**
     * Holds the request built by the latest onReceive and is replaced on every broadcast that
     * carries extras. It is package-visible, so objects constructed with this receiver can read
     * it.
     */
    C2sFlightAttSub flightAttSub;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("HuaweiUtil", "HuaweiAttentionReceiver:"+intent.toString());
        // Without extras only the intent itself is logged and no request is sent.
        if (intent.getExtras() != null){
            // Bundle.getString returns null for an absent key, so a missing value reaches the
            // request as null rather than failing here.
            String flightNo = intent.getExtras().getString("flightNo");
            Log.d("HuaweiUtil", "flightNo:" + flightNo);
            String flightDate = intent.getExtras().getString("flightDate");
            Log.d("HuaweiUtil", "flightDate :" + flightDate);
            String deptCode = intent.getExtras().getString("deptCode");
            Log.d("HuaweiUtil", "deptCode :" + deptCode);
            String destCode = intent.getExtras().getString("destCode");
            Log.d("HuaweiUtil", "destCode :" + destCode);

            flightAttSub = new C2sFlightAttSub();
            flightAttSub.setFlightNo(flightNo);
            flightAttSub.setDeptAirportCode(deptCode);
            flightAttSub.setDestAirportCode(destCode);
            flightAttSub.setDeptFlightDate(flightDate);
            flightAttSub.setType("1");//0:为他人占订；1：为自己订阅
            // The request object is built before this login check, but nothing is sent when the
            // token is null or empty.
            if (AppSession.getToken() == null || AppSession.getToken().length() <= 0){
                //用户还没登录
                Log.d("HuaweiUtil", "HuaweiAttentionReceiver:not login");
                return;
            }
            // containsKey is checked first because getInt returns 0 for a missing key, which would
            // otherwise be read as a cancel. Flag values other than 1 and 0 are ignored.
            if(intent.getExtras().containsKey("attentionFlag")){
                int flag = intent.getExtras().getInt("attentionFlag");

                if (flag == 1){
                    sendAttention(context, flightAttSub);
                }else if (flag == 0){
                    cancelAttention(context);
                }
            }

        }

    }
    /**
     * 订阅航班
     */
    private void sendAttention(Context context, C2sFlightAttSub sub) {
        // Records the entry with the device name and the same code, 1060032, that the subscribe
        // request below uses.
        HashMap<String, String> params = new HashMap<>();
        params.put("source", Build.DEVICE);
        params.put("ruler", "1060032");
        HuaweiUtil.recordHuaweiJumpIn(context, params);

        AttentionCallback callback = new AttentionCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cFlightAttSub.class, "1060032", false, sub, 3);
    }
    /**
     * 取消订阅航班
     */
    private void cancelAttention(Context context) {

        CancelAttentionCallback callback = new CancelAttentionCallback(this,context);

        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
        okHttpWrapper.setCallBack(callback);
        // Cancellation sends code 1060033 with AttentionRequestParams built from this receiver
        // instead of a C2sFlightAttSub, and still names S2cFlightAttSub as the response type.
        okHttpWrapper.request(S2cFlightAttSub.class,
                "1060033",
                 false, new AttentionRequestParams(this), 3);

    }

    /**
     * 取消订阅航班
     */
    void cancelSubscriptions(Context context,C2sCancelSubFs attentionbean) {
        // Same logging pattern as sendAttention, keyed to code 200305, before the given
        // C2sCancelSubFs is sent with that code.
        HashMap<String, String> params = new HashMap<>();
        params.put("source", Build.DEVICE);
        params.put("ruler", "200305");
        HuaweiUtil.recordHuaweiJumpIn(context, params);

        CancelSubscriptionCallback callback = new CancelSubscriptionCallback(this);

        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cCancelSubFs.class,
                "200305",
                false, attentionbean, 3);
    }

    //将attentionflight转变为普通的list
    List<AttentionFlightBean> flattenAttentions(List<List<AttentionFlightBean>> AttentionList) {
        // Concatenates the inner lists in their order. For example, [[a, b], [c]] gives [a, b, c],
        // and an empty outer list gives an empty result.
        List<AttentionFlightBean> FlightBeanList = new ArrayList<>();
        for (int i = 0; i < AttentionList.size(); i++) {
            for (int j = 0; j < AttentionList.get(i).size(); j++) {
                    FlightBeanList.add(AttentionList.get(i).get(j));
            }
        }
        return FlightBeanList;
    }
}
