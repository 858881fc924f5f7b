// Stand-in for the yumi calendar picker library (com.yumi.calendar, not served on Maven Central): a calendar
// picker whose days show their price: from the prices given, and after refreshPrices() from the
// PriceCalendarManager.
package com.yumi.calendar;

import android.content.Context;

import com.yumi.calendar.descriptor.MonthCellDescriptor;
import com.yumi.calendar.descriptor.PriceCellDescriptor;
import com.yumi.calendar.model.CalendarDayPrice;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceCalendarView extends CalendarPickerView {

    private final Map<Long, CalendarDayPrice> prices = new HashMap<>();
    private final boolean onlyPricedSelectable;

    /** onlyPricedSelectable: only days with a price can be picked. */
    public PriceCalendarView(Context context, Map<Date, CalendarDayPrice> dayPrices, boolean onlyPricedSelectable) {
        super(context);
        this.onlyPricedSelectable = onlyPricedSelectable;
        if (dayPrices != null) {
            for (Map.Entry<Date, CalendarDayPrice> entry : dayPrices.entrySet()) {
                if (entry.getKey() != null) {
                    prices.put(PriceCalendarManager.dayKey(entry.getKey()), entry.getValue());
                }
            }
        }
    }

    @Override
    protected MonthCellDescriptor newCell(Date date, int value, boolean isCurrentMonth, boolean isSelectable, boolean isToday) {
        PriceCellDescriptor cell = new PriceCellDescriptor(date, value, isCurrentMonth, isSelectable, isToday);
        CalendarDayPrice price = prices.get(PriceCalendarManager.dayKey(date));
        if (price != null && price.hasPrice) {
            cell.hasPrice = true;
            cell.price = price.price;
        }
        if (onlyPricedSelectable && !cell.hasPrice) {
            cell.isSelectable = false;
        }
        return cell;
    }

    /** Takes the prices from the PriceCalendarManager (a day without one there keeps no price). */
    public void refreshPrices() {
        PriceCalendarManager manager = PriceCalendarManager.getInstance();
        for (List<MonthCellDescriptor> cells : monthCells) {
            for (MonthCellDescriptor cell : cells) {
                if (!(cell instanceof PriceCellDescriptor)) {
                    continue;
                }
                PriceCellDescriptor priceCell = (PriceCellDescriptor) cell;
                String text = manager.getPrice(cell.date);
                Integer value = parse(text);
                priceCell.hasPrice = value != null;
                priceCell.price = value == null ? 0 : value;
                if (onlyPricedSelectable && cell.isCurrentMonth) {
                    cell.isSelectable = priceCell.hasPrice;
                }
            }
        }
        rebind();
    }

    private static Integer parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return (int) Math.round(Double.parseDouble(text.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
