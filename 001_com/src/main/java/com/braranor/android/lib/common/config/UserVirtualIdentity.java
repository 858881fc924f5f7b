/*
 * Reads the user's home-page switch from the server, stores it as the virtualIdentitySwitch
 * preference and offers a dialog to turn it on. userInfoInitServiceForRouter starts the flow. Its
 * success callback stores the switch and then calls showVirtualIdentitySwitchDialog. That method's
 * confirm button calls homePageSwitchChangeService with state 1, which on a zero status stores
 * "true" and opens the social card screen.
 */
package com.braranor.android.lib.common.config;

import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.s2c.S2cPersonalLabel;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.umehttp.ResultCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 虚拟身份service
 *
 */
public class UserVirtualIdentity {

    public static void showVirtualIdentitySwitchDialog(final Context context, String identityTitle, String identityContent){

        // Only the confirm button has a callback; the cancel button is given null, so cancelling
        // sends nothing.
        DialogUtil.showMaterialDialog(context, identityTitle,
                identityContent,
                "建立", "取消", new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(
                            MaterialDialog materialDialog,
                            DialogAction dialogAction) {

                        //state = 1代表启用
                        homePageSwitchChangeService(context, 1);
                        // Also records an analytics event through CountlyHelper after the request
                        // is sent.
                        CountlyHelper.recordEventToCountly("互动", "推荐卡片建立主页");

                    }
                }, null);

    }



    //开通与否修改service
    private static void homePageSwitchChangeService(final Context context, int state) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("homePageSwitch", state);
        // The request carries only homePageSwitch; the callback runs only on success with a
        // non-null result.
        UmeHttp.defaultRequest()
                .pid("1107014")
                .data(data)
                .request(new ResultCallback<S2cPersonalLabel>(context, true) {
                    @Override
                    public void onRequestSuccess(final S2cPersonalLabel result, boolean isLocation) {
                        if (result != null) {
                            // Status 0 counts as success: the switch is stored as enabled before
                            // the social card activity opens.
                            if(result.getStatus() == 0 ) {
                                PreferenceData.putMQCString("virtualIdentitySwitch", "true");
                                Intent i = new Intent();
                                i.setClassName(context, UmeClass.SOCIAL_CARD);
                                context.startActivity(i);

                            }
                            // The server description is shown whether or not the status was 0, so
                            // failures also reach the user.
                            UmeSystem.showToast(context, result.getDescription());

                        }
                    }

                });
    }


    public static void userInfoInitServiceForRouter(final Context context){

        UmeHttp.defaultRequest()
                .pid("300378")
                .data(null)
                .request(new ResultCallback<S2cUserinfoinit>(context, true) {
                    @Override
                    public void onRequestSuccess(final S2cUserinfoinit result, boolean isLocation) {
                        if (result != null) {

                            //将服务器返回的开关值存入sp
                            String state = (result.getHomePageSwitch() == 0) ? "false" : "true";
                            PreferenceData.putMQCString("virtualIdentitySwitch",state);
                            // The dialog is shown whatever the stored switch value, using the
                            // title and description the server returned.
                            showVirtualIdentitySwitchDialog(context,result.getHomePageSwitchTitle(),result.getHomePageSwitchDesc());

                        }
                    }

                });

    }
}
