/*
 * Lets the user pick a date, hour and minute on three linked wheels inside the window a
 * CarTimePicker gives, then posts the choice on the EventBus. onCreate aligns the start time to
 * the minute interval and builds the date, hour and minute lists once. It restores an earlier pick
 * from the lastDate extra and wires listeners so that turning the date or hour wheel swaps in the
 * list that fits: the first day starts at the start time, the last day stops at the end time, and
 * days between show every hour and minute. When the picker allows immediate use, a "立即用车" entry
 * heads the first day's hours and selects an empty minute list. onClick turns the chosen labels
 * back into epoch millis.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.entity.CarTime;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.umeutils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectDateActivity extends Activity implements View.OnClickListener
{
	private CarTime.CarTimePicker timePicker;
	private WheelViewNew hourWheel;
	private WheelViewNew minuteWheel;
	private TextView confirmButton;
	private TextView cancelButton;
	private WheelViewNew dateWheel;
	/**
	 * Labels in "MM月dd日 EEEE" form, one per calendar day from the aligned start to the end, both
	 * included.
	 */
	private List<String> dateItems;
	/**
	 * The full minute grid for the interval; the local of the same name in onCreate shadows it, so
	 * listeners reach it as SelectDateActivity.this.minuteItems.
	 */
	private List<String> minuteItems;
	private int serviceId;
	private int dateIndex = 0;
	private int hourIndex = 0;
	private int minuteIndex = 0;
	/**
	 * Stays empty, so picking "立即用车" leaves the minute wheel blank.
	 */
	private List<String> immediateItems = new ArrayList<String>();
	private static final String[] hourValues = new String[] { "00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14",
			"15", "16", "17", "18", "19", "20", "21", "22", "23" };
	private List<String> startHourItems;
	private List<String> endHourItems;
	private List<String> allHourItems;
	private List<String> startMinuteItems;
	private List<String> endMinuteItems;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectdate);
		Intent intent = getIntent();
		serviceId = intent.getIntExtra("serviceId", 0);
		timePicker = (CarTime.CarTimePicker) intent.getSerializableExtra("carTimePicker");
		long beginTime = timePicker.getStartTime();
		long endTime = timePicker.getEndTime();
		// The start is rounded up to the interval so that its minute is on the grid and the
		// indexOf on startMinuteItems finds it.
		beginTime = alignTime(beginTime, timePicker.getTimeInterval());
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		String beginTimeStr = DateUtils.formatTime(beginTime, format);
		String endTimeStr = DateUtils.formatTime(endTime, format);

		dateItems = buildDateList(beginTime, endTime);
		allHourItems = java.util.Arrays.asList(hourValues);
		// The first day offers hours from the start hour to 23; indexOf always finds it because
		// hourValues holds every two-digit hour.
		startHourItems = new ArrayList<String>(allHourItems.subList(allHourItems.indexOf(beginTimeStr.substring(0, 2)), allHourItems.size()));
		if (isSingleDate())
		{
			// With only one day the end hour also caps the list: a window of 08:30 to 18:00 on one
			// day gives 08 to 18.
			startHourItems = new ArrayList<String>(startHourItems.subList(0, startHourItems.indexOf(endTimeStr.substring(0, 2)) + 1));
		}
		if (isImmediate())
		{
			// The entry goes first, so every real hour on the first day moves up one index;
			// isStartDaySelected and the restore code allow for this.
			startHourItems.add(0, "立即用车");
		}
		// The last day offers 00 up to the end hour, inclusive.
		endHourItems = allHourItems.subList(0, allHourItems.indexOf(endTimeStr.substring(0, 2)) + 1);
		String startSelectedMinute = beginTimeStr.substring(3, 5);
		minuteItems = createMinuteList(timePicker.getTimeInterval());
		startMinuteItems = minuteItems.subList(minuteItems.indexOf(startSelectedMinute), minuteItems.size());
		// The last hour of the last day stops at the end minute, inclusive.
		endMinuteItems = minuteItems.subList(0, minuteItems.indexOf(endTimeStr.substring(3, 5)) + 1);

		String lastDate = intent.getStringExtra("lastDate");
		List<String> hourItems = startHourItems;
		List<String> minuteItems = startMinuteItems;
		// A 16-character lastDate is split at fixed positions into a 10-character date, a
		// two-digit hour and a two-digit minute.
		if (!TextUtils.isEmpty(lastDate) && lastDate.length() == 16)
		{
			String date = lastDate.substring(0, 10);
			String hour = lastDate.substring(11, 13);
			String minute = lastDate.substring(14, 16);
			dateIndex = dateItems.indexOf(date);
			// The hour list must match the position of the restored date, since the first and last
			// days use shortened lists.
			if (dateIndex == 0)
			{
				hourItems = startHourItems;
			}
			else if (dateIndex == dateItems.size() - 1)
			{
				hourItems = endHourItems;
			}
			else
			{
				hourItems = allHourItems;
			}
			hourIndex = hourItems.indexOf(hour);
			// When "立即用车" sits at index 0, index 1 is the first real hour, which alone uses the
			// shortened start minutes.
			if (isImmediate() && dateIndex == 0 && hourIndex == 1)
			{
				minuteItems = startMinuteItems;
			}
			else if (!isImmediate() && dateIndex == 0 && hourIndex == 0)
			{
				minuteItems = startMinuteItems;
			}
			else if (dateIndex == dateItems.size() - 1 && hourIndex == hourItems.size() - 1)
			{
				minuteItems = endMinuteItems;
			}
			else
			{
				minuteItems = this.minuteItems;
			}
			minuteIndex = minuteItems.indexOf(minute);
		}
		else
		{
			// With no earlier pick the hour wheel opens on index 0, which is "立即用车" when immediate
			// use is allowed, so the minute wheel starts empty to match.
			if (isImmediate())
			{
				minuteItems = immediateItems;
			}
		}
		cancelButton = (TextView) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
		confirmButton = (TextView) findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(this);

		dateWheel = (WheelViewNew) findViewById(R.id.main_wv);
		hourWheel = (WheelViewNew) findViewById(R.id.main_wv2);
		minuteWheel = (WheelViewNew) findViewById(R.id.main_wv3);
		dateWheel.setGreenTheme();
		hourWheel.setGreenTheme();
		minuteWheel.setGreenTheme();
		// date
		dateWheel.setItems(dateItems);
		dateWheel.setSeletion(dateIndex);
		// With a single day the date wheel never changes, so the hour and minute lists need no
		// swapping and no listener is set.
		if (!isSingleDate())
		{
			dateWheel.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener()
			{
				public void onSelected(int selectedIndex, String item)
				{
					{

						// Index 1 is handled as the first day and dateItems.size() as the last;
						// each branch also refreshes the minutes for the hour still selected.
						if (selectedIndex == 1)
						{
							hourWheel.notifyChangeItems(startHourItems);
							if (isStartDaySelected())
							{
								minuteWheel.notifyChangeItems(startMinuteItems);
							}
							else
							{
								minuteWheel.notifyChangeItems(SelectDateActivity.this.minuteItems);
							}
						}
						else if (selectedIndex == dateItems.size())
						{
							hourWheel.notifyChangeItems(endHourItems);
							if (hourWheel.isLastIndex())
							{
								minuteWheel.notifyChangeItems(endMinuteItems);
							}
							else
							{
								minuteWheel.notifyChangeItems(SelectDateActivity.this.minuteItems);
							}
						}
						else
						{
							hourWheel.notifyChangeItems(allHourItems);
							minuteWheel.notifyChangeItems(SelectDateActivity.this.minuteItems);
						}
					}
				}
			});
		}

		// hour
		hourWheel.setOffset(2);
		hourWheel.setItems(hourItems);
		hourWheel.setSeletion(hourIndex);
		hourWheel.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener()
		{
			public void onSelected(int selectedIndex, String item)
			{
				// On a single day the date wheel cannot change, so only the hour position decides
				// between start, end and full minutes.
				if (isSingleDate())
				{
					if (item.equals("立即用车"))
					{
						minuteWheel.notifyChangeItems(immediateItems);
					}
					else
					{
						if (isStartDaySelected())
						{
							minuteWheel.notifyChangeItems(startMinuteItems);
						}
						else if (hourWheel.isLastIndex())
						{
							minuteWheel.notifyChangeItems(endMinuteItems);
						}
						else
						{
							minuteWheel.notifyChangeItems(SelectDateActivity.this.minuteItems);
						}
					}
					return;
				}
				if (item.equals("立即用车"))
				{
					minuteWheel.notifyChangeItems(immediateItems);
				}
				else
				{
					// On several days the start minutes apply only to the first real hour of the
					// first day, and the end minutes only to the last hour of the last day.
					if (dateWheel.isFirstIndex() && isStartDaySelected())
					{
						minuteWheel.notifyChangeItems(startMinuteItems);
					}
					else
					{
						if (dateWheel.isLastIndex() && hourWheel.isLastIndex())
						{
							minuteWheel.notifyChangeItems(endMinuteItems);
						}
						else
						{
							minuteWheel.notifyChangeItems(SelectDateActivity.this.minuteItems);
						}
					}
				}

			}
		});
		// minute
		minuteWheel.setOffset(2);
		minuteWheel.setItems(minuteItems);
		minuteWheel.setSeletion(minuteIndex);
		minuteWheel.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener()
		{
			public void onSelected(int selectedIndex, String item)
			{

			}
		});
	}

	/**
	 * Builds zero-padded minutes from 0 below 60 in steps of the interval; a step of 15 gives
	 * "00", "15", "30", "45", and a step of 0 falls back to 10.
	 */
	private List<String> createMinuteList(int step)
	{
		List<String> list = new ArrayList<String>();
		if (step == 0)
			step = 10;
		for (int i = 0; i < 60; i += step)
		{
			String str = String.valueOf(i);
			if (str.length() == 1)
			{
				str = "0" + str;
			}
			list.add(str);
		}
		return list;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.cancel_btn)
		{
			finish();
		}
		else if (id == R.id.confirm_btn)
		{
			if ("立即用车".equals(hourWheel.getSeletedItem()))
			{
				EventBus.getDefault().post(new CarServiceEvent.SelectDateNew("立即用车", 0L, serviceId));
			}
			else
			{
				StringBuilder sb = new StringBuilder();
				// Wheel dates carry no year, so the year of the selected date is prepended. The result looks
				// like "yyyy MM月dd日 EEEE HH:mm".
				sb.append(getYearOfDate(dateWheel.getSeletedItem())).append(" ").append(dateWheel.getSeletedItem()).append(" ")
						.append(hourWheel.getSeletedItem()).append(":").append(minuteWheel.getSeletedItem());
				String bookPickTime = sb.toString();
				SimpleDateFormat dft = new SimpleDateFormat("yyyy MM月dd日 EEEE HH:mm");
				long millis = DateUtils.parseTime(bookPickTime, dft);
				sb = new StringBuilder(bookPickTime);
				// Dropping the first five characters removes the four-digit year and its space, so
				// the label shown is "MM月dd日 EEEE HH:mm".
				String showDateStr = sb.substring(5, sb.length());
				EventBus.getDefault().post(new CarServiceEvent.SelectDateNew(showDateStr, millis, serviceId));
			}
			finish();
		}
	}

	/**
	 * Formatting to yyyy-MM-dd and parsing back sets both ends to midnight, so the loop compares
	 * whole days; a parse failure or an end before the start gives a shorter or empty list.
	 */
	private List<String> buildDateList(long startTime, long endTime)
	{
		List<String> list = new ArrayList<String>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat showDateFormat = new SimpleDateFormat("MM月dd日 EEEE");
		try
		{
			String startDateStr = DateUtils.formatTime(startTime, sdf);
			String endDateStr = DateUtils.formatTime(endTime, sdf);
			Date startDate = sdf.parse(startDateStr);
			Date endDate = sdf.parse(endDateStr);
			Calendar calendarBegin = Calendar.getInstance();
			calendarBegin.setTime(startDate);
			Calendar calendarEnd = Calendar.getInstance();
			calendarEnd.setTime(endDate);

			while (calendarBegin.before(calendarEnd) || calendarBegin.equals(calendarEnd))
			{
				list.add(showDateFormat.format(calendarBegin.getTime()));
				calendarBegin.add(Calendar.DAY_OF_YEAR, 1);
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	private boolean isImmediate()
	{
		if (timePicker != null)
			return timePicker.getImmediate() == 1;
		return false;
	}

	/**
	 * True when the hour wheel is on the first real hour of the list, index 1 if "立即用车" is at
	 * index 0, otherwise index 0.
	 */
	private boolean isStartDaySelected()
	{
		if (isImmediate())
		{
			return hourWheel.getSeletedIndex() == 1;
		}
		else
		{
			return hourWheel.getSeletedIndex() == 0;
		}
	}

	/**
	 * One label means the start and end fall on the same calendar day.
	 */
	private boolean isSingleDate()
	{
		return dateItems.size() == 1;
	}

	// Finds the year of a wheel date by walking the days from the picker's start time
	private String getYearOfDate(String dateItem)
	{
		SimpleDateFormat showDateFormat = new SimpleDateFormat("MM月dd日 EEEE");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timePicker.getStartTime());
		// It checks one day more than the list holds; if no day matches, the current year is used.
		for (int i = 0; i <= dateItems.size(); i++)
		{
			if (showDateFormat.format(calendar.getTime()).equals(dateItem))
			{
				return String.valueOf(calendar.get(Calendar.YEAR));
			}
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
		return DateUtils.formatTime(DateUtils.currentTimeMillis(), new SimpleDateFormat("yyyy"));
	}

	// Moves the time forward minute by minute until its minute of hour is a multiple of the interval
	private long alignTime(long baseTime, int timeInterval)
	{
		// A timeInterval of 0 falls back to 10, as in createMinuteList. Seconds and milliseconds are
		// kept as given.
		if (timeInterval == 0)
			timeInterval = 10;
		int beginMinuteOfHour = getMinuteOfHour(baseTime);
		// The counter may pass 59: at 09:47 with an interval of 15 it counts 48 to 60, adding 13
		// minutes, and gives 10:00.
		while (beginMinuteOfHour % timeInterval != 0)
		{
			beginMinuteOfHour++;
			baseTime = baseTime + 60000L;
		}
		return baseTime;
	}

	private int getMinuteOfHour(long millis)
	{
		// Uses the default time zone, like the formats above, so minutes match what the wheels
		// show.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.MINUTE);
	}
}
