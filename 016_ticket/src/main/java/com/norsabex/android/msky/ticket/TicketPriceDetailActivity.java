/*
 * Shows the booking options for the flight already chosen in the shared TicketSearchParams
 * singleton and lets the user book one of them. On creation it reads the departure ticket, return
 * ticket and search id from that singleton, binds the header views, then requests price detail and
 * fills the list from the response. Tapping a row either opens the pay-info screen directly or
 * first runs a price check. A successful check writes the confirmed segments and totals back into
 * both the row and the singleton before opening the pay-info screen. An EventBus subscription lets
 * another screen close this one.
 */
package com.norsabex.android.msky.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.TicketClearStackEvent;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.umeutils.NumberParser;
import com.norsabex.android.msky.ticket.activity.TicketPayInfoActivity;
import com.norsabex.android.msky.ticket.adapter.PriceDetailAdapter;
import com.norsabex.android.msky.ticket.entity.FlightTicketInfo;
import com.norsabex.android.msky.ticket.data.CalendarPriceRequester;
import com.norsabex.android.msky.ticket.data.TicketSearchParams;
import com.norsabex.android.msky.ticket.s2c.S2cCheckTicketInfo;
import com.norsabex.android.msky.ticket.s2c.S2cPriceDetail;
import com.norsabex.android.msky.ticket.view.TicketTitleBar;
import com.norsabex.android.msky.ticket.view.TripLinearLayout;
import com.norsabex.android.umehttp.RequestCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TicketPriceDetailActivity extends AbstractActivity {

    /**
     * Holds this activity so the anonymous listener and request callbacks below can use it to
     * start screens and show dialogs.
     */
    private Context context;
    private TicketSearchParams ticketManager;
    private RecyclerView ticketRecyclerView;
    private PriceDetailAdapter priceDetailAdapter;
    private TripLinearLayout tripLinearLayout;
    private FlightTicketInfo departureTicket;
    private FlightTicketInfo returnTicket;
    /**
     * Stays null until a non-null price response arrives, so a tap before that skips the check and
     * goes straight to the pay screen.
     */
    private S2cPriceDetail priceDetail;
    private String searchId;
    private TextView airlineTitle;
    private ImageView airlineIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_platform_select);
        // Registration here is paired with the unregister in onDestroy; without it
        // receiveClearTask is never called.
        EventBus.getDefault().register(this);


        // Order matters: loadTicketData fills the fields that initViews reads, and
        // initRecyclerView creates the adapter that the requestPriceDetail callback fills through
        // setNewData.
        loadTicketData();
        initViews();
        initRecyclerView();
        requestPriceDetail();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-applied on every start, not only on creation, so the white status bar is set again
        // whenever the screen comes back.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);

    }

    //加载行程数据
    private void loadTicketData() {
        ticketManager = TicketSearchParams.getInstance();
        departureTicket = ticketManager.getDepartureTicket();
        returnTicket = ticketManager.getReturnTicket();
        searchId = ticketManager.getSearchId();
    }

    //初始化页面
    private void initViews() {
        TicketTitleBar titleBar = (TicketTitleBar) findView(R.id.title_bar);
        // The route in the title bar is set only when a departure ticket exists, but the trip
        // layout below is bound either way and may receive null tickets.
        if (departureTicket != null) {
            titleBar.setRouteInfo(this, departureTicket.getDeptCityName(), departureTicket.getDestCityName(), ticketManager.isRoundTrip());
        }
        tripLinearLayout = (TripLinearLayout) findView(R.id.ll_trip);
        tripLinearLayout.bindTripInfo(ticketManager.isRoundTrip(), departureTicket, returnTicket, 0, true);
        ticketRecyclerView = (RecyclerView) findView(R.id.rv_ticket);
        airlineIcon = (ImageView) findView(R.id.iv_airline_icon);
        airlineTitle = (TextView) findView(R.id.tv_airline_title);
    }

    private void initRecyclerView() {
        // Vertical scrolling and nested scrolling are both turned off, so the list never scrolls
        // by itself.
        ticketRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        ticketRecyclerView.setNestedScrollingEnabled(false);
        ticketRecyclerView.setHasFixedSize(true);
        ticketRecyclerView.setFocusable(false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rv_divider));
        ticketRecyclerView.addItemDecoration(itemDecoration);
        // The adapter starts with no data; requestPriceDetail supplies the rows later.
        priceDetailAdapter = new PriceDetailAdapter(context, null);
        ticketRecyclerView.setAdapter(priceDetailAdapter);
        priceDetailAdapter.setBookClickListener(new PriceDetailAdapter.OnBookClickListener() {
            @Override
            public void onBookClick(View view, int position) {
                // A price check runs only when price detail has loaded and the tapped row says it
                // needs one. Otherwise the pay screen opens without any extras.
                if (priceDetail != null && priceDetail.getPriceDetailList().get(position).isNeedCheckTicket()) {
                    // The search id is read again from the singleton here, not from the searchId
                    // field.
                    checkTicket(TicketSearchParams.getInstance().getSearchId(), position);
                } else {
                    Intent intent = new Intent(context, TicketPayInfoActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    //请求价格详情
    private void requestPriceDetail() {
        CalendarPriceRequester.requestPriceDetail(context, departureTicket, returnTicket, searchId, new RequestCallback<S2cPriceDetail>(context) {
            @Override
            public void onRequestSuccess(S2cPriceDetail s2cPriceDetail, boolean isFromCache) {
                handlePriceDetail(s2cPriceDetail, isFromCache);
            }

            private void handlePriceDetail(S2cPriceDetail response, boolean isFromCache) {
                // A null response is ignored, which leaves the list empty and priceDetail null.
                if (response != null) {
                    priceDetail = response;
                    priceDetailAdapter.setNewData(response.getPriceDetailList());
                    airlineTitle.setText(response.getPlatformName());
                    // Glide is given the application rather than this activity, so the image load
                    // is not tied to this activity's lifecycle.
                    Glide.with(UmeSystem.getApp()).load(response.getPlatformIcon()).centerCrop().into(airlineIcon);
                }
            }
        });
    }

    //验价
    private void checkTicket(String searchId, final int position) {
        // Sends the tapped row's departure segments. Return segments are sent only for a round
        // trip; a one-way trip passes null.
        CalendarPriceRequester.checkTicket(context, searchId, priceDetailAdapter.getData().get(position).getDepartureFlightTicket().getFlightTicketInfoList(),
                TicketSearchParams.getInstance().isRoundTrip() ? priceDetailAdapter.getData().get(position).getReturnFlightTicket().getFlightTicketInfoList() : null,
                new RequestCallback<S2cCheckTicketInfo>(context) {
                    @Override
                    public void onRequestSuccess(S2cCheckTicketInfo data, boolean isFromCache) {
                        handleCheckResult(data, isFromCache);
                    }

                    private void handleCheckResult(S2cCheckTicketInfo s2cCheckTicketInfo, boolean isFromCache) {
                        if (s2cCheckTicketInfo != null) {
                            // An error code of 0 means the check passed. Any other code shows
                            // errMsg in a dialog that cannot be cancelled, and does nothing
                            // visible if errMsg is empty.
                            if (s2cCheckTicketInfo.getErrCode() == 0) {
                                // Return segments are replaced only in round-trip mode, which
                                // matches what the request sent.
                                if (TicketSearchParams.getInstance().isRoundTrip()) {
                                    TicketSearchParams.getInstance().getReturnTicket().setFlightTicketInfoList(s2cCheckTicketInfo.getReturnTicketList());
                                    priceDetailAdapter.getData().get(position).getReturnFlightTicket().setFlightTicketInfoList(s2cCheckTicketInfo.getReturnTicketList());
                                }
                                // The confirmed departure segments go both into the singleton,
                                // which later screens read, and into the tapped row, which this
                                // list shows.
                                TicketSearchParams.getInstance().getDepartureTicket().setFlightTicketInfoList(s2cCheckTicketInfo.getDepartureTicketList());
                                priceDetailAdapter.getData().get(position).getDepartureFlightTicket().setFlightTicketInfoList(s2cCheckTicketInfo.getDepartureTicketList());
                                // The row keeps the totals as the strings returned.
                                // notifyDataSetChanged then redraws every row with the new values.
                                priceDetailAdapter.getData().get(position).setTotalPrice(s2cCheckTicketInfo.getPrice());
                                priceDetailAdapter.getData().get(position).setChildTotalPrice(s2cCheckTicketInfo.getChildTotalPrice());
                                priceDetailAdapter.getData().get(position).setInfantTotalPrice(s2cCheckTicketInfo.getInfantTotalPrice());

                                priceDetailAdapter.notifyDataSetChanged();
                                // The singleton stores the same totals as ints, parsed with 0
                                // passed as the fallback value.
                                TicketSearchParams.getInstance().setTotalPrice(NumberParser.parseInt(s2cCheckTicketInfo.getPrice(), 0));
                                TicketSearchParams.getInstance().setChildTotalPrice(NumberParser.parseInt(s2cCheckTicketInfo.getChildTotalPrice(), 0));
                                TicketSearchParams.getInstance().setInfantTotalPrice(NumberParser.parseInt(s2cCheckTicketInfo.getInfantTotalPrice(), 0));

                                Intent intent = new Intent(context, TicketPayInfoActivity.class);
                                // Only the checked path passes dialogMsg to the pay screen; a
                                // direct booking from the click handler sends no extra.
                                intent.putExtra("dialogMsg", s2cCheckTicketInfo.getDialogMsg());
                                context.startActivity(intent);

                            } else {
                                if (!TextUtils.isEmpty(s2cCheckTicketInfo.getErrMsg())) {
                                    DialogUtil.showMaterialDialogNotCancelable(context, null, s2cCheckTicketInfo.getErrMsg(),
                                            "知道了", "", null, null);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering events to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void receiveClearTask(TicketClearStackEvent event) {
        // The event carries a list of simple class names, so one post can finish several screens.
        // This one finishes only when its own simple name is in the list.
        if (event.getClassNameList().contains(this.getClass().getSimpleName())) {
            finish();
        }
    }

    @Override
    public String getPageId() {
        return "120003";
    }
}
