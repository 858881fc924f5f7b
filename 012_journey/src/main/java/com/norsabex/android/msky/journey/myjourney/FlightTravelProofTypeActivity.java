/*
 * Shows the travel-proof categories for one ticket, identified by the coupon and tktNo extras.
 * There is an air-ticket section and an airport car-service section, each in its own RecyclerView.
 * onCreate sets up the presenter, views and title bar, then loads; showTravelProofType passes the
 * response to showProofTypes2, which builds each non-empty section. Each section's edit link opens
 * FlightTravelProofListActivity with the current items, and the edit events that screen posts are
 * converted into this screen's bean types to rebuild that section. The apply button forwards both
 * lists to FlightTravelProofGetActivity, and a close event finishes the screen.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.event.TravelProofEvent;
import com.braranor.android.lib.common.s2c.S2cTravelProofCarService;
import com.braranor.android.lib.common.s2c.S2cTravelProofTicket;
import com.braranor.android.lib.common.s2c.S2cTravelProofType;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.TravelProofTypeCarServiceAdapter;
import com.norsabex.android.msky.journey.myjourney.adapter.TravelProofTypeTicketAdapter;
import com.norsabex.android.msky.journey.myjourney.mvp.contract.TravelProofTypeContract;
import com.norsabex.android.msky.journey.myjourney.mvp.presenter.TravelProofTypePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The type Flight Travel Proof Page Activity
 */

public class FlightTravelProofTypeActivity extends AbstractActivity implements TravelProofTypeContract.View2 {

    private Context context;
    private CommonTitleBar titleBar;
    private TextView tipText;
    private TextView applyButton;
    private RecyclerView ticketRecyclerView;
    private RecyclerView carServiceRecyclerView;
    private TravelProofTypeCarServiceAdapter carServiceAdapter;
    private TravelProofTypeTicketAdapter ticketAdapter;
    private TravelProofTypeContract.Presenter presenter;
    private View ticketHeader;
    private View carServiceHeader;
    private View ticketFooter;
    private View carServiceFooter;
    /**
     * Current items of each section, without the column-title row; these are the lists the apply
     * button sends on.
     */
    private List<S2cTravelProofType.TicketListBean> ticketList;
    private List<S2cTravelProofType.TrafficListBean> carServiceList;
    /**
     * Identify the ticket whose proof types are loaded; both are passed to the presenter's load
     * call.
     */
    private String coupon;
    private String tktNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_travel_proof_type_activity);
        EventBus.getDefault().register(this);
        context = this;
        initPresenter();
        initViews();
        initTitleBar();
        // The load runs last because it needs coupon and tktNo, which initViews reads from the
        // intent.
        presenter.loadTravelProofType(coupon, tktNo);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        coupon = getIntent().getStringExtra("coupon");
        tktNo = getIntent().getStringExtra("tktNo");

        ticketList = new ArrayList<>();
        carServiceList = new ArrayList<>();

        tipText = (TextView) findView(R.id.tv_proof_type_tip);
        applyButton = (TextView) findView(R.id.tv_apply);
        ticketRecyclerView = (RecyclerView) findView(R.id.rv_air_ticket);
        carServiceRecyclerView = (RecyclerView) findView(R.id.rv_car_service);
        // Puts both lists into the intent as serializable extras under the keys trafficList and
        // ticketList.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FlightTravelProofTypeActivity.this, FlightTravelProofGetActivity.class);
                intent.putExtra("trafficList", (Serializable) carServiceList);
                intent.putExtra("ticketList", (Serializable) ticketList);
                startActivity(intent);
            }
        });

        // Both adapters start empty and stay attached; each later rebuild replaces their data and
        // their header and footer views.
        carServiceAdapter = new TravelProofTypeCarServiceAdapter(this, new ArrayList<S2cTravelProofType.TrafficListBean>());
        ticketAdapter = new TravelProofTypeTicketAdapter(this, new ArrayList<S2cTravelProofType.TicketListBean>());

        LinearLayoutManagerWrapper ticketLayoutManager = new LinearLayoutManagerWrapper(this);
        LinearLayoutManagerWrapper carServiceLayoutManager = new LinearLayoutManagerWrapper(this);
        ticketRecyclerView.setLayoutManager(ticketLayoutManager);
        carServiceRecyclerView.setLayoutManager(carServiceLayoutManager);
        ticketRecyclerView.setAdapter(ticketAdapter);
        carServiceRecyclerView.setAdapter(carServiceAdapter);

        // Turns nested scrolling off for both lists, so neither one passes its scrolling to a
        // nested-scrolling parent.
        carServiceRecyclerView.setNestedScrollingEnabled(false);
        ticketRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("添加行程类别");
    }

    private void showProofTypes2(S2cTravelProofType s2c) {

        // A section is built only when the response has items for it; a null or empty list leaves
        // that section unchanged.
        if (s2c.getTicketList() != null && !s2c.getTicketList().isEmpty()) {
            addTicketSection(s2c.getTicketList());
        }
        if (s2c.getTrafficList() != null && !s2c.getTrafficList().isEmpty()) {
            addCarServiceSection(s2c.getTrafficList());
        }
        // The tip text is taken directly from the response.
        tipText.setText(s2c.getInitDesc());
    }

    /**
     * Rebuilds the ticket section from scratch, both on first load and after the list screen posts
     * an edit event.
     */
    private void addTicketSection(final List<S2cTravelProofType.TicketListBean> ticketList) {
        // The field is filled before the title row is inserted below, so it holds only real
        // tickets.
        this.ticketList.clear();
        this.ticketList.addAll(ticketList);
        // Clears the old header and footer first, so a rebuild does not stack duplicate views.
        ticketAdapter.removeAllFooterView();
        ticketAdapter.removeAllHeaderView();
        // A pseudo-row with itemType 1 holds the column titles and becomes the first data row
        // under the header view.
        S2cTravelProofType.TicketListBean ticket = new S2cTravelProofType.TicketListBean();
        ticket.setFlightDate("日期");
        ticket.setFlightNo("航班号");
        ticket.setDept("出发地");
        ticket.setDest("目的地");
        ticket.setItemType(1);
        // The row goes into the parameter list itself, which is also the list later handed to the
        // edit screen.
        ticketList.add(0, ticket);
        // Above five rows, title row included, only the first five are shown, as a subList view
        // backed by the same list. A footer then expands to the full list and removes itself.
        // Example: 6 tickets plus the title row make 7 rows, so 5 are shown and the footer reveals
        // the last 2.
        if (ticketList.size() > 5) {
            ticketAdapter.setNewData(ticketList.subList(0, 5));
            ticketFooter = View.inflate(this, R.layout.travel_proof_type_item_footer, null);
            ticketFooter.findViewById(R.id.tv_proof_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ticketAdapter.setNewData(ticketList);
                    ticketAdapter.removeAllFooterView();
                }
            });
            ticketAdapter.addFooterView(ticketFooter);
        } else {
            ticketAdapter.setNewData(ticketList);
        }

        // A fresh header view is inflated on every rebuild, and its edit link opens the list
        // screen in ticket mode.
        ticketHeader = View.inflate(this, R.layout.travel_proof_type_item_header, null);
        TextView txtTicketName = (TextView) ticketHeader.findViewById(R.id.tv_proof_type);
        TextView txtTicketEdit = (TextView) ticketHeader.findViewById(R.id.tv_proof_edit);
        txtTicketEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlightTravelProofTypeActivity.this, FlightTravelProofListActivity.class);
                intent.putExtra("proofType", 0);
                // Sends the list including the title row; the list screen matches on coupon and
                // ticket number, and the title row sets neither.
                intent.putExtra("selectTicketList", (Serializable) ticketList);
                startActivity(intent);
            }
        });
        txtTicketName.setText("机票");
        ticketAdapter.addHeaderView(ticketHeader);
    }

    /**
     * Follows the same steps as addTicketSection for car services: field copy, title row, a
     * five-row cap with an expanding footer, and a header whose edit link opens the list screen in
     * car-service mode.
     */
    private void addCarServiceSection(final List<S2cTravelProofType.TrafficListBean> carList) {
        // The field is copied before the title row is added, so it excludes that row.
        this.carServiceList.clear();
        this.carServiceList.addAll(carList);
        carServiceAdapter.removeAllFooterView();
        carServiceAdapter.removeAllHeaderView();
        S2cTravelProofType.TrafficListBean trafficListBean = new S2cTravelProofType.TrafficListBean();
        trafficListBean.setTrafficDate("日期");
        trafficListBean.setCityName("城市");
        trafficListBean.setKilometre("公里数");
        trafficListBean.setPrice("金额");
        trafficListBean.setItemType(1);
        // This inserts into the caller's list; for the first load that list is the response's own
        // traffic list.
        carList.add(0, trafficListBean);
        if (carList.size() > 5) {
            carServiceAdapter.setNewData(carList.subList(0, 5));
            carServiceFooter = View.inflate(this, R.layout.travel_proof_type_item_footer, null);
            carServiceFooter.findViewById(R.id.tv_proof_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    carServiceAdapter.setNewData(carList);
                    carServiceAdapter.removeAllFooterView();
                }
            });
            carServiceAdapter.addFooterView(carServiceFooter);
        } else {
            carServiceAdapter.setNewData(carList);
        }

        carServiceHeader = View.inflate(this, R.layout.travel_proof_type_item_header, null);
        TextView txtCarServiceName = (TextView) carServiceHeader.findViewById(R.id.tv_proof_type);
        TextView txtCarServiceEdit = (TextView) carServiceHeader.findViewById(R.id.tv_proof_edit);
        txtCarServiceEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlightTravelProofTypeActivity.this, FlightTravelProofListActivity.class);
                intent.putExtra("proofType", 1);
                // The list passed here includes the title row, which has no traffic id set.
                intent.putExtra("selectCarServiceList", (Serializable) carList);
                startActivity(intent);
            }
        });
        txtCarServiceName.setText("接送机");
        carServiceAdapter.addHeaderView(carServiceHeader);
    }

    public String getPageId() {
        return "101107";
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void initPresenter() {
        presenter = new TravelProofTypePresenter(this);
    }

    /**
     * Presenter callback, which hands the response to showProofTypes2.
     */
    @Override
    public void showTravelProofType(S2cTravelProofType s2c) {
        showProofTypes2(s2c);
    }

    @Subscribe
    public void onEventMainThread(final TravelProofEvent.TravelProofItemtCarServiceEdit carServiceEdit) {
        if (carServiceEdit != null) {
            List<S2cTravelProofCarService.TravelProofCarService> displayProofCarServiceList = carServiceEdit.getDisplayProofCarServiceList();
            if (displayProofCarServiceList != null && displayProofCarServiceList.size() > 0) {
                List<S2cTravelProofType.TrafficListBean> trafficListBeans = new ArrayList<>();
                for (int i = 0; i < displayProofCarServiceList.size(); i++) {
                    S2cTravelProofType.TrafficListBean trafficListBean = new S2cTravelProofType.TrafficListBean();
                    S2cTravelProofCarService.TravelProofCarService carService = displayProofCarServiceList.get(i);
                    trafficListBean.setTrafficId(carService.getTrafficId());
                    trafficListBean.setTrafficDate(carService.getFlightDate());
                    trafficListBean.setCityName(carService.getCityName());
                    trafficListBean.setKilometre(carService.getKilometre());
                    trafficListBean.setPrice(carService.getAmount());
                    trafficListBeans.add(trafficListBean);
                }
                addCarServiceSection(trafficListBeans);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(final TravelProofEvent.TravelProofItemtTicketEdit ticketEdit) {
        if (ticketEdit != null) {
            List<S2cTravelProofTicket.TravelProofTicket> displayProofTicketList = ticketEdit.getDisplayProofTicketList();
            if (displayProofTicketList != null && displayProofTicketList.size() > 0) {
                List<S2cTravelProofType.TicketListBean> ticketListBeans = new ArrayList<>();
                for (int i = 0; i < displayProofTicketList.size(); i++) {
                    S2cTravelProofType.TicketListBean ticketListBean = new S2cTravelProofType.TicketListBean();
                    S2cTravelProofTicket.TravelProofTicket ticket = displayProofTicketList.get(i);
                    ticketListBean.setTktNo(ticket.getTicket());
                    ticketListBean.setCoupon(ticket.getCoupon());
                    ticketListBean.setFlightDate(ticket.getFlightDate());
                    ticketListBean.setFlightNo(ticket.getFlightNo());
                    ticketListBean.setDest(ticket.getDestAirport());
                    ticketListBean.setDept(ticket.getDeptAirport());
                    ticketListBeans.add(ticketListBean);
                }
                addTicketSection(ticketListBeans);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(final TravelProofEvent.TravelProofClose close) {
        finish();
    }
}
