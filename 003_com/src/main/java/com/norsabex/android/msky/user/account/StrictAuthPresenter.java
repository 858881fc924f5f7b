/*
 * Loads two things for the strict-authentication screen through UmeHttp: the list of strict auth
 * methods and the WeChat mini-program page path and user name for the current user. Both requests
 * use the application context instead of an activity. Results reach the view only when a response
 * arrived and the view reports itself active, and errors go to showError after the base handling.
 */
package com.norsabex.android.msky.user.account;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.user.account.s2c.S2cStrictAuth;
import com.norsabex.android.msky.user.account.s2c.S2cStrictToWeChat;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class StrictAuthPresenter implements StrictAuthContract.Presenter {

    private StrictAuthContract.View2 view;

    public StrictAuthPresenter(StrictAuthContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadStrictAuth() {
        // Sends no payload, only the interface version.
        UmeHttp.defaultRequest().pid("").version("1.0").data(null).doRequest(new RequestCallback<S2cStrictAuth>(UmeSystem.context) {

            @Override
            public void onRequestSuccess(S2cStrictAuth data, boolean isAppError) {
                handleResult(data, isAppError);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                super.onRequestError(errorCode, message);
                view.showError(message);
            }

            private void handleResult(S2cStrictAuth data, boolean isAppError) {
                // The method list goes to the view as returned, even when it is empty or null.
                if (data != null && view != null && view.isViewActive()) {
                    view.showStrictAuthList(data.getAuthenMethod());
                }
            }

        });
    }

    @Override
    public void loadWeChatPath() {
        Map<String, Object> map = new HashMap<>();
        // The current user's id is the only request field.
        map.put("userId", UmeSystem.getUserid());
        UmeHttp.defaultRequest().pid("").version("1.0").data(map).doRequest(new RequestCallback<S2cStrictToWeChat>(UmeSystem.context) {
            @Override
            public void onRequestSuccess(S2cStrictToWeChat data, boolean isAppError) {
                handleResult(data, isAppError);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                super.onRequestError(errorCode, message);
                view.showError(message);
            }

            private void handleResult(S2cStrictToWeChat data, boolean isAppError) {
                // The page path and user name are passed to the view unchanged.
                if(data != null && view.isViewActive()){
                    view.showWeChatApplet(data.getWechatPagePath(), data.getWechatUerName());
                }
            }
        });
    }

}
