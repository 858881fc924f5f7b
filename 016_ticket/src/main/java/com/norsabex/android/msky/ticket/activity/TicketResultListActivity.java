/*
 * Shows flight search results one leg at a time. The top is a horizontal strip of 366 days with
 * optional prices, the middle is the ticket list and the bottom holds filter buttons.
 * getTemplateParam parses the search parameters from JSON and writes them into the
 * TicketSearchState singleton. A FlightFilterPresenter runs the searches and filters, and its
 * results come back through the FilterContract.View methods at the end. On a round trip isOutbound
 * starts true: picking a departure flight switches to the return leg and reloads, picking a return
 * flight opens TicketPriceDetailActivity, and back undoes one step at a time.
 */
package com.norsabex.android.msky.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.event.TicketClearStackEvent;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.adapter.BottomFilterAdapter;
import com.norsabex.android.msky.ticket.adapter.TicketSearchListAdapter;
import com.norsabex.android.msky.ticket.adapter.TopCalendarAdapter;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.entity.MultFlightTicketInfoNew;
import com.norsabex.android.msky.ticket.entity.RouteCardPmBean;
import com.norsabex.android.msky.ticket.entity.TopCalendarItem;
import com.norsabex.android.msky.ticket.contract.FilterContract;
import com.norsabex.android.msky.ticket.order.FlightFilterPresenter;
import com.norsabex.android.msky.ticket.popupwindow.FilterPopupWindow;
import com.norsabex.android.msky.ticket.popupwindow.MoreFilterPopupWindow;
import com.norsabex.android.msky.ticket.s2c.S2cCalendarPrice;
import com.norsabex.android.msky.ticket.util.CalendarUtils;
import com.norsabex.android.msky.ticket.view.TicketTitleBar;
import com.yumi.calendar.holiday.HolidayHelper;
import com.yumi.calendar.model.DatePickData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TicketResultListActivity extends AbstractActivity implements FilterContract.View {

	/**
	 * Set in onCreate; every view callback except showNoDataLayout returns early while it is null.
	 */
	private Context context;
	private LinearLayout ticketListLayout;
	private LinearLayout noDataLayout;
	private LinearLayout bottomFilterLayout;
	private TextView noTicketText;
	private RecyclerView topCalendarView;
	private RecyclerView ticketListView;
	private TextView totalNoticeText;
	private TextView noDataText;
	private RecyclerView bottomFilterView;
	private BottomFilterAdapter bottomFilterAdapter;

	/**
	 * Backing list of the top date strip, shared by reference with topCalendarAdapter, so it is
	 * cleared and refilled in place rather than replaced.
	 */
	private List<TopCalendarItem> calendarItems = new ArrayList<>();
	/**
	 * Last list received in showTickets or restored in handleBack; showResultView and
	 * showReturnResultView hand it to the adapter.
	 */
	private List<MultFlightTicketInfoNew> flightList = new ArrayList<>();
	/**
	 * Chosen day for the current leg, in CalendarUtils.formatDate form; calendar items are matched
	 * to it by string equality of that same format.
	 */
	private String selectedDate;
	private TicketSearchListAdapter ticketSearchAdapter;
	private TopCalendarAdapter topCalendarAdapter;

	private RouteCardPmBean routeCardPm;
	private TicketTitleBar titleBar;
	private String deptCityName;
	private String destCityName;
	private boolean isRoundTrip;
	/**
	 * True while the departure leg is shown; it selects which search, filter set and stored date
	 * every other method uses.
	 */
	private boolean isOutbound;

	/**
	 * Map from flight-date string to price, created on first use and cleared on each later refill.
	 */
	private Map<String,String> calendarPrices;
	private FilterContract.Presenter presenter;

	/**
	 * Builds the bottom filter grid from the presenter's entities for the current leg, with 3
	 * columns when presenter.isCivil() is true and 4 otherwise.
	 */
	private void initBottomFilter() {
		bottomFilterLayout.setVisibility(View.VISIBLE);
		bottomFilterAdapter = new BottomFilterAdapter(presenter.getFilterEntities(isOutbound), presenter.isCivil(), isOutbound);
		bottomFilterView.setAdapter(bottomFilterAdapter);
		bottomFilterView.setLayoutManager(new GridLayoutManagerWrapper(this,
				presenter.isCivil() ? 3 : 4));
		bottomFilterAdapter.setOnFilterSelectListener(new BottomFilterAdapter.OnFilterSelectListener() {
			@Override
			public void onFilterSelected(int position, int filterType) {
				// Type 0 opens the filter popup and type 4 the more-filters popup; any other type
				// applies the filter state at once with filterChanged false.
				if (filterType == 0) {
					showFilter2();
				} else if (filterType == 4) {
					showMoreFilter();
				} else {
					presenter.setFilterState(isOutbound, false);
				}
			}
		});
	}

	/**
	 * Opens the more-filters dialog; when it is dismissed without applying, the filter state is
	 * still pushed with filterChanged false.
	 */
	private void showMoreFilter() {
		MoreFilterPopupWindow m =  MoreFilterPopupWindow.newInstance(isOutbound);
		m.show(getSupportFragmentManager(),"more");
		m.setDismissCallback(new MoreFilterPopupWindow.DismissCallback() {
			@Override
			public void onDismissed(boolean applyOnDismiss) {
				if (!applyOnDismiss) {
					presenter.setFilterState(isOutbound, false);
				}
			}
		});
	}
	/**
	 * Opens the filter popup seeded with the presenter's current time, description, names and maps
	 * for this leg; a reset result does nothing, and otherwise the state is pushed with the
	 * popup's filterChanged flag.
	 */
	private void showFilter2(){
		FilterPopupWindow f = FilterPopupWindow.newInstance(isOutbound,presenter.getFilterTime(isOutbound),presenter.getFilterDesc(isOutbound),presenter.getFilterNames(isOutbound),presenter.getFilterMaps(isOutbound));
		f.show(getSupportFragmentManager(),"filter");
		f.setOnFilterResultListener(new FilterPopupWindow.FilterResultListener() {
			@Override
			public void onFilterResult(boolean reset, boolean filterChanged) {
				if (!reset) {
					presenter.setFilterState(isOutbound, filterChanged);
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Applies a white status bar on every start.
		StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0, 2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The presenter exists before any view is set up, because initBottomFilter, the click
		// handlers and the date choice below all ask it for data.
		presenter = new FlightFilterPresenter(this);
		setContentView(R.layout.activity_ticket_result);
		EventBus.getDefault().register(this);


		// Every visit starts on the departure leg, so a round trip first takes the departure date
		// below.
		isOutbound = true;


		initTitleBar();
		// initViews must run before the two list set-ups, which use the RecyclerViews it looks up.
		initViews();

		initCalendarList();
		initTicketList();

		// selectedDate is chosen before fillCalendarDates so that the strip can highlight and
		// scroll to that day.
		if (isRoundTrip) {
			if (isOutbound) {
				selectedDate = presenter.getTicketManager().getDeptDate();
			} else {
				selectedDate = presenter.getTicketManager().getReturnDate();
			}
		} else {
			selectedDate = presenter.getTicketManager().getOneWayDeptDate();
		}
		fillCalendarDates();
		loadTickets();

	}

	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				routeCardPm = new GsonBuilder().create().fromJson(jsonStr,
						RouteCardPmBean.class);
			}
			if (routeCardPm != null) {
				deptCityName = routeCardPm.getDeptCityName();
				destCityName = routeCardPm.getDestCityName();
				String deptCode = routeCardPm.getDeptCode();
				String destCode = routeCardPm.getDestCode();

				isRoundTrip = routeCardPm.isRoundTrip();
				TicketSearchState.getInstance().setRoundTrip(isRoundTrip);
				if (isRoundTrip) {
					TicketSearchState.getInstance().setDeptDate(routeCardPm.getDepartureDate());
					TicketSearchState.getInstance().setReturnDate(routeCardPm.getReturnDate());
				} else {
					TicketSearchState.getInstance().setOneWayDeptDate(routeCardPm.getDepartureDate());
				}
				TicketSearchState.getInstance().setDeptCode(deptCode);
				TicketSearchState.getInstance().setDestCode(destCode);
				TicketSearchState.getInstance().setBigCabin(routeCardPm.getBigCabin());
				TicketSearchState.getInstance().setRoundTrip(isRoundTrip);

				TicketSearchState.getInstance().setHasChild(routeCardPm.isHasChild());
				TicketSearchState.getInstance().setHasInfant(routeCardPm.isHasInfant());
				TicketSearchState.getInstance().setDeptCodeType(routeCardPm.getDeptCodeType());
				TicketSearchState.getInstance().setDestCodeType(routeCardPm.getDestCodeType());
			} else {
				isRoundTrip = TicketSearchState.getInstance().isRoundTrip();
				deptCityName = getIntent().getStringExtra("deptName");
				destCityName = getIntent().getStringExtra("destName");
			}

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	private void initTitleBar() {
		titleBar = (TicketTitleBar) findViewById(R.id.common_toolbar);
		// Sets the route from the city names filled in by getTemplateParam; only round trips get a
		// back text.
		titleBar.setRouteInfo(this, deptCityName, destCityName, false);
		if (isRoundTrip) {
			titleBar.setBackText("去程");
		}
		titleBar.setOnBackClickListener(new TicketTitleBar.OnBackClickListener() {
			@Override
			public void onBackClick() {
				handleBack();
			}
		});
	}

	/**
	 * Binds the result list to flightList. A tap stores the tapped item in the ticket manager as
	 * the departure or return flight according to the trip type and leg.
	 */
	private void initTicketList() {
		ticketSearchAdapter = new TicketSearchListAdapter(flightList);
		ticketListView.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false));

		ticketListView.setAdapter(ticketSearchAdapter);
		ticketSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// On a round trip's departure leg a tap only stores the flight, switches to the
				// return leg and reloads; only the return tap, or any one-way tap, opens the price
				// detail screen with the isCivil flag.
				if (isRoundTrip) {
					if (isOutbound) {
						isOutbound = false;
						presenter.getTicketManager().setDepartureFlight(ticketSearchAdapter.getItem(position));
						if (isRoundTrip) {
							titleBar.setBackText("返程");
						}
						loadTickets();
					} else {
						presenter.getTicketManager().setReturnFlight(ticketSearchAdapter.getItem(position));
						Intent intent = new Intent(TicketResultListActivity.this, TicketPriceDetailActivity.class);
						intent.putExtra("isCivil", presenter.isCivil());
						startActivity(intent);
					}
				} else {
					presenter.getTicketManager().setDepartureFlight(ticketSearchAdapter.getItem(position));
					Intent intent = new Intent(TicketResultListActivity.this, TicketPriceDetailActivity.class);
					intent.putExtra("isCivil", presenter.isCivil());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * A tap on a day stores it in the ticket manager as the departure, return or one-way date for
	 * the current leg. Tapping the already selected day leaves the stored dates alone.
	 */
	private void initCalendarList() {
		topCalendarAdapter = new TopCalendarAdapter(this, calendarItems);
		topCalendarView.setLayoutManager(new LinearLayoutManagerWrapper(this,
				LinearLayoutManager.HORIZONTAL, false));
		topCalendarView.setAdapter(topCalendarAdapter);
		topCalendarView.setHasFixedSize(true);
		topCalendarAdapter.setItemClickListener(new TopCalendarAdapter.CalendarItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				String date = CalendarUtils.formatDate(calendarItems.get(position).getTime());
				if (isRoundTrip) {
					if (isOutbound) {
						// The return date is moved to two days past the new departure day only when
						// that day falls after it. Otherwise the return date is left alone.
						if (selectedDate != null && !selectedDate.equals(date)) {
							// keep the return date after the newly chosen departure date
							if (calendarItems.get(position).getTime().after(CalendarUtils.parseDate(presenter.getTicketManager().getReturnDate()))) {
								Calendar returnDate = Calendar.getInstance();
								returnDate.setTime(calendarItems.get(position).getTime());
								returnDate.add(Calendar.DATE, 2);
								presenter.getTicketManager().setReturnDate(CalendarUtils.formatDate(returnDate.getTime()));
							}
							presenter.getTicketManager().setDeptDate(date);
							selectedDate = date;
						}
					} else {
						if (selectedDate != null && !selectedDate.equals(date)) {
							presenter.getTicketManager().setReturnDate(date);
							selectedDate = date;
						}
					}
					// On a round trip the presenter's filter selection is refreshed for the
					// current leg, even when the same day was tapped.
					presenter.setFilterSelected(isOutbound);
				} else {
					if (selectedDate != null && !selectedDate.equals(date)) {
						presenter.getTicketManager().setOneWayDeptDate(date);
						selectedDate = date;
					}
				}
				// When the flag is set, the tapped day becomes selected and tickets reload even if
				// the day did not change; the flag is set true again after every tap.
				if (reloadOnDateClick) {
					selectedDate = date;
					loadTickets();
				}
				reloadOnDateClick = true;
			}
		});
	}

	/**
	 * Looks up all layout views once; the fields set here are used by every later method, so this
	 * runs before any list set-up.
	 */
	private void initViews() {
		bottomFilterLayout = findViewById(R.id.ll_bottom_filter);
		ticketListLayout = findViewById(R.id.ll_ticket_list);
		noDataLayout = findViewById(R.id.ll_ticket_no_data);
		noTicketText = findViewById(R.id.tv_no_ticket);
		topCalendarView = findViewById(R.id.rv_top_calendar);
		ticketListView = findViewById(R.id.rv_ticket_list);
		totalNoticeText = findViewById(R.id.tv_total_notice);
		noDataText = findViewById(R.id.tv_no_data);
		bottomFilterView = findViewById(R.id.rv_bottom_filter);

		LinearLayout allDateLayout = findViewById(R.id.ll_all_date);
		allDateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A round trip's departure leg opens the picker with type 0 and a JSON range from
				// now to 12 months ahead. Every other case uses type 1 with no range data.
				String data = null;
				int type = 1;
				Calendar calendar = Calendar.getInstance();
				if (isRoundTrip) {
					if (isOutbound) {
						type = 0;
						calendar.add(Calendar.MONTH, 12);
						DatePickData range = new DatePickData("range", new Date(), calendar.getTime());
						data = CalendarUtils.getJsonConverter().getAdapter(DatePickData.class).toJson(range);
					} else {
						type = 1;
					}
				} else {
					type = 1;
				}
				Intent intent = new Intent(TicketResultListActivity.this, CalendarPickActivity.class);
				intent.putExtra("date_pick_type", type);
				intent.putExtra("lastActivity", "TicketResultListActivity");
				intent.putExtra("date_pick_data", data);
				// For the return leg the picker starts at the stored departure date, defaults to
				// the stored return date and is flagged as a return pick.
				if (isRoundTrip && !isOutbound) {
					intent.putExtra("date_pick_start_date", CalendarUtils.parseDate(presenter.getTicketManager().getDeptDate()));
					intent.putExtra("date_pick_default_date", CalendarUtils.parseDate(presenter.getTicketManager().getReturnDate()));
					intent.putExtra("isReturn", true);
				}
				if (!isRoundTrip) {
					intent.putExtra("isSinglePass", true);
				} else {
					intent.putExtra("isSinglePass", false);
				}
				// The reply is handled in onActivityResult under this same request code.
				startActivityForResult(intent, 1911);
			}
		});
	}

	/**
	 * Builds 366 days with a placeholder price and highlights the one equal to selectedDate. For
	 * the return leg of a round trip the strip starts at the departure date instead of today.
	 */
	private void fillCalendarDates() {
		calendarItems.clear();
		Calendar today = Calendar.getInstance();
		if (isRoundTrip) {
			if (!isOutbound) {
				today.setTime(CalendarUtils.parseDate(presenter.getTicketManager().getDeptDate()));
			}
		}
		int startDay = today.get(Calendar.DATE);
		int selectedPosition = -1;
		// Only the day of month is advanced, and the lenient Calendar rolls overflow into later
		// months: starting on day 15 of a 31-day month, i = 32 becomes day 1 of the next month,
		// and i = 380 ends the run 365 days after the start.
		for (int i = startDay; i <= startDay + 365; i++) {
			Calendar c = Calendar.getInstance();
			c.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), i);
			// A holiday shows its name, or the weekday text if the name is empty; other days show
			// the weekday text.
			TopCalendarItem calendarItem = new TopCalendarItem(CalendarUtils.getDisplayDate(c.getTime()),
					HolidayHelper.getInstance().isHoliday(c) ? !TextUtils.isEmpty(HolidayHelper.getInstance().getHolidayName(c)) ? HolidayHelper.getInstance().getHolidayName(c) :
							CalendarUtils.getWeekText(c.getTime()) :
							CalendarUtils.getWeekText(c.getTime()),"¥--", c.getTime());
			calendarItems.add(calendarItem);
			if (CalendarUtils.formatDate(c.getTime()).equals(selectedDate)) {
				selectedPosition = calendarItems.indexOf(calendarItem);
			}
		}
		// The adapter is null on the first run if the lists are not set up yet; once it exists, it
		// is told about the new items and scrolled to the selection.
		if (topCalendarAdapter != null) {
			if (selectedPosition != -1) {
				topCalendarAdapter.setSelectedPosition(selectedPosition);
			}
			topCalendarAdapter.notifyDataSetChanged();
			topCalendarView.scrollToPosition(selectedPosition);
		}
	}

	/**
	 * Rebuilds the strip with prices from the server list, keyed by flight date. A day's label
	 * becomes the yuan sign plus the price only when that date is a key and its price is not
	 * empty; otherwise it shows the placeholder. A date only matches when the server string equals
	 * CalendarUtils.formatDate output for that day.
	 */
	private void fillCalendarPrices(List<S2cCalendarPrice.CalenderPrice> calendarPriceList) {
		if (calendarPrices == null) {
			calendarPrices = new HashMap<>();
		} else {
			calendarPrices.clear();
		}
		if (calendarPriceList != null) {
			for (int i = 0; i < calendarPriceList.size(); i++) {
				String str = calendarPriceList.get(i).getFlightDate();
				calendarPrices.put(str, calendarPriceList.get(i).getPrice());
			}
		}
		Calendar today = Calendar.getInstance();
		if (isRoundTrip) {
			if (!isOutbound) {
				today.setTime(CalendarUtils.parseDate(presenter.getTicketManager().getDeptDate()));
			}
		}
		int startDay = today.get(Calendar.DATE);
		// The items are rebuilt rather than updated, so the selected position is not touched here;
		// showCalendarPrice re-syncs it after a non-empty price list.
		calendarItems.clear();
		for (int i = startDay; i <= startDay + 365; i++) {
			Calendar c = Calendar.getInstance();
			c.setTime(new Date());
			c.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), i);
			TopCalendarItem calendarItem = new TopCalendarItem(CalendarUtils.getDisplayDate(c.getTime()),
					HolidayHelper.getInstance().isHoliday(c) ? !TextUtils.isEmpty(HolidayHelper.getInstance().getHolidayName(c)) ? HolidayHelper.getInstance().getHolidayName(c) :
							CalendarUtils.getWeekText(c.getTime()) : CalendarUtils.getWeekText(c.getTime()),
					calendarPrices.containsKey(CalendarUtils.formatDate(c.getTime())) ? TextUtils.isEmpty(calendarPrices.get(CalendarUtils.formatDate(c.getTime()))) ? "¥--" :
							"¥" + calendarPrices.get(CalendarUtils.formatDate(c.getTime())) : "¥--", c.getTime());
			calendarItems.add(calendarItem);
		}
		if (topCalendarAdapter != null) {
			topCalendarAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * Shows the list for a one-way search or the departure leg, with the title in
	 * departure-to-destination order.
	 */
	private void showResultView() {
		syncSelectedDate();
		if (isRoundTrip) {
			titleBar.setBackText("去程");
		}
		titleBar.setDeptTv(deptCityName);
		titleBar.setDestTv(destCityName);
		ticketSearchAdapter.setNewData(flightList);
		noDataLayout.setVisibility(View.GONE);
		ticketListLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Same as showResultView but for the return leg, so the title bar swaps the two city names.
	 */
	private void showReturnResultView() {
		syncSelectedDate();
		titleBar.setDeptTv(destCityName);
		titleBar.setDestTv(deptCityName);
		ticketSearchAdapter.setNewData(flightList);
		noDataLayout.setVisibility(View.GONE);
		ticketListLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Copies the ticket manager's date for the current leg into selectedDate, then highlights the
	 * matching strip item. scrollToPositionWithOffset with offset 0 puts that item at the start of
	 * the strip. selectedDate must be set before this runs, since it is dereferenced first.
	 */
	private void syncSelectedDate() {
		if (isRoundTrip) {
			if (isOutbound) {
				if (!selectedDate.equals(presenter.getTicketManager().getDeptDate())) {
					selectedDate = presenter.getTicketManager().getDeptDate();
				}
			} else {
				if (!selectedDate.equals(presenter.getTicketManager().getReturnDate())) {
					selectedDate = presenter.getTicketManager().getReturnDate();
				}
			}
		} else {
			if (!selectedDate.equals(presenter.getTicketManager().getOneWayDeptDate())) {
				selectedDate = presenter.getTicketManager().getOneWayDeptDate();
			}
		}
		if (topCalendarAdapter != null) {
			int calendarPosition = -1;
			for (int i = 0; i < calendarItems.size(); i++) {
				if (CalendarUtils.formatDate(calendarItems.get(i).getTime()).equals(selectedDate)) {
					calendarPosition = i;
					break;
				}
			}
			// The adapter is only redrawn when the highlight actually moves.
			if (calendarPosition != -1 && topCalendarAdapter.getSelectedPosition() != calendarPosition) {
				topCalendarAdapter.setSelectedPosition(calendarPosition);
				topCalendarAdapter.notifyDataSetChanged();
			}
			topCalendarView.scrollToPosition(calendarPosition);
			LinearLayoutManagerWrapper linearLayoutManagerWrapper =
					((LinearLayoutManagerWrapper) topCalendarView.getLayoutManager());
			linearLayoutManagerWrapper.scrollToPositionWithOffset(calendarPosition, 0);
			linearLayoutManagerWrapper.setStackFromEnd(true);
		}
	}

	private boolean reloadOnDateClick = true;

	/**
	 * Whatever the result code, a return from the date picker re-reads the stored date for this
	 * leg and searches again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1911) {
			syncSelectedDate();
			loadTickets();
		}
	}

	/**
	 * Hides both the list and the no-data view while the presenter searches the current leg; a
	 * later view callback shows one of them again.
	 */
	private void loadTickets() {
		ticketListLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
		if (isOutbound) {
			presenter.searchDepartureTickets();
		} else {
			presenter.searchReturnTickets();
		}
	}

	/**
	 * On a round trip's return leg, back goes to the departure leg and restores the presenter's
	 * cached departure list and filters without a new search. Otherwise it clears both chosen
	 * flights, sets RESULT_OK and closes the screen.
	 */
	private void handleBack() {
		if (isRoundTrip && !isOutbound) {
			isOutbound = true;
			presenter.setFilterSelected(true);
			flightList = presenter.getMultFlightTickets(true);
			showResultView();
			presenter.setFilterState(true, false);
			presenter.resetFilterDesc();
		} else {
			setResult(RESULT_OK, new Intent(this, TicketReservationActivity.class));
			presenter.getTicketManager().setDepartureFlight(null);
			presenter.getTicketManager().setReturnFlight(null);
			finish();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-up of back is consumed, so the system back action is replaced by
		// handleBack; every other event passes through.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
			handleBack();
			return true;
		} else{
			return super.dispatchKeyEvent(event);
		}
	}

	@Subscribe
	public void receiveClearTask(TicketClearStackEvent event){
		if (event.getClassNameList().contains(this.getClass().getSimpleName())) {
			finish();
		}
	}

	public String getPageId() {
		return "111002";
	}

	@Override
	public void showTickets(List<MultFlightTicketInfoNew> flights, String totalNotice, String noTicket) {
		if (context == null) {
			return;
		}
		presenter.setFilterSelected(isOutbound);
		if (noTicket != null) {
			noTicketText.setText(noTicket);
		}
		flightList = flights;
		if (!TextUtils.isEmpty(totalNotice)) {
			totalNoticeText.setText(totalNotice);
			totalNoticeText.setVisibility(View.VISIBLE);
		} else {
			totalNoticeText.setVisibility(View.GONE);
		}
		if (flights == null || flights.isEmpty()) {
			if (ticketSearchAdapter != null) {
				ticketSearchAdapter.setNewData(null);
			}
			noDataLayout.setVisibility(View.VISIBLE);
			ticketListLayout.setVisibility(View.GONE);
			bottomFilterLayout.setVisibility(View.GONE);
		} else {
			if (isRoundTrip) {
				if (isOutbound) {
					showResultView();
				} else {
					showReturnResultView();
				}
			} else {
				presenter.getTicketManager().setReturnFlight(null);
				showResultView();
			}
		}
	}

	@Override
	public void showCalendarPrice(S2cCalendarPrice price) {
		if (context == null) {
			return;
		}
		if (price == null || price.getCalenderPriceList() == null || price.getCalenderPriceList().isEmpty()) {
			fillCalendarPrices(null);

			fillCalendarPrices(null);
		} else {
			fillCalendarPrices(price.getCalenderPriceList());
			syncSelectedDate();
		}

	}


	@Override
	public void showBottomFilter() {
		if (context == null) {
			return;
		}
		initBottomFilter();
	}

	@Override
	public void hideBottomFilter() {
		if (context == null) {
			return;
		}
		bottomFilterLayout.setVisibility(View.GONE);
	}

	@Override
	public Context getViewContext() {
		return context;
	}

	@Override
	public void showNoData(String noDataDesc, String noTicketDesc) {
		if (context == null) {
			return;
		}
		noDataLayout.setVisibility(View.VISIBLE);
		ticketListLayout.setVisibility(View.GONE);
		bottomFilterLayout.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(noDataDesc)) {
			noDataText.setText(noDataDesc);
		}
		if (!TextUtils.isEmpty(noTicketDesc)) {
			noTicketText.setText(noTicketDesc);
		}
	}

	@Override
	public void showNoDataLayout() {
		noDataLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void showLoading() {
		if (context == null) {
			return;
		}
		SysProgress.showProgress(this, false, "数据加载中...", null, 0);
	}

	@Override
	public void hideLoading() {
		if (context == null) {
			return;
		}
		SysProgress.closeProgress();
	}

	@Override
	public void resetToDeparture() {
		if (context == null) {
			return;
		}
		if (isRoundTrip) {
			titleBar.setBackText("去程");
			isOutbound = true;
			presenter.getTicketManager().setDepartureFlight(null);
		}
	}

	@Override
	public void showFilteredTickets(List<MultFlightTicketInfoNew> flights) {
		if (context == null) {
			return;
		}
		if (flights == null || flights.isEmpty()) {
			noDataLayout.setVisibility(View.VISIBLE);
			ticketListLayout.setVisibility(View.GONE);
		} else {
			noDataLayout.setVisibility(View.GONE);
			ticketListLayout.setVisibility(View.VISIBLE);
		}
		ticketSearchAdapter.setNewData(flights);
		bottomFilterAdapter.setOverseas(isOutbound);
		bottomFilterAdapter.setNewData(presenter.getFilterEntities(isOutbound));
	}

	@Override
	protected void onDestroy() {
		// The subscriber is removed here, and the presenter's filter time is reset.
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		presenter.resetFilterTime();
	}
}
