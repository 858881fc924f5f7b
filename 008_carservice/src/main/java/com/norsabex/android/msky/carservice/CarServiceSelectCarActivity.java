/*
 * Shows the car groups and, for the chosen group, the agent price rows, then opens the order
 * confirmation screen for the tapped row. onCreate reads a CarServiceParam from the intent, and
 * the presenter built from it requests estimates. reload() then takes the presenter's select-car
 * data, fills the horizontal group list and selects the group the data points to. Selecting a
 * group swaps the rows shown in the ListView and marks that one group with status 1. The activity
 * registers with EventBus in onCreate, unregisters in onDestroy, and closes itself when a
 * CarOrderCloseEvent arrives.
 */
package com.norsabex.android.msky.carservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.s2c.S2cSelectCarGroupPriceInfo;
import com.braranor.android.lib.common.s2c.S2cSelelcTCarAgentPrice;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.carservice.presenter.CarServiceOrderPresenter;
import com.norsabex.android.msky.carservice.adapter.CarServiceCarTypeSelectAdapter;
import com.norsabex.android.msky.carservice.entity.CarOrderCloseEvent;
import com.norsabex.android.msky.carservice.s2c.S2cSelectCarData;
import com.braranor.android.lib.common.view.WarpLinearLayout;
import com.norsabex.android.msky.carservice.view.ActivityHostView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts the presenter through ActivityHostView, which gives it this activity as both Activity and
 * Context.
 */
public class CarServiceSelectCarActivity extends AbstractActivity implements View.OnClickListener, ActivityHostView {

    private ListView carListView;
    private TextView curCarTypeText;

    private RelativeLayout detailLayout;

    private CarServiceOrderPresenter presenter;

    /**
     * Agent price rows of the selected car group; AgentPriceAdapter reads this list directly, so
     * replacing it and calling notifyDataSetChanged swaps the rows.
     */
    private List<S2cSelelcTCarAgentPrice> agentPrices;

    private CarServiceParam carServiceParam;
    /**
     * Created on the first group selection and reused afterwards, so the ListView's adapter is set
     * only once.
     */
    private AgentPriceAdapter agentPriceAdapter;
    /**
     * The group whose rows are shown; the detail click, row clicks and jumpToConfirmOrder all read
     * it.
     */
    private S2cSelectCarGroupPriceInfo selectedGroupPrice;
    /**
     * Set in reload(); supplies the initial group page and the token passed to the confirm screen.
     */
    private S2cSelectCarData selectCarData;

    private RecyclerView carTypeRecycler;
    private CarServiceCarTypeSelectAdapter carTypeAdapter;
    /**
     * Built on first use and then reused for every row that needs the tip.
     */
    private MaterialDialog serviceTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_service_select_car);
        // Registered before any view work and unregistered in onDestroy, so close events are
        // received for as long as the activity exists.
        EventBus.getDefault().register(this);
        initViews();
        loadIntentData();

    }

    /**
     * The presenter is created only when the intent carries a CarServiceParam; without it the page
     * stays empty and presenter stays null. The queryType extra defaults to 0.
     */
    public void loadIntentData()
    {
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam")!=null)
        {
            carServiceParam = (CarServiceParam)getIntent().getSerializableExtra("CarServiceParam");
            int type = getIntent().getIntExtra("queryType", 0);
            presenter = new CarServiceOrderPresenter(carServiceParam,this);
            presenter.setQueryType(type);
            presenter.refreshEstimate();
        }

    }

    /**
     * Looks up the views and wires the title bar and the detail area; the group and price lists
     * get their adapters only after data arrives.
     */
    private void initViews()
    {
        CommonTitleBar commonTitleBar = findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(backClickListener);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("选择车型");
        carListView = (ListView)findView(R.id.lv_select_car);
        curCarTypeText = findViewById(R.id.tv_cur_cartype);
        detailLayout = findViewById(R.id.rl_select_car_dettail);
        detailLayout.setOnClickListener(this);
        carTypeRecycler = findViewById(R.id.rv_car_service_type);



    }

    /**
     * Title-bar back handler; it records the back event and then runs the same onBack path as the
     * system back key.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CountlyHelper.recordEventToCountly("选择车型", new String[]{"返回"});
            onBack();
        }
    };

    /**
     * 设置车组列表
     */
    private void setupCarTypeList(final List<S2cSelectCarGroupPriceInfo> carGroups) {
        // Groups are laid out horizontally, one per item, in the order the server returned them.
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false);
        carTypeRecycler.setLayoutManager(manager);
        carTypeAdapter = new CarServiceCarTypeSelectAdapter(this, carGroups);
        carTypeRecycler.setAdapter(carTypeAdapter);
        carTypeRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectCarGroup(position, carGroups);
            }
        });
        // An empty or null group list leaves the ListView without rows, since no group is
        // selected.
        if (carGroups != null && carGroups.size()>0) {
            //根据返回的车组页码选中对应车组
            carGroups.get(selectCarData.getCarGroupPage() - 1).setStatus(1);
            selectCarGroup(selectCarData.getCarGroupPage()-1, carGroups);
        }
    }

    /**
     * 返回按钮按下
     */
    @Override
    protected boolean onBack()
    {
        // Records the back event before letting the base class handle the back action.
        CountlyHelper.recordEventToCountly("选择车型", new String[]{"返回"});
        return super.onBack();
    }

    /**
     * 收到关闭事件后关闭选车页面
     */
    @Subscribe
    public void onEventMainThread(CarOrderCloseEvent event) {
        // Any non-null close event finishes the page, whatever its contents.
        if (event != null) {
            finish();
        }
    }

    @Override
    public void reload()
    {
        //获取选车数据
        selectCarData = presenter.getSelectCarData();
        if (selectCarData!=null)
        {
            //设置车组列表
            setupCarTypeList(selectCarData.getGroupPriceInfos());
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the detail area is registered with this listener, and it does nothing until a group
        // has been selected.
        if (v.getId() == R.id.rl_select_car_dettail)
        {
            if (selectedGroupPrice!=null)
            {
                CountlyHelper.recordEventToCountly("选择车型", new String[]{selectedGroupPrice.getCarGroupName()+"说明"});
                // 车辆说明
                presenter.showCarDetail(selectedGroupPrice);
            }
        }
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Holds the row's child views so getView looks them up once per inflated row and reuses them
     * through the view tag.
     */
    private class CarTypeViewHolder
    {
        ImageView icon;

        TextView titleText;

        TextView estPriceText;

        TextView originPriceText;

        WarpLinearLayout labelsLayout;

        TextView orderText;

        TextView orderPriceText;

        WarpLinearLayout priceLabelsLayout;

        ImageView activityIcon;


        TextView priceDescText;


    }

    /**
     * Row adapter over agentPrices; it reads the activity's field on every call, so the shown rows
     * follow the most recent selectCarGroup.
     */
    public class AgentPriceAdapter extends BaseAdapter
    {
        @Override
        public Object getItem(int position) {
            return getAgentPrice(position);
        }

        @Override
        public int getCount() {

            // A null list is treated like an empty one so the ListView can be bound before any
            // group has rows.
            if (agentPrices == null || agentPrices.size() == 0)
            {
               return 0;
            }
            return agentPrices.size();
        }

        public S2cSelelcTCarAgentPrice getAgentPrice(int position)
        {
            return agentPrices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CarTypeViewHolder holder;
            // Rows are inflated only when the ListView has no recycled view to give, so every
            // field set below must also be reset for recycled rows.
            if (convertView == null)
            {
                holder = new CarTypeViewHolder();
                convertView = View.inflate(CarServiceSelectCarActivity.this,R.layout.view_select_car,null);
                holder.icon = convertView.findViewById(R.id.iv_select_car);
                holder.titleText = convertView.findViewById(R.id.tv_select_car_title);
                holder.estPriceText = convertView.findViewById(R.id.tv_Est_price);
                holder.originPriceText = convertView.findViewById(R.id.tv_origin_price);
                holder.orderText = convertView.findViewById(R.id.tv_order);
                holder.orderPriceText = convertView.findViewById(R.id.tv_order_price);
                holder.labelsLayout = convertView.findViewById(R.id.warpLinearLayout);
                holder.priceLabelsLayout = convertView.findViewById(R.id.wl_service_tag);
                holder.activityIcon = convertView.findViewById(R.id.iv_activity);
                holder.priceDescText = convertView.findViewById(R.id.tv_price_desc);
                convertView.setTag(holder);

            }else
            {
                holder = (CarTypeViewHolder)convertView.getTag();

            }

            S2cSelelcTCarAgentPrice agentPrice = getAgentPrice(position);

            ImageLoaderUtil.loadeImage(agentPrice.getIcon(),holder.icon);
            holder.titleText.setText(agentPrice.getAgentTitle());

            // Both price texts are hidden first because a recycled row may still show the previous
            // row's price; the estimate is shown again only when a final price exists, and the
            // original price stays hidden.
            holder.originPriceText.setVisibility(View.GONE);
            holder.estPriceText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(agentPrice.getFinalPrice())) {
                holder.estPriceText.setVisibility(View.VISIBLE);
                holder.estPriceText.setText("￥"+agentPrice.getFinalPrice());
            }

            if (agentPrice.isShowActivityIcon())
            {
                holder.activityIcon.setVisibility(View.VISIBLE);
            }else
            {
                holder.activityIcon.setVisibility(View.GONE);
            }

             // The order button's property and value fill the two order texts.
             holder.orderText.setText(agentPrice.getOrderButton().getProperty());
             holder.orderPriceText.setText(agentPrice.getOrderButton().getValue());


            // Flag 0 inflates the main label layout and flag 1 the price label layout; both
            // containers are cleared inside addLabelViews, so recycled rows don't keep old labels.
            addLabelViews(agentPrice.getLabels(),holder.labelsLayout,0);
            addLabelViews(agentPrice.getPriceLabels(),holder.priceLabelsLayout,1);

            if (!TextUtils.isEmpty(agentPrice.getPriceDesc()))
            {
                holder.priceDescText.setVisibility(View.VISIBLE);
                holder.priceDescText.setText(agentPrice.getPriceDesc());
            }else
            {
                holder.priceDescText.setVisibility(View.GONE);
            }

            // The click handler captures this row's position and looks up the row again at click
            // time, in the list that is current then.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CountlyHelper.recordEventToCountly("选择车型", new String[]{agentPrices.get(position).getAgentTitle()+selectedGroupPrice.getCarGroupName()});

                    //代理商的popUpWindows=1则跳出提示 否则跳到创建订单界面
                    if(agentPrices.get(position).getPopUpWindow() == 1) {
                        showServiceTipDialog(position);
                    } else {
                        jumpToConfirmOrder(position, 0);
                    }

                }
            });




            return convertView;
        }
    }

    /**
     * 跳转到创建订单界面
     * @param position 点击位置
     * @param popUpFlag 是否弹窗
     */
    private void jumpToConfirmOrder(int position, int popUpFlag) {
        // Everything the confirm screen needs is written onto the selected group object itself,
        // which is then sent as a single serializable extra.
        Intent intent = new Intent(this,ComfirmOrderActivity.class);
        // This mutates the shared group instance, so a later tap on another row overwrites the
        // previously chosen agent price.
        selectedGroupPrice.setCurSelectedCarAgentPrice(agentPrices.get(position));
        selectedGroupPrice.setCarServiceParam(carServiceParam);
        selectedGroupPrice.setC2sSaveCarOrder(presenter.getOrderRequest());
        selectedGroupPrice.setC2sGetEstimatePriceList(presenter.getEstimatePriceRequest());
        selectedGroupPrice.setToken(selectCarData.getToken());
        selectedGroupPrice.setFromPopUpWindow(popUpFlag);
        intent.putExtra("S2cSelectCarGroupPriceInfo",selectedGroupPrice);
        startActivity(intent);
    }

    /**
     * 车型提示信息
     */
    private void showServiceTipDialog(final int position) {
        // The dialog is built once; the background is made transparent so only the custom layout
        // is visible.
        if(serviceTipDialog == null) {
            serviceTipDialog = new MaterialDialog.Builder(this).customView(R.layout.carservice_carselect_servicetip, true).build();
            serviceTipDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        Button button = (Button) serviceTipDialog.findViewById(R.id.btn_continue_service);
        // The listener is replaced on every call so the continue button always uses the position
        // of the latest tapped row.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before leaving, so it is not still showing if the user
                // comes back to this page.
                if(serviceTipDialog.isShowing())
                    serviceTipDialog.dismiss();
                jumpToConfirmOrder(position, 1);
            }
        });
        serviceTipDialog.show();
    }

    /**
     * Any exception is printed and swallowed; for an out-of-range position, get() throws at the
     * first line below before any field changes, so the previous selection stays on screen.
     */
    private void selectCarGroup( int position,List<S2cSelectCarGroupPriceInfo> carGroups)
    {
        try
        {
            if (carGroups!=null)
            {

                // The description text, agentPrices and selectedGroupPrice are all taken from the
                // same group, keeping the header, rows and detail click in step.
                curCarTypeText.setText(carGroups.get(position).getCarGroupDesc());
                agentPrices = carGroups.get(position).getAgentPriceList();
                selectedGroupPrice = carGroups.get(position);
                if (agentPriceAdapter == null) {
                    agentPriceAdapter = new AgentPriceAdapter();
                    carListView.setAdapter(agentPriceAdapter);
                } else {
                    agentPriceAdapter.notifyDataSetChanged();
                }
            }

            CountlyHelper.recordEventToCountly("选择车型", new String[]{selectedGroupPrice.getCarGroupName()});
            //遍历所有车组使每个该车组只有一个选中状态
            for (int i = 0; i < carGroups.size(); i++) {
                carGroups.get(i).setStatus(0);
            }
            carGroups.get(position).setStatus(1);
            // The group adapter gets the same list again so it redraws with the new statuses.
            carTypeAdapter.setNewData(carGroups);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //设置标签文案
    private void addLabelViews(List<String> labels,WarpLinearLayout labelsLayout,int viewFlag)
    {
        // Clearing first lets the same container be reused by recycled rows; a null or empty list
        // leaves it empty.
        labelsLayout.removeAllViews();
        if (labels==null || labels.size()==0)  {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {

            // Blank entries are skipped, so labels ["a", "", "b"] produce two views.
            if (TextUtils.isEmpty(labels.get(i))) {
                continue;
            }
            View view;
            if(viewFlag==0) {
                //正标签
                view= LayoutInflater.from(getBaseContext()).inflate(R.layout.view_select_car_label,null);

            }else {
                //底标签
                view= LayoutInflater.from(getBaseContext()).inflate(R.layout.view_select_price_label,null);

            }
            TextView textView=view.findViewById(R.id.tv_text);
            textView.setText(labels.get(i));

            labelsLayout.addView(view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus does not keep a reference to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Context getContext() {

        return this;
    }

    /**
     * Returns a fixed page identifier string.
     */
    public String getPageId() {
        return "109009";
    }
}
