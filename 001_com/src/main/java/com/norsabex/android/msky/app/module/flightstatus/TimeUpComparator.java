package com.norsabex.android.msky.app.module.flightstatus;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

/**
 * Sort type 2 ("ticket_sort_time_up"): earliest departure ("HH:mm") first; type 3 uses it
 * reversed. Times that do not parse keep their order.
 */
class TimeUpComparator implements Comparator<S2cSearchTkSub> {
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    TimeUpComparator(SearchCloseFlightsResultActivity activity) {
    }

    @Override
    public int compare(S2cSearchTkSub flight1, S2cSearchTkSub flight2) {
        try {
            long time1 = timeFormat.parse(flight1.getPbegtime()).getTime();
            long time2 = timeFormat.parse(flight2.getPbegtime()).getTime();
            return time1 < time2 ? -1 : (time1 == time2 ? 0 : 1);
        } catch (ParseException e) {
            return 0;
        }
    }
}
