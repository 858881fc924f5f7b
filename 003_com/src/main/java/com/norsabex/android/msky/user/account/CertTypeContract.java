/*
 * Contract for the certificate-type screen: the presenter requests types and looks them up by
 * position, and the view shows a type and a description.
 */
package com.norsabex.android.msky.user.account;

import com.norsabex.android.msky.user.account.s2c.S2cAuth;

public interface CertTypeContract {

    interface Presenter {

        void selectCertType(int type);

        S2cAuth.CertTypeBeanList getCertTypeAt(int position);

    }

    interface View2 {

        void showCertType(S2cAuth.CertTypeBeanList certTypeBean);

        void showDescription(String description);

        boolean isViewActive();

    }

}
