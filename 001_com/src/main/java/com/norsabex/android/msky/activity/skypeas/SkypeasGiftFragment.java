/*
 * Lists exchangeable gifts from the S2cExchangeCentre passed in the fragment arguments and opens
 * the detail or auction page for a tapped gift. onCreateView reads the list, attaches the refresh
 * listener and, only for a non-empty list, the adapter and item click listener. openPresentDetail
 * passes the gift id as "presentId" to the chosen activity.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.hx.msky.mob.p1.s2c.data.Present;
import cn.hx.msky.mob.p1.s2c.data.S2cExchangeCentre;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物列表页面
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SkypeasGiftFragment extends Fragment implements View.OnClickListener
{    
    View rootView;
    /** 礼物列表*/
    PullToRefreshListView listView;
    /**礼物列表*/
    private PresentAdapter adapter;
    Dialog dialog;
    /**兑换中心数据，为空时不展现礼物列表*/
    S2cExchangeCentre exchangeCentre;
    /**
     * Starts as an empty list and is replaced by the exchange centre's list when the arguments
     * provide one.
     */
    List<Present> presents = new ArrayList<Present>();
    Handler handler = new FragmentHandler(this);

    
    final void openPresentDetail(int position)
    {
        // 页面跳转
        Intent intent = new Intent();
        // Positions are one-based against presents: position 1 maps to presents.get(0); auction
        // flag 1 opens the auction page, any other value the details page.
        if(presents.get(position-1).getAuctionFlag() == 1)//竞价礼物
            intent.setClass(getActivity(), SkypeasGiftAuctionActivity.class);
        else
            intent.setClass(getActivity(), SkypeasGiftDetailsActivity.class);
            
        Bundle bundle = new Bundle();  // 封装传递数据  
        // Stored under "presentId", the key SkypeasGiftDetailsActivity reads in onCreate.
        bundle.putLong("presentId",presents.get(position-1).getPresentId());    
        intent.putExtras(bundle);       
        startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.skypeas_gift_dialog_ok_button:
            dialog.dismiss();
            startActivity(new Intent(getActivity(),SkypeasGuessCenterActivity.class)) ;
            break;
        case R.id.skypeas_gift_dialog_close_button:
            dialog.dismiss();
            break;
        case android.R.id.button1:
            dialog.dismiss();            
            // The dialog's positive button carries the list position as an Integer tag, and the
            // dialog is dismissed before navigating.
            int position = (Integer)v.getTag();
            openPresentDetail(position);
            break;
        default:
            break;
        }        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                
        rootView =  inflater.inflate(R.layout.fragment_skypeas_gift, null);
        //获取礼物列表
        exchangeCentre = (S2cExchangeCentre) getArguments().getSerializable("data");
        // Without data the list keeps its initial empty value and no adapter is set.
        if(exchangeCentre != null)
            presents = exchangeCentre.getExchangePresents();//礼物列表
        
        listView = (PullToRefreshListView) rootView.findViewById(R.id.skypeas_gift_list_view);
        listView.setOnRefreshListener(new RefreshListener(this));
        // A null or empty list leaves the view without adapter and item clicks, though
        // pull-to-refresh is still wired.
        if(presents != null && presents.size() > 0){
            adapter = new PresentAdapter(this);//自定义Adapter
            listView.setAdapter(adapter);//添加并且显示
            listView.setOnItemClickListener(new ItemClickListener(this));        }    
        
        return rootView;
    }   
}
