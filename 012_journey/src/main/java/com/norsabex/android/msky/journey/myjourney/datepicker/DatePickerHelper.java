/*
 * Builds date pickers on the pickerview library's TimePickerBuilder. buildDatePicker sets the
 * initial date, the selectable range, colours, and the activity's content view as host. Both
 * create methods call it and then build the view, one with the builder's default columns and one
 * with date plus hour and minute. Callers get results through the OnTimeSelectListener they pass
 * in.
 */
package com.norsabex.android.msky.journey.myjourney.datepicker;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.norsabex.android.msky.journey.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerHelper {

    /**
     * Passes a null date, so the picker opens on the current moment and uses the builder's default
     * column set.
     */
    public static TimePickerView createDatePicker(Activity activity, OnTimeSelectListener listener) {
        TimePickerBuilder pvOptions = buildDatePicker(activity, null, listener);

        TimePickerView pw = pvOptions.build();

        return pw;
    }

    //传入字符串类型的日期,如2018-12-16
    public static TimePickerView createDatePickerWithDate(Activity activity,
                                             String date, OnTimeSelectListener listener) {


        TimePickerBuilder pvOptions = buildDatePicker(activity, date, listener);

        // The six flags turn on year, month, day, hour and minute and turn off seconds; " : "
        // labels the hour column so it reads as a separator before minutes.
        TimePickerView pw = pvOptions.setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", " : ", "", "").build();

        return pw;
    }

    public static TimePickerBuilder buildDatePicker(Activity activity, String date,
                                    OnTimeSelectListener listener) {

        // Starts from the current time, so a null date or one that fails to parse leaves the
        // picker on now.
        Calendar calendarDate = Calendar.getInstance();
        if (date != null) {
            try {
                // SimpleDateFormat is lenient by default and reads only the leading part:
                // "2018-12-16 10:00" parses as 16 Dec 2018, and "2018-13-01" rolls to 1 Jan 2019.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date thisDate = formatter.parse(date);

                calendarDate.setTime(thisDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //设置时间的选择的Text颜色及风格
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        // set(year, month, day) changes only the date fields, so minDate keeps the current time of
        // day. Month 0 is January, which makes the lower bound 1 Jan 2010.
        minDate.set(2010, 0, 1);
        // 最晚可选日期为初始日期的一年后
        maxDate.set(calendarDate.get(Calendar.YEAR)+1, calendarDate.get(Calendar.MONTH), calendarDate.get(Calendar.DAY_OF_MONTH));
        // The decor view is the activity's android.R.id.content, so the picker is shown inside
        // that content area.
        TimePickerBuilder pvOptions = new TimePickerBuilder(activity, listener)
                .setSubmitColor(activity.getResources().getColor(R.color.green_39))
                .setCancelColor(0xFF666666).setTextColorCenter(activity.getResources().getColor(R.color.green_39))
                .setTextColorOut(0xFF999999).setTitleBgColor(Color.WHITE).setDate(calendarDate).setRangDate(minDate, maxDate).setLineSpacingMultiplier(2.0f).setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));

        return pvOptions;
    }

}
