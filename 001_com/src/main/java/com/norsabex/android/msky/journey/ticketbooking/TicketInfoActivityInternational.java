/*
 * Shows the details of one international route, taken from an S2cRouteInfoBean passed in the
 * intent extras under "data". onCreate sets up the title bar and toolbar, then initLegViews
 * inflates one view per leg into a vertical header. When there is more than one leg, it adds
 * numbered tabs and starts the cabin list on the first leg. Row, tab, toolbar and dialog listeners
 * receive this activity, and some also receive lists built here, sharing routeInfo, cabinAdapter
 * and currentLeg through package-visible fields. showTelDialog and showAirlineDialog each remove
 * duplicate per-leg data into parallel lists whose indexes match the items shown in the dialog.
 */
package com.norsabex.android.msky.journey.ticketbooking;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.ToolBardetail;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.business.AirportBusinessNavigator;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketbooking.adapter.InternationalCabinAdapter;
import com.norsabex.android.msky.journey.ticketbooking.s2c.S2cLegInfoBean;
import com.norsabex.android.msky.journey.ticketbooking.s2c.S2cRouteInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.permission.PermissionChecker;

/**
 * 国际线机票详情页
 */
public class TicketInfoActivityInternational extends AbstractActivity {

    String requestDate;
    S2cRouteInfoBean routeInfo;
    /**
     * Holds this activity and serves as the context for the inflater and the cabin adapter.
     */
    Context context;

    private ToolBardetail toolBar;
    private LinearLayout rootLayout;

    private ListView listView;

    InternationalCabinAdapter cabinAdapter;

    private String goCityName;
    private String fromCityName;

    private CommonTitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("TicketDetailActivity", "onCreate()");
        this.context = this;
        setContentView(R.layout.ticket_info_internatioinal);
        Bundle bundle = getIntent().getExtras();
        // Without extras, every field stays null, and initLegViews returns before adding a header
        // or adapter.
        if (bundle != null) {
            requestDate = bundle.getString("requestDate");
            routeInfo = (S2cRouteInfoBean) bundle.getSerializable("data");
            fromCityName = bundle.getString("fromCityName");
            goCityName = bundle.getString("goCityName");
        }

        // The title bar and toolbar are set up even when there is no route data. Only the leg
        // views depend on routeInfo.
        initTitleBar();
        initToolBar();
        initLegViews();
    }

    /**
     * 保存机场城市代码并打开机场页面
     */
    final void saveHomeCityCode(String cityName) {
        PreferenceStorage.put("AirPortHomeCityCode", cityName);
        AirportBusinessNavigator.openAirportPage(this);
    }

    /**
     * Holds one inflated view per leg, with the same index as the leg list.
     */
    private LinearLayout[] legViews;

    private void initLegViews() {
        listView = (ListView) findViewById(R.id.cabinList);

        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Both early returns leave the list with no header and no adapter.
        if (routeInfo == null)
            return;
        List<S2cLegInfoBean> legInfoList = routeInfo.getLegInfos();
        if (legInfoList == null)
            return;
        int len = legInfoList.size();
        legViews = new LinearLayout[len];
        for (int i = 0; i < len; i++) {
            // Assigned to the field rather than a local variable, so after the loop currentLeg
            // refers to the last leg.
            currentLeg = legInfoList.get(i);
            legViews[i] = (LinearLayout) inflater.inflate(R.layout.ticket_info_leg_international, null);
            final LinearLayout legView = legViews[i];

            RelativeLayout topLayout = (RelativeLayout) legView.findViewById(R.id.ll_top);
            // Each row's tag carries its own leg's value, so one listener type can serve every leg
            // and still tell which airport or aircraft was tapped.
            topLayout.setTag(currentLeg.getDepartureAirport());

            RelativeLayout blowLayout = (RelativeLayout) legView.findViewById(R.id.ll_blow);
            blowLayout.setTag(currentLeg.getArrivalAirport());

            RelativeLayout typeLayout = (RelativeLayout) legView.findViewById(R.id.ll_type);
            // The tag becomes the first three characters of the aircraft plus the airline. For
            // example, aircraft "A330-300" with airline "XX" gives "A33 XX". Shorter or empty
            // aircraft values use the airline alone.
            if (!TextUtils.isEmpty(currentLeg.getAircraft()) && currentLeg.getAircraft().length() >= 3) {
                typeLayout.setTag(currentLeg.getAircraft().substring(0, 3) + " "
                        + currentLeg.getAirline().toString());
            } else {
                typeLayout.setTag(currentLeg.getAirline().toString());
            }

            // 始发机场事件
            topLayout.setOnClickListener(new DepartureRowClickListener(this));

            // 到达机场事件
            blowLayout.setOnClickListener(new ArrivalRowClickListener(this));

            // 机型事件
            typeLayout.setOnClickListener(new AircraftRowClickListener(this));

            // ---------------绑定航班数据
            ImageView iv = (ImageView) legView.findViewById(R.id.iv_flight_logo);
            AirlineLogoLoader.load(iv, currentLeg.getAirline());

            TextView tv = (TextView) legView.findViewById(R.id.tv_flight_num);
            tv.setText(" " + currentLeg.getAirLineShortName() + " " + currentLeg.getFlightNo());

            TextView tv_flight_date = (TextView) legView.findViewById(R.id.tv_flight_date);
            tv_flight_date.setText(currentLeg.getFlightDate());

            TextView tv_start_time = (TextView) legView.findViewById(R.id.tv_start_time);
            tv_start_time.setText(currentLeg.getDepartureTime());

            TextView tv_start_airport = (TextView) legView.findViewById(R.id.tv_start_airport);
            // Shows the resolved city name, falls back to the raw airport code when none resolves,
            // then appends the terminal unless it is empty or "--".
            String start_airport = AirportCityResolver.resolveCityName(currentLeg.getDepartureAirport());
            if (StringUtils.isEmpty(start_airport)) {
                start_airport = currentLeg.getDepartureAirport();
            }
            if (!StringUtils.isEmpty(currentLeg.getDepartureTerm())
                    && !"--".equals(currentLeg.getDepartureTerm())) {
                start_airport += " " + currentLeg.getDepartureTerm();
            }
            tv_start_airport.setText(start_airport);

            TextView tv_arrive_time = (TextView) legView.findViewById(R.id.tv_arrive_time);
            tv_arrive_time.setText(currentLeg.getArrivalTime());

            TextView tv_arrive_airport = (TextView) legView.findViewById(R.id.tv_arrive_airport);
            String arrive_airport = AirportCityResolver.resolveCityName(currentLeg.getArrivalAirport());
            if (StringUtils.isEmpty(arrive_airport)) {
                arrive_airport = currentLeg.getArrivalAirport();
            }
            if (!StringUtils.isEmpty(currentLeg.getArrivalTerm())
                    && !"--".equals(currentLeg.getArrivalTerm())) {
                arrive_airport += " " + currentLeg.getArrivalTerm();
            }
            tv_arrive_airport.setText(arrive_airport);

            TextView tv_mile_time = (TextView) legView.findViewById(R.id.tv_mile_time);
            TextView tv_mile = (TextView) legView.findViewById(R.id.tv_mile);
            // An empty distance shows "--". Otherwise the kilometre suffix is added, so "900"
            // shows "900公里".
            if (TextUtils.isEmpty(currentLeg.getDistance()))
                tv_mile.setText("--");
            else
                tv_mile.setText(currentLeg.getDistance() + "公里");

            // Zero elapsed time shows "--". Otherwise the hour suffix is added, so 12 shows
            // "12小时".
            if (currentLeg.getElapsedTime() == 0)
                tv_mile_time.setText("--");
            else
                tv_mile_time.setText(currentLeg.getElapsedTime() + "小时");

            TextView tv_plane_type = (TextView) legView.findViewById(R.id.tv_plane_type);
            tv_plane_type.setText("机型 " + currentLeg.getAircraft());

            TextView tv_meal = (TextView) legView.findViewById(R.id.tv_meal);
            tv_meal.setText(currentLeg.getMeal());

            // Every leg view is added to the header, stacked in leg order.
            rootLayout.addView(legView);
        }

        LinearLayout tabContainerView = new LinearLayout(this);
        // 添加页签
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 20, 0, 10);
        tabContainerView.setLayoutParams(lp);
        tabContainerView.setGravity(Gravity.CENTER);
        tabContainerView.setPadding(5, 5, 5, 0);
        int size = legInfoList.size();
        final List<LinearLayout> views = new ArrayList<LinearLayout>();
        // A single-leg route gets no tabs. With more legs, one tab is built per leg.
        if (size != 1) {
            for (int i = 0; i < size; i++) {
                LinearLayout view = (LinearLayout) View.inflate(this, R.layout.tk_tab_view, null);
                // The tab's tag is its leg index. Every tab gets a listener holding the same leg
                // list and the same views list, which is filled completely before any tap can
                // happen.
                view.setTag(i);
                TextView tv = (TextView) view.findViewById(R.id.tv_content);
                // The label is 1-based, so index 1 shows "第2程".
                tv.setText("  " + "第" + (i + 1) + "程" + "  ");
                view.setOnClickListener(new LegTabClickListener(this, legInfoList, views));
                views.add(view);
                tabContainerView.addView(view);
            }
            // Only the first tab's underline starts visible, matching the cabin list, which starts
            // on leg 0.
            views.get(0).findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            rootLayout.addView(tabContainerView);
        }

        listView.addHeaderView(rootLayout);

        // The cabin adapter always starts with the first leg's cabins. It is kept in a
        // package-visible field.
        cabinAdapter = new InternationalCabinAdapter(context, legInfoList.get(0).getCabinInfos());
        listView.setAdapter(cabinAdapter);
    }

    S2cLegInfoBean currentLeg;

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.messageinfo_title));
    }

    private void initToolBar() {
        toolBar = (ToolBardetail) this.findViewById(R.id.ticket_info_toolbar1);
        int[] drawable_icons;
        // With permission "111001" the toolbar gets a share icon between book and airport.
        // Otherwise only two icons are used, with their two titles.
        if (PermissionChecker.hasPermission(this, "111001")) {
            drawable_icons = new int[] { R.drawable.ticket_info_book_selected,
                    R.drawable.flight_detail_share_selected, R.drawable.ticket_info_airport_selected };
        } else {
            drawable_icons = new int[] { R.drawable.ticket_info_book_selected,
                    R.drawable.ticket_info_airport_selected };
        }

        // Two icons select the ticket_info1 title array, and three select ticket_info.
        String[] title = getResources().getStringArray(drawable_icons.length == 2 ? R.array.ticket_info1 : R.array.ticket_info);
        toolBar.setView(drawable_icons, title);

        InternationalToolbarItemClickListener tlistener = new InternationalToolbarItemClickListener(this);
        toolBar.setOnItemClickListener(tlistener);
    }

    /**
     * 拨打电话弹出的对话框
     */
    final void showTelDialog() {
        // The two lists grow together, so index i in each refers to the same leg. Legs with an
        // empty phone number are skipped, and a phone number already listed is not added again,
        // along with its airline.
        List<String> telphone_list = new ArrayList<String>();
        List<String> airCorp_list = new ArrayList<String>();
        for (int i = 0; i < routeInfo.getLegInfos().size(); i++) {
            S2cLegInfoBean legInfo = routeInfo.getLegInfos().get(i);
            if (!StringUtils.isEmpty(legInfo.getTel())) {
                if (!telphone_list.contains(legInfo.getTel())) {
                    telphone_list.add(legInfo.getTel());
                    // Uses the airline's short name for the label, or the airline code when the
                    // short name is empty.
                    if (StringUtils.isEmpty(legInfo.getAirLineShortName())) {
                        airCorp_list.add(legInfo.getAirline());
                    } else {
                        airCorp_list.add(legInfo.getAirLineShortName());
                    }
                }
            }
        }
        // When no leg has a phone number, a toast is shown instead of a dialog.
        if (telphone_list.size() == 0) {
            Toast.makeText(context, "抱歉，暂时没有订票电话！", Toast.LENGTH_SHORT).show();
        } else {
            String[] tels = new String[airCorp_list.size()];
            for (int i = 0; i < airCorp_list.size(); i++) {
                // Each item reads as "airline  phone". For example, two legs sharing one number
                // produce a single entry.
                tels[i] = airCorp_list.get(i) + "  " + telphone_list.get(i);
            }
            List<String> items = Arrays.asList(tels);

            // The listener receives the phone list, so the index of the tapped item selects the
            // matching number.
            DialogUtil2.showListDialog(this, items, new PhoneSelectListener(this, telphone_list));
        }
    }

    /**
     * 选择航司的对话框
     */
    final void showAirlineDialog() {
        // Removes duplicate legs by airline code. The name list stays aligned with the code list
        // and uses the short name when present, otherwise the code.
        List<String> airline_code_list = new ArrayList<String>();
        List<String> airline_name_list = new ArrayList<String>();
        for (int i = 0; i < routeInfo.getLegInfos().size(); i++) {
            S2cLegInfoBean legInfo = routeInfo.getLegInfos().get(i);
            if (!airline_code_list.contains(legInfo.getAirline())) {
                airline_code_list.add(legInfo.getAirline());
                if (StringUtils.isEmpty(legInfo.getAirLineShortName())) {
                    airline_name_list.add(legInfo.getAirline());
                } else {
                    airline_name_list.add(legInfo.getAirLineShortName());
                }
            }
        }
        // One distinct airline opens its detail directly, several show a chooser, and no legs at
        // all do nothing.
        if (airline_code_list.size() == 1) {
            String code = airline_code_list.get(0);
            String name = airline_name_list.get(0);
            openAirCorpDetail(code);
        } else if (airline_code_list.size() > 1) {
            String[] tels = new String[airline_name_list.size()];
            airline_name_list.toArray(tels);

            final List<String> decodeAirCorpLists = airline_code_list;
            // Dialog items are names, while the listener gets the code list at the same indexes,
            // so a choice maps back to its airline code.
            AlertDialog dia = new AlertDialog.Builder(this).setItems(tels, new AirlineSelectListener(this,
                    decodeAirCorpLists)).create();
            dia.show();
        }
    }

    /**
     * 打开航司详情
     */
    final void openAirCorpDetail(String code) {
        // Looks up the display name for the code in the static airline data and passes both, with
        // this activity, to AirlineLogoLoader.
        AirlineLogoLoader.load(this, code, StaticDataAircorpAdapter.getAirCorpNameByCode(code));
    }
}
