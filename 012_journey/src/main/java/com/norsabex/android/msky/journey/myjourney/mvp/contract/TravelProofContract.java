/*
 * Declares the roles for loading a travel proof. The presenter runs loadTravelProof, and the view
 * receives the result through showTravelProof.
 */
package com.norsabex.android.msky.journey.myjourney.mvp.contract;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cTravelProof;

public interface TravelProofContract {


    //需要在V层实现的
    interface View2 {
        void showTravelProof(S2cTravelProof s2cTravelProofTypp);

        Context getContext();
    }

    //需要在P成实现的
    interface Presenter {
        /**
         * 获取行程证明
         */
        void loadTravelProof();
    }
}
