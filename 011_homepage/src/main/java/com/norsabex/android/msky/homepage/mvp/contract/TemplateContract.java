/*
 * Pairs the home template view, which renders a whole home page or a single group, with a loader
 * that refreshes and sets loading state.
 */
package com.norsabex.android.msky.homepage.mvp.contract;

import android.content.Context;

import com.norsabex.android.msky.homepage.s2c.S2cHomePage;

public interface TemplateContract {

    interface TemplateView {

        Context getContext();

        void showHomePage(boolean checked, S2cHomePage homePage,boolean isHome);

        void showGroup(S2cHomePage.TemplateService.GroupListBean templateService);

        /**
         * AirplaneModeOffline calls this right after caching a trip that has a flight route.
         */
        void onStart2();

        void onStop2();
    }

    interface TemplateLoader {

        void refresh();

        void setLoading(boolean dataExist);
    }
}
