/*
 * Shows the orders returned by one network request in a vertical list. onCreate binds the views,
 * sets up the title bar and the list with an empty adapter, and only then starts the request,
 * whose response goes to a ResponseCallback holding this activity. showOrderList turns a response
 * into screen state: it appends a non-empty list to the adapter, reveals the empty tip for a
 * missing or empty list, or shows the server's error message.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.OrderListAdapter;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cOptimizationSeatOrderList;

import java.util.ArrayList;

/**
 * 优选座位订单列表页面
 */
public class OptimizationSeatOrderListActivity extends AbstractActivity {
    CommonTitleBar titleBar;//普通标题栏
    RecyclerView recyclerView;//recycler视图
    TextView nullTipsView;//优选座位订单为空提示
    /**
     * Created once with an empty list in setupRecyclerView and never replaced; later data reaches
     * it only through addData.
     */
    private OrderListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optlist_recyclerview_layout);
        // Must come first, because the setup steps below dereference the views it assigns and
        // would throw on null fields.
        findViews();
        setupTitleBar();
        // Has to run before loadOrderList below so the adapter already exists when a response
        // reaches showOrderList.
        setupRecyclerView();
        //加载订单信息
        this.loadOrderList();
    }

    private void findViews() {
        this.titleBar=(CommonTitleBar)findViewById(R.id.common_toolbar);
        this.recyclerView=(RecyclerView)findViewById(R.id.recycler_view);
        this.nullTipsView=(TextView)findViewById(R.id.tv_null_tips);
    }

    private void setupTitleBar(){
        this.titleBar.setReturnOrRefreshClick(this.systemBack);
        this.titleBar.setReturn(true);
        this.titleBar.setLogoVisible(false);
        this.titleBar.setTitle("优选座位订单");
    }

    private void setupRecyclerView() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter=new OrderListAdapter(new ArrayList<>());
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.a(new ScrollListener(this));//监听
    }

    /**
     * 加载订单列表
     */
    private void loadOrderList(){
        //发起网络请求
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        // The callback is attached before the request is issued, so the response has a handler
        // when it arrives.
        wrapper.setCallBack(new ResponseCallback(this));
        wrapper.request(S2cOptimizationSeatOrderList.class, "1140006",true,
                new C2sParamInf() {
                });
    }

    /**显示订单列表*/
    final void showOrderList(S2cOptimizationSeatOrderList result){
        // Only error code 0 counts as success; for any other code the list stays as it is and
        // errMsg is shown instead.
        if(result.getErrCode()==0){//成功返回
            // A null list and an empty list are treated alike: nothing is added to the adapter and
            // the tip view becomes visible.
            if(result.getOrderList()!=null&&result.getOrderList().size()>0)
                this.adapter.addData(result.getOrderList());
            else{
                nullTipsView.setVisibility(View.VISIBLE);//当为空布局显示出来
            }
        }else{
            AppContext.showMessage(this,result.getErrMsg());
        }
    }

}
