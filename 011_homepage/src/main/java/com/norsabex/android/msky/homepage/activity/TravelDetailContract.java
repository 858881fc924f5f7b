package com.norsabex.android.msky.homepage.activity;

import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;

import java.util.List;

/**
 * The trip detail screen's side of HomeFlightContract: it names the card list and the error
 * showGroups and showLoadError, which the presenter's calls are handed on to.
 */
public interface TravelDetailContract {

    interface View2 extends HomeFlightContract.FlightDetailView {

        void showGroups(List<S2cHomePage.TemplateService.GroupListBean> data);

        void showLoadError(String msg);

        @Override
        default void showGroupList(List<S2cHomePage.TemplateService.GroupListBean> groups) {
            showGroups(groups);
        }

        @Override
        default void showError(String msg) {
            showLoadError(msg);
        }
    }

    interface Presenter {

        void queryFlightDetail(String tktNo, String coupon);

        void refreshFlightDetail(String tktNo, String coupon);

        S2cFlightStatusBean.FlightShareInfo getShareInfo();
    }
}
