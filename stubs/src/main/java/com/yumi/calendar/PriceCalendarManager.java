// Stand-in for the yumi calendar picker library (com.yumi.calendar, not served on Maven Central):
// the day prices that a price calendar shows, by day (as text).
package com.yumi.calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PriceCalendarManager {

    private static final PriceCalendarManager INSTANCE = new PriceCalendarManager();
    private final Map<Long, String> prices = new HashMap<>();

    public static PriceCalendarManager getInstance() {
        return INSTANCE;
    }

    static long dayKey(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) * 10000L + calendar.get(Calendar.MONTH) * 100L + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public synchronized void setPrices(Map<Date, String> dayPrices) {
        prices.clear();
        if (dayPrices != null) {
            for (Map.Entry<Date, String> entry : dayPrices.entrySet()) {
                if (entry.getKey() != null) {
                    prices.put(dayKey(entry.getKey()), entry.getValue());
                }
            }
        }
    }

    /** The price of the day, or null. */
    public synchronized String getPrice(Date date) {
        return prices.get(dayKey(date));
    }

    public synchronized boolean hasPrices() {
        return !prices.isEmpty();
    }

    public synchronized void reset() {
        prices.clear();
    }
}
