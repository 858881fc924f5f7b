/*
 * Declares the roles for fetching proof options for one ticket segment. The presenter takes a
 * coupon and ticket number, and the view receives the result through showTravelProofType.
 */
package com.norsabex.android.msky.journey.myjourney.mvp.contract;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cTravelProofType;

public interface TravelProofTypeContract {

    //需要在V层实现的
    interface View2 {
        void showTravelProofType(S2cTravelProofType s2cTravelProofTypp);

        Context getContext();
    }

    //需要在P成实现的
    interface Presenter {
        /**
         * 获取行程证明发票选项
         */
        void loadTravelProofType(String coupon, String tktNo);
    }
}
