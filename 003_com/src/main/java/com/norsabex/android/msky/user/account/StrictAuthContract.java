/*
 * Contract for the strict-authentication screen: the presenter loads the strict auth methods and a
 * WeChat mini-program path, and the view shows them or an error.
 */
package com.norsabex.android.msky.user.account;

import com.norsabex.android.msky.user.account.s2c.S2cStrictAuth;

import java.util.List;

public interface StrictAuthContract {

    interface Presenter {

        void loadStrictAuth();

        void loadWeChatPath();

    }

    interface View2 {

        boolean isViewActive();

        void showStrictAuthList(List<S2cStrictAuth.StrictAuthBean> list);

        void showError(String message);

        void showWeChatApplet(String path, String userName);

    }
}
