package com.norsabex.android.msky.homepage.activity;

import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.norsabex.android.msky.homepage.s2c.S2cFlightDetail;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;

import java.util.List;

/**
 * Contract between FlightDetailPresenter, which loads one ticket's trip (flight info and template
 * cards), and the screen that shows it.
 */
public interface HomeFlightContract {

    interface FlightDetailView {

        boolean isActive();

        void showActivityInfo(S2cFlightDetail.ActivityInfo info);

        void showGroupList(List<S2cHomePage.TemplateService.GroupListBean> groups);

        void showError(String msg);
    }

    interface FlightDetailQuery extends TravelDetailContract.Presenter {

        void queryFlightDetail(String tktNo, String coupon);

        void refreshFlightDetail(String tktNo, String coupon);

        S2cFlightStatusBean.FlightShareInfo getShareInfo();
    }
}
