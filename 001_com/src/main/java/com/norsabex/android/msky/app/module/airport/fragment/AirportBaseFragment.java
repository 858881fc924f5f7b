/*
 * Base class for the airport screens: it follows the airport code saved under
 * "AirPortHomeCityCode" (default "PEK") and calls the onCityReset hook only when that code needs
 * loading. onAttach reads the saved code once. onCityChanged reads it again, compares it with the
 * cached code and the loaded flag, and on a change caches it and calls onCityReset, which
 * subclasses override to send their request. The two list and data callbacks do nothing here.
 */
package com.norsabex.android.msky.app.module.airport.fragment;

import android.content.Context;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.view.contract.AirportView;
import com.norsabex.android.msky.app.entity.BaseEntity;

import java.util.List;

public class AirportBaseFragment extends BaseFragment implements AirportView
{
    protected Context context2;
    private String     cityCode;
    private boolean    loaded;
    private boolean    skipNextUpdate;

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);
        cityCode = PreferenceUtils.getString("AirPortHomeCityCode", "PEK");
        context2 = getActivity();
    }

    @Override
    public void showToast(String msg)
    {
        AppUtils.showToast(context2, msg);

    }

    public void onCityChanged(int poiid, String name)
    {

        String st = PreferenceUtils.getString("AirPortHomeCityCode", "PEK");

        // No reload happens when the saved code equals the cached one and a load already ran, or
        // when skipNextUpdate is set. Taking this branch clears skipNextUpdate, so the flag
        // swallows only one notification. Example: cached "PEK", loaded true, saved "PEK" gives no
        // reload; saved "SHA" caches "SHA" and reloads.
        if ((st.equals(cityCode) && loaded) || skipNextUpdate)
        {
            skipNextUpdate = false;
        }
        else
        {
            cityCode = st;
            // loaded is set before the hook runs, so an override that calls super clears it again.
            loaded = true;
            onCityReset(st);
        }

    }

    @Override
    public void onDataReceived(int type, S2cParamInf data)
    {

    }

    @Override
    public void onListReceived(List<BaseEntity> dataList, List<BaseFragment> mValues)
    {
    }

    /**
     * 城市变更
     * 
     * @param cityCode2
     *            城市编码
     */
    protected void onCityReset(String cityCode2)
    {
        // Clearing loaded makes the next onCityChanged reload even when the code is unchanged. The
        // two subclasses in this package override this without calling super, so for them loaded
        // stays true after the first reset.
        loaded = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    protected String getCityCode()
    {
        return cityCode;
    }
}
