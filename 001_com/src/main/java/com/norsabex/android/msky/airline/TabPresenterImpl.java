package com.norsabex.android.msky.airline;

import android.content.Context;

import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.norsabex.android.msky.business.presenter.AirportDataListener;
import com.norsabex.android.msky.business.presenter.FlightStatusPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The airline detail tabs: introduction, telephones (page 1, the one a "phone" type opens) and
 * plane types, handed to the screen's onListLoaded.
 */
class TabPresenterImpl implements FlightStatusPresenter
{
    private final Context context;
    private final AirportDataListener listener;

    TabPresenterImpl(Context context, AirportDataListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void loadData()
    {
        List<BaseEntity> tabs = new ArrayList<BaseEntity>();
        tabs.add(new BaseEntity("0", "简介"));
        tabs.add(new BaseEntity("1", "电话"));
        tabs.add(new BaseEntity("2", "机型"));
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        fragments.add(new AirlineDetailIndroduceFragment());
        fragments.add(new AirlineDetailTelephoneFragment());
        fragments.add(new AirlineDetailPlanetypeFragment());
        listener.onListLoaded(tabs, fragments);
    }
}
