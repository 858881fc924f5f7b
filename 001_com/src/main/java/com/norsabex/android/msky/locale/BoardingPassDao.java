package com.norsabex.android.msky.locale;

import android.content.Context;
import android.text.TextUtils;

import com.braranor.android.lib.common.entity.TravelFilter;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.norsabex.android.msky.data.PassbookBean;
import com.norsabex.android.umehttp.f.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.hx.msky.mob.p1.s2c.data.S2cTravel;
import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

/**
 * The older screens' access to the trips and boarding passes kept on the phone. They live in the
 * program's trip and passbook tables ({@link SqliteActivityAdapter}); this hands them over in the
 * older screens' bean classes (same fields). Planned trips are those of location 1, completed
 * trips the others; only visible trips are listed.
 */
public class BoardingPassDao {

    /** Time stamp of the newest trip change the phone holds (the trip list request sends it). */
    public static final String TRAVEL_TIMESTAMP_KEY = PreferenceData.HISTORY_TRAVEL_TIME_STAMP;

    private static final int VISIBLE = 1;
    private static final int PAGE_SIZE = 10;

    private static BoardingPassDao instance;

    public static synchronized BoardingPassDao getInstance(Context context) {
        if (instance == null) {
            instance = new BoardingPassDao();
        }
        return instance;
    }

    private SqliteActivityAdapter store() {
        return SqliteActivityAdapter.getInstance();
    }

    /** The planned trips (location 1), latest departure first. */
    public S2cTravel getPlannedTravels() {
        return convert(store().getUnusedTravels(VISIBLE), -1);
    }

    /** One page (10 trips) of the completed trips from offset, latest departure first. */
    public S2cTravel getCompletedTravels(int offset) {
        return convert(store().getUsedTravels(offset, PAGE_SIZE, VISIBLE), -1);
    }

    public S2cTravel getPlannedTravelsByYear(String year) {
        return convert(store().getTravels(filter(year, ""), VISIBLE), 1);
    }

    public S2cTravel getCompletedTravelsByYear(String year) {
        return convert(store().getTravels(filter(year, ""), VISIBLE), 0);
    }

    public S2cTravel getPlannedTravelsByAirline(String airline) {
        return convert(store().getTravels(filter("", airline), VISIBLE), 1);
    }

    public S2cTravel getCompletedTravelsByAirline(String airline) {
        return convert(store().getTravels(filter("", airline), VISIBLE), 0);
    }

    /** All stored trips (planned and completed), as the year's trip list shows them. */
    public S2cTravel load() {
        return convert(store().getAllTravels(), -1);
    }

    /** The flight dates (yyyy-MM-dd) of all stored trips. */
    public List<String> getFlightDates() {
        List<String> dates = new ArrayList<String>();
        for (S2cTravelSub travel : convert(store().getAllTravels(), -1).getPtraveldata()) {
            if (!TextUtils.isEmpty(travel.getPflydate())) {
                dates.add(travel.getPflydate());
            }
        }
        return dates;
    }

    public long getTimestamp() {
        return PreferenceData.getMQLong(TRAVEL_TIMESTAMP_KEY, 0);
    }

    public void setTimestamp(long timestamp) {
        PreferenceData.putMQLong(TRAVEL_TIMESTAMP_KEY, timestamp);
    }

    /** The stored trip of this flight on this date, or null. */
    public S2cTravelSub findTravel(String flightNo, String date) {
        for (S2cTravelSub travel : convert(store().getTravels(date), -1).getPtraveldata()) {
            if (flightNo != null && flightNo.equalsIgnoreCase(travel.getPflynum())) {
                return travel;
            }
        }
        return null;
    }

    /** The stored trip of this ticket number and coupon, or null. */
    public S2cTravelSub findTravelSub(String ticketNo, String coupon) {
        for (S2cTravelSub travel : convert(store().getAllTravels(), -1).getPtraveldata()) {
            if (ticketNo != null && ticketNo.equals(travel.getPflytknum())
                    && (coupon == null || coupon.equals(travel.getPcoupon()))) {
                return travel;
            }
        }
        return null;
    }

    /** Whether a trip of this ticket number and coupon is stored. */
    public boolean hasTravel(String ticketNo, String coupon) {
        return findTravelSub(ticketNo, coupon) != null;
    }

    /** Stores the trips given (each replaces the stored trip of its pid, or is added). */
    public boolean updateTravel(S2cTravel travel) {
        return store().updateTravels(GsonUtil.fromJson(GsonUtil.toJson(travel),
                com.braranor.android.lib.common.s2c.S2cTravel.class));
    }

    /** As updateTravel (the trip screen stores a changed visibility with it). */
    public boolean saveTravel(S2cTravel travel) {
        return updateTravel(travel);
    }

    /** The boarding passes of this user. */
    public List<PassbookBean> getPassbooks(String username) {
        List<PassbookBean> passbooks = new ArrayList<PassbookBean>();
        for (com.braranor.android.lib.common.storage.adapter.PassbookBean stored : store().getPassbooks4Name(username)) {
            passbooks.add(GsonUtil.fromJson(GsonUtil.toJson(stored), PassbookBean.class));
        }
        return passbooks;
    }

    /** As getPassbooks (the home screen's name for it). */
    public List<PassbookBean> findBoardingPasses(String username) {
        return getPassbooks(username);
    }

    /** The boarding pass of this ticket, coupon and user, or null when none is stored. */
    public PassbookBean query(String ticketNo, String coupon, String username) {
        com.braranor.android.lib.common.storage.adapter.PassbookBean stored = store().searchPassbookBean(ticketNo, coupon,
                username);
        return stored == null ? null : GsonUtil.fromJson(GsonUtil.toJson(stored), PassbookBean.class);
    }

    /** The newest time stamp of this user's stored boarding passes (0 when none). */
    public long getLatestTimestamp(String username) {
        return store().getPassbookStamp(username);
    }

    private static TravelFilter filter(String year, String airline) {
        TravelFilter filter = new TravelFilter();
        filter.setYears(new ArrayList<String>(Collections.singletonList(year == null ? "" : year)));
        filter.setAirlines(new ArrayList<String>(Collections.singletonList(airline == null ? "" : airline)));
        return filter;
    }

    /**
     * The stored trips in the older bean class; location 1 keeps only planned trips, 0 only
     * completed ones, -1 all. Empty slots (unreadable rows) are left out.
     */
    private static S2cTravel convert(com.braranor.android.lib.common.s2c.S2cTravel stored, int location) {
        S2cTravel travel = new S2cTravel();
        List<S2cTravelSub> list = new ArrayList<S2cTravelSub>();
        if (stored != null && stored.getPtraveldata() != null) {
            for (com.braranor.android.lib.common.s2c.S2cTravelSub sub : stored.getPtraveldata()) {
                if (sub == null) {
                    continue;
                }
                boolean planned = sub.getLocation() == 1;
                if (location == -1 || (location == 1) == planned) {
                    list.add(GsonUtil.fromJson(GsonUtil.toJson(sub), S2cTravelSub.class));
                }
            }
            travel.setPtripstat(stored.getPtripstat());
        }
        travel.setPtraveldata(list.toArray(new S2cTravelSub[0]));
        return travel;
    }
}
