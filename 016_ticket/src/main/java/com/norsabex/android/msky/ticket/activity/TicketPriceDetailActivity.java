/*
 * Shows the price detail of the flight choice held in the shared TicketSearchState. On creation it
 * reads the outbound flight, return flight and search ID from that singleton and requests the
 * price detail from the server. A successful reply is turned into a flat list of row entities on a
 * background task, and the list is then given to a multi-type RecyclerView adapter. The rows
 * describe each leg (direct, with stops, or with transfers), then a section of bookable platforms
 * and a section of remaining tickets. Tapping a platform stores an OrderNeedBean in the shared
 * state and runs a ticket check that may open the payment page.
 */
package com.norsabex.android.msky.ticket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.event.TicketClearStackEvent;
import com.braranor.android.lib.common.multitype.Items;
import com.braranor.android.lib.common.multitype.MultiTypeAdapter;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ShareNotifyServerUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.binder.BottomBlankBinder;
import com.norsabex.android.msky.ticket.binder.CityFlowBinder;
import com.norsabex.android.msky.ticket.binder.CityTimeBinder;
import com.norsabex.android.msky.ticket.binder.DeptCityBinder;
import com.norsabex.android.msky.ticket.binder.DestCityBinder;
import com.norsabex.android.msky.ticket.binder.RemainEmptyBinder;
import com.norsabex.android.msky.ticket.binder.RemainHeaderBinder;
import com.norsabex.android.msky.ticket.binder.RemainTicketBinder;
import com.norsabex.android.msky.ticket.binder.SalableHeaderBinder;
import com.norsabex.android.msky.ticket.binder.SalePlatformBinder;
import com.norsabex.android.msky.ticket.binder.StopDashBinder;
import com.norsabex.android.msky.ticket.binder.StopTransferBinder;
import com.norsabex.android.msky.ticket.binder.ThickBlankBinder;
import com.norsabex.android.msky.ticket.binder.ThinBlankBinder;
import com.norsabex.android.msky.ticket.binder.TopBlankBinder;
import com.norsabex.android.msky.ticket.binder.TripHeadBinder;
import com.norsabex.android.msky.ticket.data.TicketRequests;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.entity.CityBottomBlankEntity;
import com.norsabex.android.msky.ticket.entity.CityFlowEntity;
import com.norsabex.android.msky.ticket.entity.CityTimeEntity;
import com.norsabex.android.msky.ticket.entity.CityTopBlankEntity;
import com.norsabex.android.msky.ticket.entity.DeptCityEntity;
import com.norsabex.android.msky.ticket.entity.DestCityEntity;
import com.norsabex.android.msky.ticket.entity.FlightTicketInfoNew;
import com.norsabex.android.msky.ticket.entity.MultFlightTicketInfoNew;
import com.norsabex.android.msky.ticket.entity.OrderNeedBean;
import com.norsabex.android.msky.ticket.entity.PriceDetailInfo;
import com.norsabex.android.msky.ticket.entity.RemainEmptyEntity;
import com.norsabex.android.msky.ticket.entity.RemainHeaderEntity;
import com.norsabex.android.msky.ticket.entity.RemainTicketEntity;
import com.norsabex.android.msky.ticket.entity.SalableHeaderEntity;
import com.norsabex.android.msky.ticket.entity.SalableTicketEntity;
import com.norsabex.android.msky.ticket.entity.StopDashEntity;
import com.norsabex.android.msky.ticket.entity.StopTransferCityEntity;
import com.norsabex.android.msky.ticket.entity.TicketThickBlankEntity;
import com.norsabex.android.msky.ticket.entity.TicketThinBlankEntity;
import com.norsabex.android.msky.ticket.entity.TripHeadInfoBean;
import com.norsabex.android.msky.ticket.s2c.S2cCheckTicketInfo;
import com.norsabex.android.msky.ticket.s2c.S2cTicketPriceDetail;
import com.norsabex.android.msky.ticket.view.TicketTitleBar;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.NumberParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;

/**
 * Implements ShareStatusListener so that the results of the share dialog opened from the title bar
 * are passed on to ShareNotifyServerUtil.
 */
public class TicketPriceDetailActivity extends AbstractActivity implements ShareStatusListener
{

    /**
     * 机票查询条件管理器
     */
    private TicketSearchState ticketManager;

    /**
     * 去程航班
     */
    private MultFlightTicketInfoNew departureTicketInfo;

    /**
     * 返程航班
     */
    private MultFlightTicketInfoNew returnTicketInfo;

    /**
     * 价格搜索ID
     */
    private String searchId;

    /**
     * 机票价格详情
     */
    private S2cTicketPriceDetail priceDetail;

    /**
     * 主列表
     */
    private RecyclerView ticketRecycler;

    /**
     * Adapter
     */
    private MultiTypeAdapter adapter;

    /**
     * 转换后的Items
     */
    private Items items;

    /**
     * Context
     */
    private Context context;

    /**
     * Read from the "isCivil" intent extra, defaulting to false; when true, the last flag of the
     * price request is always false, whatever the tax filter says.
     */
    private boolean isCivil;

    /**
     * The order matters. EventBus registration lets receiveClearTask close this screen.
     * loadIntentData must run first because the title bar needs departureTicketInfo and the
     * request needs searchId. initAdapter must run before the request because the build task fills
     * items and sets them on adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_platform_select);
        EventBus.getDefault().register(this);
        loadIntentData();
        initViews();
        initAdapter();
        requestPriceDetail();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Runs on every onStart, so the white status bar is set again each time the page comes
        // back to the front.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    /**
     * Only isCivil comes from the intent. The flights and the search ID are taken from the
     * TicketSearchState singleton, so they reflect whatever the earlier search screens stored
     * there.
     */
    private void loadIntentData()
    {
        isCivil = getIntent().getBooleanExtra("isCivil", false);
        ticketManager = TicketSearchState.getInstance();
        departureTicketInfo = ticketManager.getDepartureFlight();
        returnTicketInfo = ticketManager.getReturnFlight();
        searchId = ticketManager.getCurrentPid();
    }

    private void initViews()
    {
        TicketTitleBar titleBar = findView(R.id.title_bar);
        // The route title and share button are set only when an outbound flight exists; otherwise
        // the title bar keeps its layout defaults.
        if (departureTicketInfo != null)
        {
            titleBar.setRouteInfo(this, departureTicketInfo.getDeptCityName(), departureTicketInfo.getDestCityName(), ticketManager.isRoundTrip());
            titleBar.showShareButton();
            titleBar.setOnShareClickListener(new TicketTitleBar.OnShareClickListener()
            {
                @Override
                public void onShareClick()
                {
                    // A new ShareManager is built on each tap and given the same page id that
                    // getPageId returns, along with the outbound flight.
                    ShareManager shareManager = new ShareManager(TicketPriceDetailActivity.this);
                    shareManager.initData(TicketPriceDetailActivity.this, "120003", departureTicketInfo);
                    shareManager.showDialog();
                }
            });
        }

        // The recycler is looked up here because initAdapter, which runs next, sets its adapter
        // and layout manager.
        ticketRecycler = findViewById(R.id.rv_ticket);
    }

    private void initAdapter()
    {
        // Both flight-row and departure-city-row clicks go to openFlightStatus. Since that method
        // takes a CityFlowEntity and the DeptCityEntity call compiles, DeptCityEntity must be
        // assignable to CityFlowEntity.
        CityFlowBinder cityFlowBinder = new CityFlowBinder();
        cityFlowBinder.setListener(new CityFlowBinder.OnFlowClickListener()
        {
            @Override
            public void onFlowClick(CityFlowEntity entity)
            {
                openFlightStatus(entity);
            }
        });

        DeptCityBinder deptCityBinder = new DeptCityBinder();
        deptCityBinder.setListener(new DeptCityBinder.OnDeptCityClickListener()
        {
            @Override
            public void onDeptCityClick(DeptCityEntity entity)
            {
                openFlightStatus(entity);
            }
        });

        SalePlatformBinder platformBinder = new SalePlatformBinder();
        platformBinder.setItemClickListener(new SalePlatformBinder.ItemClickListener()
        {
            @Override
            public void onItemClick(View itemView, int adapterPosition)
            {
                // The cast relies on this binder being registered only for SalableTicketEntity, so
                // any position it reports holds that type in the adapter's current items.
                SalableTicketEntity itemEntity = (SalableTicketEntity) adapter.getItems().get(adapterPosition);
                PriceDetailInfo priceInfo = itemEntity.getInfo();

                // Combines the tapped platform's price with both flight lists from the last
                // price-detail reply. The bean is stored in the shared search state before the
                // check request is sent.
                OrderNeedBean orderNeedBean = new OrderNeedBean();
                orderNeedBean.setSalablePriceDetail(priceInfo);
                orderNeedBean.setDepartureFlightTicketList(priceDetail.getDepartureFlightTicketList());
                orderNeedBean.setReturnFlightTicketList(priceDetail.getReturnFlightTicketList());
                orderNeedBean.setNeedChild(ticketManager.isTaxIncluded());
                orderNeedBean.setNeedInfant(ticketManager.isHiddenShared());
                ticketManager.setOrderNeed(orderNeedBean);

                // The price strings are parsed with 0 as the fallback value passed to
                // NumberParser, and the results are written into the shared search state before
                // the check.
                ticketManager.setHomeDeptAirport(NumberParser.parseInt(priceInfo.getPrice(), 0));
                ticketManager.setHomeDestAirport(NumberParser.parseInt(priceInfo.getChildTotalPrice(), 0));
                ticketManager.setHomeCabin(NumberParser.parseInt(priceInfo.getInfantTotalPrice(), 0));

                checkTicket(orderNeedBean);
            }
        });

        // Every entity class that fillItems and BuildItemsTask add to items is registered here
        // with its binder, so a new row type needs its own register call here as well.
        adapter = new MultiTypeAdapter();
        adapter.register(CityFlowEntity.class, cityFlowBinder);
        adapter.register(TripHeadInfoBean.class, new TripHeadBinder());
        adapter.register(DeptCityEntity.class, deptCityBinder);
        adapter.register(DestCityEntity.class, new DestCityBinder());
        adapter.register(CityTimeEntity.class, new CityTimeBinder());
        adapter.register(StopTransferCityEntity.class, new StopTransferBinder());
        adapter.register(CityTopBlankEntity.class, new TopBlankBinder());
        adapter.register(CityBottomBlankEntity.class, new BottomBlankBinder());
        adapter.register(RemainTicketEntity.class, new RemainTicketBinder());
        adapter.register(SalableTicketEntity.class, platformBinder);
        adapter.register(TicketThickBlankEntity.class, new ThickBlankBinder());
        adapter.register(TicketThinBlankEntity.class, new ThinBlankBinder());
        adapter.register(RemainEmptyEntity.class, new RemainEmptyBinder());
        adapter.register(RemainHeaderEntity.class, new RemainHeaderBinder());
        adapter.register(SalableHeaderEntity.class, new SalableHeaderBinder());
        adapter.register(StopDashEntity.class, new StopDashBinder());
        ticketRecycler.setAdapter(adapter);
        ticketRecycler.setLayoutManager(new LinearLayoutManagerWrapper(context));
        // Starts as an empty list; fillItems clears and reuses it whenever it builds the outbound
        // leg.
        items = new Items();
    }

    private void requestPriceDetail()
    {
        // The cabin type is sent only for round trips and is null otherwise. The last flag is
        // false when isCivil is set. Otherwise it is the negation of the "显示不含税价" entry, read from
        // getFilterMap for round trips and getDefaultFilterMap for one-way trips. Example: a
        // one-way, non-civil search whose default entry is false sends true.
        TicketRequests.requestTicketPriceDetail(context, searchId, ticketManager.getHomeCabin(),
                ticketManager.isRoundTrip() ? ticketManager.getCabinType() : null, departureTicketInfo, returnTicketInfo,
                ticketManager.isRoundTrip(), ticketManager.isTaxIncluded(), ticketManager.isHiddenShared(), !isCivil && (ticketManager.isRoundTrip() ?
                        !(Boolean) ticketManager.getFilterMap().get("显示不含税价") : !(Boolean) ticketManager.getDefaultFilterMap().get("显示不含税价")),
                new RequestCallback<S2cTicketPriceDetail>(context)
                {
                    @Override
                    public void onRequestSuccess(S2cTicketPriceDetail response, boolean isCache)
                    {
                        // Only a non-null reply with errCode 0 is stored and rendered; any other
                        // reply shows the ll_empty view and hides the list, leaving items
                        // untouched.
                        if (response != null && response.getErrCode() == 0)
                        {
                            priceDetail = response;
                            new BuildItemsTask(TicketPriceDetailActivity.this).execute();
                        }
                        else
                        {
                            findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
                            ticketRecycler.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * @Description : 封装详情列表数据
     */
    private void fillItems(List<FlightTicketInfoNew> flightTicketInfos, boolean needHeader)
    {
        // needHeader also marks the outbound leg. True clears items and uses the departure head
        // trip; false appends the return leg after it and uses the return head trip.
        if (needHeader)
        {
            if (items != null)
            {
                items.clear();
            }
            else
            {
                items = new Items();
            }
        }

        // This return comes after the clear, so an empty outbound list still leaves items empty,
        // while an empty return list leaves the outbound rows in place.
        if (flightTicketInfos == null || flightTicketInfos.isEmpty())
        {
            return;
        }

        TripHeadInfoBean headInfoBean;
        DestCityEntity destCityEntity;
        DeptCityEntity deptCityEntity;
        StopTransferCityEntity stopOverEntity;
        CityTopBlankEntity topBlankEntity;
        CityBottomBlankEntity bottomBlankEntity;

        // 直飞
        if (flightTicketInfos.size() == 1)
        {
            FlightTicketInfoNew flightInfo = flightTicketInfos.get(0);
            // One segment with no transfer city and no stop-over cities gives head, time and flow
            // rows. One segment with stop-overs but no transfer city gives the
            // blank/departure/stop/destination/blank frame. One segment that has a transfer city
            // matches neither branch and adds no rows.
            if (flightInfo.getTransferCity() == null && (flightInfo.getStopOverCity() == null || flightInfo.getStopOverCity().isEmpty()))
            {
                CityTimeEntity cityTimeEntity;
                CityFlowEntity cityFlowEntity;
                // 无经停无中转
                headInfoBean = needHeader ? priceDetail.getDepartureHeadTrip() : priceDetail.getReturnHeadTrip();
                if (headInfoBean != null)
                {
                    headInfoBean.setDeparture(needHeader);
                    items.add(headInfoBean);
                }
                cityTimeEntity = new CityTimeEntity(flightInfo);
                cityFlowEntity = new CityFlowEntity(flightInfo);
                // 城市到达时间
                items.add(cityTimeEntity);
                items.add(cityFlowEntity);
            }
            else if (flightInfo.getTransferCity() == null)
            {
                // 带经停不带中转
                headInfoBean = needHeader ? priceDetail.getDepartureHeadTrip() : priceDetail.getReturnHeadTrip();
                if (headInfoBean != null)
                {
                    headInfoBean.setDeparture(needHeader);
                    items.add(headInfoBean);
                }
                topBlankEntity = new CityTopBlankEntity();
                deptCityEntity = new DeptCityEntity(flightInfo, false);
                stopOverEntity =
                        new StopTransferCityEntity(flightInfo, 1117, true);
                destCityEntity = new DestCityEntity(flightInfo);
                bottomBlankEntity = new CityBottomBlankEntity();
                items.add(topBlankEntity);
                items.add(deptCityEntity);
                items.add(stopOverEntity);
                items.add(destCityEntity);
                items.add(bottomBlankEntity);
            }
        }
        else
        {
            // 中转不带经停
            for (int i = 0; i < flightTicketInfos.size(); i++)
            {
                // Each segment adds its departure and destination rows. The first segment also
                // adds the head and top blank, and the last also adds the bottom blank. Example
                // with two segments where only the first has a transfer city: head, top blank,
                // dept0, dest0, dash, transfer0, dept1, dest1, bottom blank.
                FlightTicketInfoNew flightInfo = flightTicketInfos.get(i);
                if (i == 0)
                {
                    headInfoBean = needHeader ? priceDetail.getDepartureHeadTrip() : priceDetail.getReturnHeadTrip();
                    if (headInfoBean != null)
                    {
                        headInfoBean.setDeparture(needHeader);
                        items.add(headInfoBean);
                    }
                    topBlankEntity = new CityTopBlankEntity();
                    items.add(topBlankEntity);
                }
                deptCityEntity = new DeptCityEntity(flightInfo, false);
                destCityEntity = new DestCityEntity(flightInfo);
                if (i == flightTicketInfos.size() - 1)
                {
                    // Only the last segment's departure row is told to show the day span.
                    deptCityEntity.setShowSpanDay(true);
                }
                items.add(deptCityEntity);
                items.add(destCityEntity);

                if (i == flightTicketInfos.size() - 1)
                {
                    bottomBlankEntity = new CityBottomBlankEntity();
                    items.add(bottomBlankEntity);
                }

                // A transfer row follows its own segment's rows. For the last segment that means
                // it comes after the bottom blank, because the blank is added first.
                if (flightInfo.getTransferCity() != null)
                {
                    if (i == 0)
                    {
                        // The dash row is added only before the first segment's transfer row,
                        // never before later ones.
                        items.add(new StopDashEntity());
                    }

                    stopOverEntity =
                            new StopTransferCityEntity(flightInfo, 1116, false);
                    items.add(stopOverEntity);
                }
            }
        }
    }

    /**
     * Always builds the outbound leg first, which also clears items. The return leg is appended
     * only when its list is non-null. This runs on the BuildItemsTask background thread.
     */
    private void buildItemList(List<FlightTicketInfoNew> departureTicketInfos, List<FlightTicketInfoNew> returnTicketInfos)
    {
        if (returnTicketInfos == null)
        {
            fillItems(departureTicketInfos, true);
        }
        else
        {
            fillItems(departureTicketInfos, true);
            fillItems(returnTicketInfos, false);
        }
    }

    /**
     * Copies the flight date, city codes, flight number and registration into an
     * S2cFlightStatusBean and passes it under the single key "data" to the page registered as
     * UmeClass.PERFORM_PLANE.
     */
    private void openFlightStatus(CityFlowEntity cityFlowEntity)
    {
        S2cFlightStatusBean flightStatusBean = new S2cFlightStatusBean();
        flightStatusBean.setDeptFlightDate(cityFlowEntity.getFlightDate());
        flightStatusBean.setDeptCityCode(cityFlowEntity.getDeptCode());
        flightStatusBean.setDestCityCode(cityFlowEntity.getDestCode());
        flightStatusBean.setFlightNo(cityFlowEntity.getFlightNo());
        flightStatusBean.setPlaneRegNo(cityFlowEntity.getRegno());
        Map<String, Object> maps = new HashMap<String, Object>(1);
        maps.put("data", flightStatusBean);
        UmeRouter.getInstance().from(context).setIntentValueMap(maps).openFromClassName(UmeClass.PERFORM_PLANE);
    }

    private void checkTicket(OrderNeedBean orderNeedBean)
    {
        // A null reply does nothing. When a dialog is required, a non-cancelable single-button
        // dialog shows the message; its button opens TicketPayInfoActivity only when the status is
        // 0, so other statuses just close it. Without a dialog, status 0 opens the payment page
        // directly and any other status stays here silently.
        TicketRequests.checkTicketInfo(context, orderNeedBean, new RequestCallback<S2cCheckTicketInfo>(context)
        {
            @Override
            public void onRequestSuccess(S2cCheckTicketInfo checkTicketInfo, boolean isCache)
            {
                if (checkTicketInfo != null)
                {
                    if (checkTicketInfo.isNeedAlertDialog())
                    {
                        DialogUtil.showMaterialDialogNotCancelable(context, null, checkTicketInfo.getDialogMsg(), "确定", null,
                                // 只有状态为0时，确认后才继续进入支付页
                                checkTicketInfo.getStatus() == 0 ? new MaterialDialog.SingleButtonCallback()
                                {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which)
                                    {
                                        Intent intent = new Intent(context, TicketPayInfoActivity.class);
                                        context.startActivity(intent);
                                    }
                                } : null, null);
                    }
                    else
                    {
                        if (checkTicketInfo.getStatus() == 0)
                        {
                            Intent intent = new Intent(context, TicketPayInfoActivity.class);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the singleton bus stops delivering
        // TicketClearStackEvent to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Other screens can close this one by posting a TicketClearStackEvent whose class-name list
     * contains "TicketPriceDetailActivity", the simple class name.
     */
    @Subscribe
    public void receiveClearTask(TicketClearStackEvent event)
    {
        if (event.getClassNameList().contains(getClass().getSimpleName()))
        {
            finish();
        }
    }

    /**
     * The same id is passed to ShareManager when the share button is tapped.
     */
    @Override
    public String getPageId()
    {
        return "120003";
    }

    /**
     * Passes all five arguments unchanged to ShareNotifyServerUtil.staticstics.
     */
    @Override
    public void notifyServerShareStatus(Activity activity, String s, int i, int i1, int i2)
    {
        ShareNotifyServerUtil.staticstics(activity, s, i, i1, i2);
    }

    /**
     * Static and holding only a weak reference, so a pending build does not keep the activity
     * alive. doInBackground fills activity.items off the main thread, and onPostExecute hands the
     * list to the adapter on the main thread. If the activity has been collected, both steps do
     * nothing.
     */
    static class BuildItemsTask extends AsyncTask<Void, Void, Void>
    {

        private WeakReference<TicketPriceDetailActivity> activityRef;

        BuildItemsTask(TicketPriceDetailActivity context)
        {
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            TicketPriceDetailActivity activity = activityRef.get();
            if (activity != null && activity.priceDetail != null)
            {
                activity.buildItemList(activity.priceDetail.getDepartureFlightTicketList(), activity.priceDetail.getReturnFlightTicketList());
                // One thick-blank instance is shared by both sections, and within each section one
                // thin-blank instance is added many times, so items can hold the same object at
                // several positions.
                TicketThickBlankEntity ticketThickBlankEntity = new TicketThickBlankEntity();

                // 直售价格
                List<PriceDetailInfo> salablePriceDetailList = activity.priceDetail.getSalablePriceDetailList();
                // A section is added only when its list is non-empty. Example: two bookable prices
                // add seven rows (thick blank, header, thin blank, row, thin blank, row, thin
                // blank).
                if (salablePriceDetailList != null && !salablePriceDetailList.isEmpty())
                {
                    TicketThinBlankEntity thinBlankEntity = new TicketThinBlankEntity();
                    // 空白
                    activity.items.add(ticketThickBlankEntity);
                    // The section header shows the platform name and icon from the price-detail
                    // reply.
                    activity.items.add(new SalableHeaderEntity(activity.priceDetail.getPlatformName(), activity.priceDetail.getPlatformIcon()));
                    activity.items.add(thinBlankEntity);

                    // Rows are first collected in a temporary list and then appended to items with
                    // a single addAll, keeping each price row followed by its thin separator.
                    List<Object> temp = new ArrayList<>();
                    for (PriceDetailInfo info : salablePriceDetailList)
                    {
                        temp.add(new SalableTicketEntity(info));
                        temp.add(thinBlankEntity);
                    }
                    activity.items.addAll(temp);
                }

                // 剩余机票
                List<PriceDetailInfo> unsalablePriceDetailList = activity.priceDetail.getUnsalablePriceDetailList();
                if (unsalablePriceDetailList != null && !unsalablePriceDetailList.isEmpty())
                {
                    // The remaining-tickets section uses the same layout as the bookable section,
                    // but its header takes no arguments and its rows are RemainTicketEntity, which
                    // has no click binder here.
                    activity.items.add(ticketThickBlankEntity);
                    TicketThinBlankEntity thinBlankEntity = new TicketThinBlankEntity();
                    activity.items.add(new RemainHeaderEntity());
                    activity.items.add(thinBlankEntity);

                    List<Object> temp = new ArrayList<>();
                    for (PriceDetailInfo info : unsalablePriceDetailList)
                    {
                        temp.add(new RemainTicketEntity(info));
                        temp.add(thinBlankEntity);
                    }
                    activity.items.addAll(temp);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            TicketPriceDetailActivity activity = activityRef.get();
            if (activity != null)
            {
                // The whole list is replaced and redrawn with notifyDataSetChanged, since items
                // was rebuilt from scratch.
                activity.adapter.setItems(activity.items);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
