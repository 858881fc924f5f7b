/*
 * Fragment that implements the AirportView callbacks with empty bodies, so received data, lists
 * and item selections are ignored. Its one working path is showToast, which uses the activity
 * captured when the fragment attaches.
 */
package com.norsabex.android.msky.app.module.homepage.fragment;

import android.app.Activity;
import android.content.Context;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.view.contract.AirportView;
import com.norsabex.android.msky.app.entity.BaseEntity;

import java.util.List;

public class HomeFlightFragment extends BaseFragment implements AirportView
{
    private Context context;
    
    @Override
    public void onDataReceived (int type, S2cParamInf data)
    {
        
    }
    
    @Override
    public void onListReceived (List<BaseEntity> entities, List<BaseFragment> fragments)
    {
        
    }
    
    public void onItemSelected (int index, String text)
    {
    	
    }
    @Override
    public void onAttach (Activity activity)
    {
    	
        super.onAttach(activity);
        
        // Set after super.onAttach so getActivity returns the attaching activity; context stays
        // null until then, and showToast passes that null on.
        this.context = getActivity();
    }
    @Override
    public void showToast (String message)
    {
        AppUtils.showToast(context, message);
    }
    
}
