/*
 * Shows the details of one domestic flight, taken from an S2cSearchTkSub passed in the intent
 * extras under "data". onCreate sets up the title bar and, only when that result is present,
 * parses its flight date, builds the toolbar and fills a list header with flight, airport,
 * aircraft, distance, fee and check-in values above a list of cabins. When the stop field is
 * anything other than "0", it also requests stop details over the network and hands the reply to
 * StopSearchCallback. The row and toolbar listeners each receive this activity, so they share its
 * package-visible searchResult and the package-private methods below.
 */
package com.norsabex.android.msky.journey.ticketbooking;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cCabinInfo;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.DateUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.ToolBardetail;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.business.AirportBusinessNavigator;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketbooking.adapter.CabinInfoAdapter;
import com.norsabex.android.msky.journey.ticketbooking.c2s.C2sSearchStop;
import com.norsabex.android.msky.journey.ticketbooking.s2c.S2cSearchStop;

import java.util.Date;

import app.permission.PermissionChecker;

/**
 * 国内机票详情页
 * 
 */
public class TicketInfoAcitivyCivil extends AbstractActivity {

    private ToolBardetail toolBar;

    private Date flyDate;
    private String emptyText = "";
    private String requestDate;
    private RelativeLayout topLayout;
    private RelativeLayout blowLayout;
    private RelativeLayout typeLayout;

    private LinearLayout headerView;

    private CommonTitleBar titleBar;
    TicketInfoAcitivyCivil activity;
    S2cSearchTkSub searchResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("TicketDetailActivity", "onCreate()");
        // Kept as a field so bindFlightInfo can use it as the context for inflating the header and
        // for the cabin adapter.
        activity = this;
        setContentView(R.layout.ticket_info_civil);
        initTitleBar();
        Bundle bundle = getIntent().getExtras();
        requestDate = bundle.getString("request_date");
        // When this is null, only the title bar is set up and the screen shows no flight data.
        searchResult = (S2cSearchTkSub) bundle.getSerializable("data");
        if (searchResult != null) {
            // Parsed before loadStopInfo, which formats this Date back into the request, so this
            // step must come first.
            flyDate = DateUtils.parseDate(searchResult.getPflydate());
            // Writes the flight date into the departure-date field of the same shared object
            // before any view or listener is built from it.
            searchResult.setDeptFlightDate(searchResult.getPflydate());
            initToolBar();
            bindFlightInfo();
            // Only an exact "0" skips the lookup, so a null stop value still triggers a stop
            // request.
            if (!("0".equals(searchResult.getStop())))
                loadStopInfo();
        }
    }

    private void loadStopInfo() {
        C2sSearchStop cStop = new C2sSearchStop();
        // The date goes through DateUtils twice, parsed in onCreate and formatted here, so the
        // request carries the formatted form rather than the raw string.
        cStop.setFlydate(DateUtils.formatDate(flyDate.getTime()));
        cStop.setFlyno(searchResult.getPflynum());
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new StopSearchCallback(this));
        // The reply is parsed as S2cSearchStop and delivered to StopSearchCallback, which holds
        // this activity.
        wrapper.request(S2cSearchStop.class, "200135", true, cStop);
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.messageinfo_title));
    }

    /**
     * 点航空公司详情
     */
    final void openAirCorpDetail() {
        // The carrier prefix is used both as the logo key and to look up the display name in the
        // static airline data.
        String code = searchResult.getPaircorpperfix();
        AirlineLogoLoader.load(this, code, StaticDataAircorpAdapter.getAirCorpNameByCode(code));
    }

    /**
     * 保存机场城市代码并打开机场页面
     */
    final void saveHomeCityCode(String cityName) {
        // Stores the given city name under the "AirPortHomeCityCode" key before the airport page
        // opens.
        PreferenceStorage.put("AirPortHomeCityCode", cityName);
        AirportBusinessNavigator.openAirportPage(this);
    }

    private void initToolBar() {
        toolBar = (ToolBardetail) this.findViewById(R.id.ticket_info_toolbar);
        int[] drawable_icons;
        // With permission "111001" the toolbar has three icons (book, share, airport), and without
        // it two (book, airport). The titles are matched to the icons.
        if (PermissionChecker.hasPermission(this, "111001")) {
            drawable_icons = new int[] { R.drawable.ticket_info_book_selected,
                    R.drawable.flight_detail_share_selected, R.drawable.ticket_info_airport_selected };
        } else {
            drawable_icons = new int[] { R.drawable.ticket_info_book_selected,
                    R.drawable.ticket_info_airport_selected };
        }

        // With two icons, only the first and last titles are kept. For example, an array of [book,
        // share, airport] becomes [book, airport], which matches the two-icon layout only if the
        // array is ordered that way.
        String[] title = getResources().getStringArray(R.array.ticket_info);
        if (drawable_icons.length == 2) {
            title = new String[] { title[0], title[title.length - 1] };
        }
        toolBar.setView(drawable_icons, title);

        ToolbarItemClickListener tlistener = new ToolbarItemClickListener(this);
        toolBar.setOnItemClickListener(tlistener);

    }

    private void bindFlightInfo() {
        ListView lv = (ListView) findViewById(R.id.cabinList);
        // Inflated without a parent and added as a list header, so it scrolls above the cabin
        // rows.
        headerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ticket_info_civil_list_top, null);
        topLayout = (RelativeLayout) headerView.findViewById(R.id.ll_top);
        blowLayout = (RelativeLayout) headerView.findViewById(R.id.ll_blow);
        typeLayout = (RelativeLayout) headerView.findViewById(R.id.ll_type);

        topLayout.setOnClickListener(new TopRowClickListener(this));
        blowLayout.setOnClickListener(new BlowRowClickListener(this));
        typeLayout.setOnClickListener(new TypeRowClickListener(this));

        headerView.setBackgroundColor(Color.WHITE);
        lv.addHeaderView(headerView);

        // A null cabin array is replaced with an empty one on the shared result, so the adapter
        // always gets an array and the list shows only the header.
        if (searchResult.getPcabinInfos() == null) {
            searchResult.setPcabinInfos(new S2cCabinInfo[0]);
        }
        CabinInfoAdapter adapter = new CabinInfoAdapter(activity, searchResult.getPcabinInfos());
        lv.setAdapter(adapter);

        // ---------------绑定航班数据
        ImageView iv = (ImageView) headerView.findViewById(R.id.iv_flight_logo);
        AirlineLogoLoader.load(iv, searchResult.getPaircorpperfix());

        String airCorp = searchResult.getPaircorp();
        // An empty carrier name is replaced and also written back to searchResult, so later
        // readers of the object see the same value as the header.
        if (StringUtils.isEmpty(airCorp)) {
            airCorp = emptyText;
            searchResult.setPaircorp(emptyText);
        }
        TextView tv = (TextView) headerView.findViewById(R.id.tv_flight_num);
        // Builds text such as " carrierName flightNo", with leading spaces separating it from the
        // logo.
        tv.setText(" " + airCorp + " " + searchResult.getPflynum());

        TextView tv_flight_date = (TextView) headerView.findViewById(R.id.tv_flight_date);
        tv_flight_date.setText(searchResult.getPflydate());

        TextView tv_start_time = (TextView) headerView.findViewById(R.id.tv_start_time);
        tv_start_time.setText(searchResult.getPbegtime());

        TextView tv_start_airport = (TextView) headerView.findViewById(R.id.tv_start_airport);
        String startTerm = searchResult.getPbegairport();
        // The terminal is appended only when it is non-empty and not the "--" placeholder. For
        // example, airport "ABC" with terminal "T2" shows "ABC T2", and with "--" shows "ABC".
        if (!StringUtils.isEmpty(searchResult.getPbegterm()) && !"--".equals(searchResult.getPbegterm()))
            startTerm += " " + searchResult.getPbegterm();
        tv_start_airport.setText(startTerm);

        TextView tv_arrive_time = (TextView) headerView.findViewById(R.id.tv_arrive_time);
        tv_arrive_time.setText(searchResult.getPendtime());

        TextView tv_arrive_airport = (TextView) headerView.findViewById(R.id.tv_arrive_airport);
        String endTerm = searchResult.getPendairport();
        if (!StringUtils.isEmpty(searchResult.getPendterm()) && !"--".equals(searchResult.getPendterm()))
            endTerm += " " + searchResult.getPendterm();
        tv_arrive_airport.setText(endTerm);

        TextView tv_plane_type = (TextView) headerView.findViewById(R.id.tv_plane_type);
        tv_plane_type.setText("机型 " + searchResult.getPflytype());

        TextView tv_mile_time = (TextView) headerView.findViewById(R.id.tv_mile_time);
        TextView tv_mile = (TextView) headerView.findViewById(R.id.tv_mile);
        // Distance gets the kilometre suffix, while flight time is shown as received.
        tv_mile.setText(searchResult.getPflykilo() + "公里");
        tv_mile_time.setText(searchResult.getPflytime());

        TextView tv_acfee = (TextView) headerView.findViewById(R.id.tv_acfee);
        TextView tv_oil = (TextView) headerView.findViewById(R.id.tv_oil);
        // Both values are shown as raw strings from the result, with no formatting.
        tv_acfee.setText(searchResult.getPcn());
        tv_oil.setText(searchResult.getPyq());
        TextView tv_checkin = (TextView) headerView.findViewById(R.id.tv_checkin);
        // The boolean is mapped to 可以 when true and 不可 when false.
        boolean canCheck = searchResult.isPcanCheckin2();
        if (canCheck) {
            tv_checkin.setText("可以");
        } else {
            tv_checkin.setText("不可");
        }
    }

}
