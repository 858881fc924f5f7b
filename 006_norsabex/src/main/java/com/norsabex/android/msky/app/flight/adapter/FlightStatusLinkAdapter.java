/*
 * Binds each flight status entry to one row of a vertical timeline through BaseQuickAdapter's
 * convert. The row position decides the styling. The first row gets accent colours and light
 * icons, later rows get neutral colours and dark icons, and the connector lines are toggled so the
 * timeline starts at the first row and ends at the last. The entry's info type picks the colour
 * and icon. Its fields fill the date, time, title and content texts, and getDateDescription turns
 * a yyyy-MM-dd date into a today, yesterday or month-day label.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightStatusLink;
import com.norsabex.android.msky.flight.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FlightStatusLinkAdapter extends BaseQuickAdapter<S2cFlightStatusLink.FlightInfoListBean, BaseViewHolder> {
    private Context mContext;

    public FlightStatusLinkAdapter(Context context, List<S2cFlightStatusLink.FlightInfoListBean> infoListBeanList) {
        super(R.layout.flight_status_link_item, infoListBeanList);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cFlightStatusLink.FlightInfoListBean item) {
        if (item != null) {
            // In this BaseViewHolder, the boolean passed to setGone means visible. The first row
            // hides its top connector and shows the bottom one, the last row does the reverse, and
            // middle rows show both. A one-row list takes the first branch, so its top line is
            // hidden and its bottom line shown.
            if (helper.getAdapterPosition() == 0) {
                helper.setGone(R.id.flight_status_top_line, false);
                helper.setGone(R.id.flight_status_bottom_line, true);
            } else if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.setGone(R.id.flight_status_top_line, true);
                helper.setGone(R.id.flight_status_bottom_line, false);
            } else {
                helper.setGone(R.id.flight_status_top_line, true);
                helper.setGone(R.id.flight_status_bottom_line, true);
            }

            // Only the first row is coloured by info type: type 1 uses the green resource for all
            // its texts and connector lines, and any other type uses the orange one.
            if (helper.getAdapterPosition() == 0) {
                if (item.getInfoType() == 1) {
                    int color = mContext.getResources().getColor(R.color.flight_status_link_green);
                    helper.setTextColor(R.id.flight_status_date_tv, color);
                    helper.setTextColor(R.id.flight_status_time_tv, color);
                    helper.setBackgroundColor(R.id.flight_status_verline_top, color);
                    helper.setBackgroundColor(R.id.flight_status_verline_bottom, color);
                    helper.setTextColor(R.id.flight_status_title_tv, color);
                    helper.setTextColor(R.id.flight_status_content_tv, color);
                } else {
                    int color = mContext.getResources().getColor(R.color.flight_status_link_orange);
                    helper.setTextColor(R.id.flight_status_date_tv, color);
                    helper.setTextColor(R.id.flight_status_time_tv, color);
                    helper.setBackgroundColor(R.id.flight_status_verline_top, color);
                    helper.setBackgroundColor(R.id.flight_status_verline_bottom, color);
                    helper.setTextColor(R.id.flight_status_title_tv, color);
                    helper.setTextColor(R.id.flight_status_content_tv, color);
                }
            } else {
                // Later rows ignore the info type: date and content get the gray colour, time and
                // title the black one, and connectors the verline colour. Every branch sets all
                // six views, so recycled rows never keep colours from an earlier binding.
                int color_date = mContext.getResources().getColor(R.color.flight_status_link_gray);
                int color_time = mContext.getResources().getColor(R.color.flight_status_link_black);
                int color_verline = mContext.getResources().getColor(R.color.flight_status_link_verline);
                helper.setTextColor(R.id.flight_status_date_tv, color_date);
                helper.setTextColor(R.id.flight_status_time_tv, color_time);
                helper.setBackgroundColor(R.id.flight_status_verline_top, color_verline);
                helper.setBackgroundColor(R.id.flight_status_verline_bottom, color_verline);
                helper.setTextColor(R.id.flight_status_title_tv, color_time);
                helper.setTextColor(R.id.flight_status_content_tv, color_date);
            }

            // The icon follows the same first-row rule, picking from the light or the dark
            // drawable set by info type.
            if (helper.getAdapterPosition() == 0) {
                helper.setBackgroundRes(R.id.flight_status_iv, getStatusIvLight(item.getInfoType()));
            } else {
                helper.setBackgroundRes(R.id.flight_status_iv, getStatusIvDark(item.getInfoType()));
            }

            // Empty fields are written as empty text rather than skipped, which clears what a
            // recycled row showed before.
            if (!TextUtils.isEmpty(item.getInfoDate())) {
                helper.setText(R.id.flight_status_date_tv, getDateDescription(item.getInfoDate()));
            } else {
                helper.setText(R.id.flight_status_date_tv, "");
            }

            if (!TextUtils.isEmpty(item.getInfoTime())) {
                helper.setText(R.id.flight_status_time_tv, item.getInfoTime());
            } else {
                helper.setText(R.id.flight_status_time_tv, "");
            }

            // With content present, title and content appear in their own views and title2 is
            // hidden; without content, only title2 shows, and it carries the title.
            if (!TextUtils.isEmpty(item.getInfoContent())) {
                helper.setGone(R.id.flight_status_content_tv, true);
                helper.setGone(R.id.flight_status_title_tv, true);
                helper.setGone(R.id.flight_status_title2_tv, false);
                helper.setText(R.id.flight_status_title_tv, item.getInfoTitle());
                helper.setText(R.id.flight_status_content_tv, item.getInfoContent());
            } else {
                helper.setGone(R.id.flight_status_content_tv, false);
                helper.setGone(R.id.flight_status_title_tv, false);
                helper.setGone(R.id.flight_status_title2_tv, true);
                helper.setText(R.id.flight_status_title2_tv, item.getInfoTitle());
            }

            // The arrow hint never shows for type 1; for other types it shows only when the entry
            // has a non-empty jump value.
            if (item.getInfoType() == 1) {
                helper.setGone(R.id.flight_status_arrow_iv, false);
            } else {
                if (TextUtils.isEmpty(item.getJumpValue())) {
                    helper.setGone(R.id.flight_status_arrow_iv, false);
                } else {
                    helper.setGone(R.id.flight_status_arrow_iv, true);
                }
            }
        }
    }

    /**
     * Formats today's and yesterday's dates with the same yyyy-MM-dd pattern and compares them as
     * strings with the input. A match returns the today or yesterday string resource; otherwise
     * the input is parsed and re-formatted with the month-day pattern. If parsing throws, the
     * exception is swallowed and the input is returned unchanged, so an unparsable value is shown
     * as received.
     */
    private String getDateDescription(String date) {
        try {

            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat convertor = new SimpleDateFormat("MM月dd日");
            String toDay = parser.format(new Date());
            Calendar calendar = Calendar.getInstance();
            // Calendar.add rolls across month and year boundaries, so on the first of a month
            // yesterday becomes the last day of the previous month.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            String yesDay = parser.format(calendar.getTime());

            if (toDay.equals(date)) {
                date = mContext.getString(R.string.flight_status_link_today);
            } else if (yesDay.equals(date)) {
                date = mContext.getString(R.string.flight_status_link_yesterday);
            } else {
                date = convertor.format(parser.parse(date));
            }
        } catch (Exception e) {

        }
        return date;
    }

    /**
     * Maps the info type to a light icon: 2 to delay, 3 to warning, and 1 or any other value to
     * info.
     */
    private int getStatusIvLight(int infoType) {
        int iconRes = R.drawable.flight_status_link_info_light;

        switch (infoType) {
            case 1:
                iconRes = R.drawable.flight_status_link_info_light;
                break;
            case 2:
                iconRes = R.drawable.flight_status_link_delay_light;
                break;
            case 3:
                iconRes = R.drawable.flight_status_link_warning_light;
                break;
            default:
                iconRes = R.drawable.flight_status_link_info_light;
                break;
        }
        return iconRes;
    }

    /**
     * Dark counterpart of getStatusIvLight, with the same type mapping.
     */
    private int getStatusIvDark(int infoType) {
        int iconRes = R.drawable.flight_status_link_info_dark;

        switch (infoType) {
            case 1:
                iconRes = R.drawable.flight_status_link_info_dark;
                break;
            case 2:
                iconRes = R.drawable.flight_status_link_delay_dark;
                break;
            case 3:
                iconRes = R.drawable.flight_status_link_warning_dark;
                break;
            default:
                iconRes = R.drawable.flight_status_link_info_dark;
                break;
        }
        return iconRes;
    }
}
