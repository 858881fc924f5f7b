package com.norsabex.android.msky.homepage.main.tabs;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.norsabex.android.msky.homepage.mvp.contract.TemplateContract;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the home page's template page for the user's city. The last page the server sent is kept
 * under "home history data string", so the home page shows it at once on the next start, before
 * the network answers.
 */
public class HomePagePresenter implements TemplateContract.TemplateLoader {

    static final String HOME_CACHE_KEY = "home history data string";
    private static final String PID_TEMPLATE_PAGE = "1000008";

    private TemplateContract.TemplateView view;

    public HomePagePresenter(TemplateContract.TemplateView view) {
        this.view = view;
    }

    /**
     * Shows the stored page, if any, then asks the server for the current one.
     */
    @Override
    public void refresh() {
        String cached = MMKVWrapper.getMultiInstance().getString(HOME_CACHE_KEY, "");
        if (!TextUtils.isEmpty(cached)) {
            try {
                S2cHomePage page = new Gson().fromJson(cached, S2cHomePage.class);
                if (page != null) {
                    view.showHomePage(true, page, false);
                }
            } catch (JsonSyntaxException e) {
                SystemLog.e(e);
            }
        }
        setLoading(false);
    }

    /**
     * Asks the server for the page; with dataExist (a page is already shown, e.g. after the city
     * changed) the request shows its progress.
     */
    @Override
    public void setLoading(boolean dataExist) {
        Map<String, Object> param = new HashMap<>();
        param.put("cityCode", PreferenceData.getMQCString("CITY_CODE", ""));
        UmeHttp.defaultRequest().pid(PID_TEMPLATE_PAGE).data(param)
                .request(new RequestCallback<S2cHomePage>(view.getContext(), dataExist, true, false, true) {
                    @Override
                    public void onRequestSuccess(S2cHomePage s2cHomePage, boolean isCacheData) {
                    }

                    @Override
                    public void onRequestSuccessWithPdata(S2cHomePage s2cHomePage, boolean isCacheData, String pdata) {
                        if (!TextUtils.isEmpty(pdata)) {
                            MMKVWrapper.getMultiInstance().putString(HOME_CACHE_KEY, pdata);
                        }
                        view.showHomePage(false, s2cHomePage, true);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errMsg) {
                        super.onRequestError(errorCode, errMsg);
                        view.onStop2();
                    }
                });
    }
}
