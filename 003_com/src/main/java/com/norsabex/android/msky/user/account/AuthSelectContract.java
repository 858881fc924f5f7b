/*
 * Defines the authentication-method selection screen: the presenter loads method groups and acts
 * on a chosen type, and the view shows up to two groups, a description, errors and toasts.
 */
package com.norsabex.android.msky.user.account;

import com.norsabex.android.msky.user.account.s2c.S2cAuthSelected;

public interface AuthSelectContract {

    interface Presenter {

        void loadAuthMethods();

        void selectAuthType(int type);

    }

    interface View2 {

        void showAuthMethods(S2cAuthSelected.AuthenMethodGroupList authBean01, S2cAuthSelected.AuthenMethodGroupList authBean02, String imgUrl);

        void showDescription(String description);

        boolean isViewActive();

        void showError(String message);

        void showToast(String msg);
    }

}
