/*
 * Turns a PlaybackState and a list of time label strings into a ChartData that AxisRenderer draws
 * as a horizontal playback bar. build first spreads the labels over timeLabelCount evenly spaced
 * slots. From those slot positions and the current fraction it then derives two bar segments, one
 * tick per slot, one text label per slot and a dot at the playhead. Every x position is offsetX
 * plus a share of barLength, so changing either moves the whole axis. buildLabels and buildTicks
 * read timeItems, which build fills first; called on their own before build, they return empty
 * lists.
 */
package com.norsabex.android.msky.app.flight.weather.overlay;

import android.view.Gravity;

import com.norsabex.android.msky.app.flight.chart.model.ChartData;
import com.norsabex.android.msky.app.flight.chart.model.CircleMark;
import com.norsabex.android.msky.app.flight.chart.model.ChartSeries;
import com.norsabex.android.msky.app.flight.chart.model.Label;
import com.norsabex.android.msky.app.flight.chart.model.LabelValue;
import com.norsabex.android.msky.app.flight.chart.model.Marker2;
import com.norsabex.android.msky.app.flight.chart.model.StrokeStyle;
import com.norsabex.android.msky.app.flight.chart.model.TextStyle;

import java.util.ArrayList;

public class AxisLayoutBuilder {

    private PlaybackState config;

    private ArrayList<LabelValue> timeItems = new ArrayList<>();

    private ChartData axis = new ChartData();

    private ArrayList<String> labels;

    public AxisLayoutBuilder(ArrayList<String> labels, PlaybackState config) {
        this.labels = labels;
        this.config = config;
    }


    public ChartData build() {
        createTimeItems();

        // The ChartData slots are filled crosswise: points holds the bar segments, lines the ticks
        // and style the dot, and AxisRenderer.drawAxis reads them back in the same pairing.
        axis.setPoints(buildLines());
        axis.setLines(buildTicks());
        axis.setLabels(buildLabels());
        axis.setStyle(buildDot());

        return axis;
    }

    private ArrayList<LabelValue> createTimeItems() {
        // Only even slots take text, in order, and odd slots get blank entries. With the default 9
        // slots, five labels land on slots 0, 2, 4, 6 and 8. Once the labels run out, later even
        // slots get no entry at all, so the list can be shorter than timeLabelCount.
        for (int i = 0, j = 0; i < config.timeLabelCount; i++) {
            if (i % 2 == 0) {
                if (j < labels.size()) {
                    timeItems.add(new LabelValue(labels.get(j), i));
                    j++;
                }
            } else {
                timeItems.add(new LabelValue("", i));
            }
        }

        return timeItems;
    }

    public ArrayList<Label> buildLabels() {
        ArrayList<Label> labelArray = new ArrayList<>();

        for (int i = 0; i < timeItems.size(); i++) {
            LabelValue item = timeItems.get(i);

            Label label = new Label();
            label.text = item.label;
            // Slot index times the spacing barLength / (timeLabelCount - 1): with offsetX 0,
            // barLength 700 and 9 slots, slot 4 sits at 350.
            label.offsetX = config.offsetX + item.value * config.barLength
                    / (config.timeLabelCount - 1);
            label.offsetY = config.labelOffset;

            label.style = new TextStyle();
            // Left gravity draws from the anchor rightward and right gravity ends at it, so the
            // first and last labels stay within the bar ends.
            if (i == 0) {
                label.style.gravity = Gravity.LEFT;
            } else if (i == timeItems.size() - 1) {
                label.style.gravity = Gravity.RIGHT;
            } else {
                label.style.gravity = Gravity.CENTER;
            }

            labelArray.add(label);
        }

        return labelArray;
    }

    public ArrayList<ChartSeries> buildTicks() {
        ArrayList<ChartSeries> series = new ArrayList<>();

        ChartSeries serie;

        for (LabelValue item : timeItems) {

            serie = new ChartSeries();
            serie.x = config.offsetX + item.value * config.barLength / (config.timeLabelCount - 1);
            serie.y = config.baseY;
            serie.radius = config.tickLength;

            serie.style = new StrokeStyle();

            // A tick counts as reached when its x is at or before barLength times the fraction. At
            // fraction 0.5 the tick at 350 is active.
            if (serie.x <= config.barLength * config.getFraction()) {
                serie.style.color = config.activeColor;
            } else {
                serie.style.color = config.inactiveColor;
            }

            series.add(serie);
        }

        return series;
    }


    public ArrayList<CircleMark> buildLines() {
        ArrayList<CircleMark> series = new ArrayList<>();

        // The bar is two horizontal segments whose radius is drawn as a length. At fraction 0.25
        // and barLength 700, the active part runs 175 from offsetX, and the inactive part starts
        // 175 further on and runs 525.
        CircleMark line1 = new CircleMark();
        line1.x = config.offsetX;
        line1.y = config.baseY;
        line1.radius = config.getFraction() * config.barLength;

        line1.style = new StrokeStyle();
        line1.style.color = config.activeColor;
        series.add(line1);

        CircleMark line2 = new CircleMark();
        line2.x = config.getFraction() * config.barLength + config.offsetX;
        line2.y = config.baseY;
        line2.radius = (1 - config.getFraction()) * config.barLength;

        line2.style = new StrokeStyle();
        line2.style.color = config.inactiveColor;
        series.add(line2);


        return series;
    }

    public Marker2 buildDot() {
        return new Marker2(config.offsetX + config.barLength * config.getFraction(), config.baseY, config.dotRadius, config.activeColor);
    }
}
