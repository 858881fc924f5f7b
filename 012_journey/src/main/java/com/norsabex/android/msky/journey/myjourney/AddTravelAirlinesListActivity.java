/*
 * Shows a selectable list of airlines fetched from the server. onCreate sets up the title bar,
 * then binds an empty list to the adapter, then sends one request. On success, the callback
 * appends the returned airlines to that same list and tells the adapter to redraw. On error, it
 * shows a toast. The list and adapter fields are shared with the callback, so they must exist
 * before the request is sent.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.AirlinesAdapter;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAirLinesList;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class AddTravelAirlinesListActivity extends AbstractActivity{

    CommonTitleBar titleBar;
    AirlinesAdapter adapter;
    List<S2cAirLinesList.AirlineListBean> airlines;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtravel_airlineslist_activity);
        initTitleBar();
        initRecyclerView();
        // This must follow initRecyclerView, because the callback writes into airlines and
        // adapter, which would otherwise still be null.
        requestAirlines();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs in onStart, so the white status bar is applied again each time the screen
        // becomes visible.
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white),0,2);
    }

    RecyclerView recyclerView;
    private void initRecyclerView() {
        airlines=new ArrayList<>();
        recyclerView=(RecyclerView)findViewById(R.id.rv_air_lines);
        adapter=new AirlinesAdapter(this,airlines);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        recyclerView.setAdapter(adapter);
    }

    private void initTitleBar() {
        titleBar=(CommonTitleBar)findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);//设置返回键的点击事件
        titleBar.setReturn(true);//设置返回键的显示或者隐藏
        titleBar.setLogoVisible(false);//设置更多键（也就是logo）的隐藏和显示
        titleBar.setTitle("选择航空公司");
        titleBar.setTitleBarWhiteStyle();
    }

    private void requestAirlines(){
        // The response is parsed into S2cAirLinesList, the callback's type parameter.
        UmeHttp.defaultRequest().pid("1011108").data(null).request(new RequestCallback<S2cAirLinesList>(this,true) {
            public void onRequestSuccess(S2cAirLinesList res, boolean netStatus) {
               handleAirlines(res,netStatus);
            }

            public void handleAirlines(S2cAirLinesList s2cAirLinesList, boolean netStatus) {
                // A null response, a null list or an empty list leaves the screen unchanged with
                // no message. Because addAll appends, any later success would add duplicate
                // entries.
                if(s2cAirLinesList!=null && s2cAirLinesList.getAirlineList()!=null && s2cAirLinesList.getAirlineList().size()>0){
                    airlines.addAll(s2cAirLinesList.getAirlineList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestError(int statuscode, String msg) {
                // The status code and message are ignored, and the user sees only a fixed
                // retry-later notice.
                Toast.makeText(getApplicationContext(),"失败了，稍后再试吧！",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * This screen's page identifier is a fixed string, separate from the request pid above.
     */
    public String getPageId() {
        return "101304";
    }
}
