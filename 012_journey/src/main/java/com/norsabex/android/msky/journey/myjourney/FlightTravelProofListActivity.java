/*
 * Shows the air tickets (proofType 0) or airport car services (proofType 1) that a user can pick
 * as travel proof, and pre-ticks the items the calling screen passed in. onCreate builds the
 * presenter, views and title bar, then asks the presenter to load one kind. The presenter calls
 * back showTicket or showCarService, which flatten the per-month map into one list, mark the
 * matches, fill the adapter and turn the month names into filter popup options. EventBus
 * item-click events recount the selection, and filter events swap the adapter data to one month's
 * list. The next button trims the list to the selected items, posts it back as an edit event and
 * closes the screen.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.TravelProofListFilterEntity;
import com.braranor.android.lib.common.event.TravelProofEvent;
import com.braranor.android.lib.common.s2c.S2cTravelProofCarService;
import com.braranor.android.lib.common.s2c.S2cTravelProofTicket;
import com.braranor.android.lib.common.s2c.S2cTravelProofType;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.TravelProofCarServiceAdapter;
import com.norsabex.android.msky.journey.myjourney.adapter.TravelProofTicketAdapter;
import com.norsabex.android.msky.journey.myjourney.filter.TravelProofFilterPopup;
import com.norsabex.android.msky.journey.myjourney.mvp.contract.TravelProofTicketCarContract;
import com.norsabex.android.msky.journey.myjourney.mvp.presenter.TravelProofTicketCarPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the View2 side of the ticket/car contract: the presenter created in initPresenter
 * reports results through showTicket or showCarService.
 */
public class FlightTravelProofListActivity extends AbstractActivity implements View.OnClickListener, TravelProofTicketCarContract.View2{
    private Context context;
    /**
     * Items chosen earlier, read from the intent; showTicket matches them against the loaded
     * tickets to pre-tick rows.
     */
    private List<S2cTravelProofType.TicketListBean> selectedTickets;
    /**
     * Car services chosen earlier, read from the intent; showCarService matches them by traffic
     * id.
     */
    private List<S2cTravelProofType.TrafficListBean> selectedCarServices;

    private CommonTitleBar titleBar;
    private TravelProofTicketAdapter ticketAdapter;
    private TravelProofCarServiceAdapter carServiceAdapter;
    private RecyclerView recyclerView;
    private TextView countText;
    private TextView nextButton;
    private TravelProofTicketCarContract.Presenter presenter;
    private TravelProofFilterPopup filterPopup;
    /**
     * Flat list of every month's tickets. It is shown for the whole-period filter key, recounted
     * on clicks and pruned by the next button.
     */
    private List<S2cTravelProofTicket.TravelProofTicket> ticketList;
    private List<S2cTravelProofCarService.TravelProofCarService> carServiceList;
    /**
     * Month keys from the response, turned into filter popup options by showFilterOptions.
     */
    private List<String> monthList;
    /**
     * Tickets grouped by month key; a filter event looks up the chosen key here.
     */
    private Map<String, S2cTravelProofTicket.TravelProofTicketMapObj> ticketMap;
    private Map<String, S2cTravelProofCarService.TravelProofCarServiceMapObj> carServiceMap;
    // 已选的机票或者机场接送机数量
    private int selectedCount;
    private int proofType;//0: 机票   1: 机场接送机

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_travel_proof_list_activity);
        // Registers this screen so the @Subscribe handlers below receive TravelProofEvent posts;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        initPresenter();
        initViews();
        initTitleBar();
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before teardown keeps EventBus from holding on to the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(proofType == 0 ? "添加机票类行程" : "添加接送机类行程");
        // The filter icon opens the month popup, whose options are set only after data arrives, in
        // showFilterOptions.
        titleBar.setIvRightThird(R.drawable.trip_list_filter, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterPopup != null) {
                    filterPopup.showPopupWindow(view);
                }
            }
        });
    }

    private void initViews() {
        context = this;
        // These lists are read later by showTicket and showCarService to decide which rows start
        // selected.
        selectedTickets = (List<S2cTravelProofType.TicketListBean>) getIntent().getSerializableExtra("selectTicketList");
        selectedCarServices = (List<S2cTravelProofType.TrafficListBean>) getIntent().getSerializableExtra("selectCarServiceList");
        // Falls back to 0, ticket mode, when the caller passes no proofType.
        proofType = getIntent().getIntExtra("proofType", 0);
        recyclerView = (RecyclerView) findView(R.id.rv_travel_list);
        countText = (TextView) findView(R.id.journey_nums);
        nextButton = (TextView) findView(R.id.invoice_by_journey_next);
        nextButton.setOnClickListener(this);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(context);
        recyclerView.setLayoutManager(layoutManager);
        filterPopup = new TravelProofFilterPopup(this);
    }

    private void initAdapter() {
        // Only one kind is loaded per screen, so the adapter for the other kind is never created.
        if (proofType == 0) {
            presenter.loadTicket();
            ticketAdapter = new TravelProofTicketAdapter(new ArrayList<S2cTravelProofTicket.TravelProofTicket>());
        } else {
            presenter.loadCarService();
            carServiceAdapter = new TravelProofCarServiceAdapter(new ArrayList<S2cTravelProofCarService.TravelProofCarService>());
        }
    }

    public String getPageId() {
        return "101108";
    }

    @Override
    public Context getContext() {
        return null;
    }

    public void initPresenter() {
        presenter = new TravelProofTicketCarPresenter(this);
    }

    @Override
    public void showTicket(S2cTravelProofTicket response) {
        // The response carries month names plus a map from month key to that month's tickets.
        monthList = response.getMonthList();
        ticketMap = response.getTicketMap();
        ticketList = new ArrayList<>();
        // Concatenates every month's tickets in map iteration order. The flat list holds the same
        // objects as the per-month lists, so a tick made in a filtered view shows up here too.
        if(!ticketMap.isEmpty()) {
            for(S2cTravelProofTicket.TravelProofTicketMapObj ticketMapObj : ticketMap.values() ){
                ticketList.addAll(ticketMapObj.getTicketList());
            }
        }

        // A ticket is pre-selected when both its coupon and its ticket number equal those of a
        // passed-in item, and items lacking either field are skipped. Each match adds one to
        // selectedCount.
        if (!selectedTickets.isEmpty() && !ticketList.isEmpty()) {
            for (int i = 0; i < selectedTickets.size(); i ++) {
                for (int j = 0; j < ticketList.size(); j ++) {
                    if (!TextUtils.isEmpty(selectedTickets.get(i).getCoupon()) && !TextUtils.isEmpty(selectedTickets.get(i).getTktNo())) {
                        if (selectedTickets.get(i).getCoupon().equals(ticketList.get(j).getCoupon())
                                && selectedTickets.get(i).getTktNo().equals(ticketList.get(j).getTicket())) {
                            ticketList.get(j).setSelected(true);
                            selectedCount ++;
                        }
                    }
                }
            }
        }
        // The adapter is attached here, once data has arrived, rather than in initAdapter.
        if (ticketAdapter != null) {
            recyclerView.setAdapter(ticketAdapter);
        }
        // An empty result leaves the adapter on the empty list it was created with.
        if(!ticketList.isEmpty()) {
            ticketAdapter.setNewData(ticketList);
        }
        // Refreshes the count and the button state, then builds the month filter options.
        updateCount();
        showFilterOptions();
    }

    @Override
    public void showCarService(S2cTravelProofCarService response) {
        monthList = response.getMonthList();
        carServiceMap = response.getTrafficMap();
        carServiceList = new ArrayList<>();
        if(!carServiceMap.isEmpty()) {
            for(S2cTravelProofCarService.TravelProofCarServiceMapObj carServiceMapObj : carServiceMap.values() ){
                carServiceList.addAll(carServiceMapObj.getTrafficList());
            }
        }

        // Car services match on traffic id alone, and passed-in items with an empty id are
        // skipped.
        if (!selectedCarServices.isEmpty() && !carServiceList.isEmpty()) {
            for (int i = 0; i < selectedCarServices.size(); i ++) {
                for (int j = 0; j < carServiceList.size(); j ++) {
                    if (!TextUtils.isEmpty(selectedCarServices.get(i).getTrafficId())) {
                        if (selectedCarServices.get(i).getTrafficId().equals(carServiceList.get(j).getTrafficId())) {
                            carServiceList.get(j).setSelected(true);
                            selectedCount ++;
                        }
                    }
                }
            }
        }
        if (carServiceAdapter != null) {
            recyclerView.setAdapter(carServiceAdapter);
        }
        if(!carServiceList.isEmpty()) {
            carServiceAdapter.setNewData(carServiceList);
        }
        updateCount();
        showFilterOptions();
    }

    private void showFilterOptions() {
        // Each month name becomes one option; a null or empty month list leaves the popup's
        // options unchanged.
        if (monthList != null && !monthList.isEmpty()) {
            List<TravelProofListFilterEntity> travelProofEntities = new ArrayList<>();
            for (int i = 0; i < monthList.size(); i ++) {
                TravelProofListFilterEntity travelProofEntity = new TravelProofListFilterEntity();
                travelProofEntity.setOptionName(monthList.get(i));
                travelProofEntities.add(travelProofEntity);
            }
            filterPopup.setEntities(travelProofEntities);
        }
    }

    @Subscribe
    public void onEventMainThread(final TravelProofEvent.TravelProofItemtClickedEvent clickedEvent){
        if (clickedEvent != null) {
            selectedCount = 0;
            if (proofType == 0) {
                for (int i = 0; i < ticketList.size(); i ++) {
                    if (ticketList.get(i).isSelected()) {
                        selectedCount ++;
                    }
                }
            } else {
                for (int i = 0; i < carServiceList.size(); i ++) {
                    if (carServiceList.get(i).isSelected()) {
                        selectedCount ++;
                    }
                }
            }

            updateCount();
        }
    }

    @Subscribe
    public void onEventMainThread(final TravelProofEvent.TravelProofFilterEvent filterEvent){
        if (filterEvent != null) {
            if (proofType == 0) {
                if ("最近半年".equals(filterEvent.getFilterItemKey())) {
                    ticketAdapter.setNewData(ticketList);
                } else {
                    if (ticketMap.get(filterEvent.getFilterItemKey()) != null) {
                        ticketAdapter.setNewData(ticketMap.get(filterEvent.getFilterItemKey()).getTicketList());
                    } else {
                        ticketAdapter.setNewData(new ArrayList<S2cTravelProofTicket.TravelProofTicket>());
                    }
                }
            } else {
                if ("最近半年".equals(filterEvent.getFilterItemKey())) {
                    carServiceAdapter.setNewData(carServiceList);
                } else {
                    if (carServiceMap.get(filterEvent.getFilterItemKey()) != null) {
                        carServiceAdapter.setNewData(carServiceMap.get(filterEvent.getFilterItemKey()).getTrafficList());
                    } else {
                        carServiceAdapter.setNewData(new ArrayList<S2cTravelProofCarService.TravelProofCarService>());
                    }
                }
            }
            // Filtering does not change selectedCount; this call only redraws the count and the
            // button.
            updateCount();
        }
    }

    /**
     * Writes the count as text and enables the next button only when the count is above zero, so a
     * count of 0 disables it.
     */
    private void updateCount() {
        countText.setText("" + selectedCount);
        if (selectedCount > 0) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Removes unselected items from the flat list in place, then posts what remains to the
        // type screen, which rebuilds its section from it. When nothing is selected, no event is
        // posted.
        if (view.getId() == R.id.invoice_by_journey_next) {
            if (proofType == 0) {
                Iterator<S2cTravelProofTicket.TravelProofTicket> iterator = ticketList.iterator();
                while (iterator.hasNext()) {
                    if (!iterator.next().isSelected()) {
                        iterator.remove();
                    }
                }
                if (!ticketList.isEmpty()) {
                    EventBus.getDefault().post(new TravelProofEvent.TravelProofItemtTicketEdit(ticketList));
                }
            } else {
                Iterator<S2cTravelProofCarService.TravelProofCarService> iterator = carServiceList.iterator();
                while (iterator.hasNext()) {
                    if (!iterator.next().isSelected()) {
                        iterator.remove();
                    }
                }
                if (!carServiceList.isEmpty()) {
                    EventBus.getDefault().post(new TravelProofEvent.TravelProofItemtCarServiceEdit(carServiceList));
                }
            }
            // The screen closes in both modes, whether or not an event was posted.
            finish();
        }
    }
}
