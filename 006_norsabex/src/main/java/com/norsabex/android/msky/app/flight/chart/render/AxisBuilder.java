/*
 * Builds the two hellocharts axes in the coordinate space set by the shared ChartConfig:
 * createDelayAxis spreads seven weekday labels across config.width, starting at the given weekday,
 * and createWeekAxis spreads delay labels up config.height, reduced by markKeyLabels to three key
 * words.
 */
package com.norsabex.android.msky.app.flight.chart.render;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;

/**
 * 生成坐标轴
 */
public class AxisBuilder {

	private ChartConfig config;

	public AxisBuilder(ChartConfig config) {
		this.config = config;
	}

	public Axis createWeekAxis(int maxValue) {
		Axis axis = new Axis();
		axis.setValues(buildDelayValues(maxValue));
		axis.setHasLines(false);
		axis.setTextColor(config.labelColor);
		axis.setHasSeparationLine(false);
		return axis;
	}

	public Axis createDelayAxis(int currWeek) {
		Axis axis = new Axis();
		axis.setValues(buildWeekValues(currWeek));
		axis.setHasLines(true);
		axis.setTextColor(config.labelSize);
		axis.setHasSeparationLine(false);
		return axis;
	}

	private ArrayList<AxisValue> buildWeekValues(int currWeek) {
		ArrayList<AxisValue> values = new ArrayList<AxisValue>();
		// Seven labels over six gaps, so with the default width 70 the last one lands at 70.
		float unit = config.width / 6;
		ArrayList<String> labels = getWeekLabels(currWeek);
		for (int idx = 0; idx < labels.size(); ++idx) {
			values.add(new AxisValue(idx * unit).setLabel(labels.get(idx)));
		}
		return values;
	}

	private ArrayList<AxisValue> buildDelayValues(int maxValue) {
		ArrayList<AxisValue> values = new ArrayList<AxisValue>();
		ArrayList<String> labels = getDelayLabels(maxValue);
		// Label count is maxValue/60 + 4, matching ChartUtil.calcAxisCount, so this unit equals
		// height/(spanHours-1) and label 2 lands exactly on ChartRenderer's baseline of
		// 2*height/(spanHours-1).
		float unit = config.height / (labels.size() - 1);
		for (int idx = 0; idx < labels.size(); ++idx) {
			values.add(new AxisValue(idx * unit).setLabel(labels.get(idx)));
		}
		return values;
	}

	private ArrayList<String> getWeekLabels(int currWeek) {
		ArrayList<String> weekLabels = new ArrayList<String>();
		ArrayList<Integer> weekDays = new ArrayList<Integer>();
		for (int idx = 0; idx < 7; ++idx) {
			// Rotates the week to start on currWeek (0 is Sunday); e.g. 3 gives 3,4,5,6,0,1,2.
			weekDays.add((idx + currWeek + 7) % 7);
		}
		Map<Integer, String> weekDayNames = weekdayNames();
		for (int idx = 0; idx < weekDays.size(); ++idx) {
			// The day before currWeek comes last and is labeled 'yesterday' instead of its weekday
			// name.
			if (idx == weekDays.size() - 1) {
				weekLabels.add("昨天  ");
			} else {
				weekLabels.add(weekDayNames.get(weekDays.get(idx)));
			}
		}
		return weekLabels;
	}

	private Map<Integer, String> weekdayNames() {
		Map<Integer, String> weekDayNames = new HashMap<Integer, String>();
		weekDayNames.put(1, "周一");
		weekDayNames.put(2, "周二");
		weekDayNames.put(3, "周三");
		weekDayNames.put(4, "周四");
		weekDayNames.put(5, "周五");
		weekDayNames.put(6, "周六");
		weekDayNames.put(0, "周日");
		return weekDayNames;
	}

	private ArrayList<String> getDelayLabels(int maxValue) {
		ArrayList<String> delayLabels = new ArrayList<String>();
		delayLabels.add("提前120min");
		delayLabels.add("提前60min");
		delayLabels.add("准点起飞");
		// One 60-minute step per whole hour of maxValue plus one more: maxValue 130 gives 3 steps,
		// 6 labels in all.
		for (int idx = 1; idx <= maxValue / 60 + 1; ++idx) {
			delayLabels.add("延误" + idx * 60 + "min");
		}
		return markKeyLabels(delayLabels);
	}

	private ArrayList<String> markKeyLabels(ArrayList<String> delayNames) {
		if (delayNames == null || delayNames.isEmpty() || delayNames.size() < 3) {
			return delayNames;
		}
		// Keeps only the first, third and last labels; e.g. 6 labels become early, '', on time,
		// '', '', delayed.
		for (int idx = 0; idx < delayNames.size(); ++idx) {
			delayNames.set(idx, "");
		}
		delayNames.set(0, "提前");
		delayNames.set(2, "准点");
		delayNames.set(delayNames.size() - 1, "延误");
		return delayNames;
	}
}
