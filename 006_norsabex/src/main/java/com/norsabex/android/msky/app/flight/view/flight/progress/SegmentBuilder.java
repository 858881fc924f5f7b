/*
 * Converts a list of stops and a progress ratio into an ordered list of segments for
 * FlightStopView to paint. build runs three steps in a fixed order. First it places one point per
 * stop. Next it puts the airplane either on a stop that matches the ratio or before the first stop
 * beyond it. Last it interleaves connector lines between neighbours. Each step reads the shared
 * StyleConfig for the baseline, point radius and spacing.
 */
package com.norsabex.android.msky.app.flight.view.flight.progress;

import com.norsabex.android.msky.app.flight.s2c.FlightStop;

import java.util.ArrayList;

public class SegmentBuilder {
  private ArrayList<FlightStopSegment> segments;
  private float                        width;
  private float                        scale;
  private ArrayList<FlightStop>        stops;
  private StyleConfig                  style;

  public SegmentBuilder(float width, float ratio, ArrayList<FlightStop> stops, StyleConfig style) {
    this.width = width;
    this.scale = ratio;
    this.stops = stops;
    this.style = style;
  }

  /**
   * The order matters: connectors are measured between the final neighbours, so the airplane must
   * already be in the list.
   */
  public ArrayList<FlightStopSegment> build() {
    // create points
    segments = createStopSegments(stops, scale);

    // make sure the plane can be placed
    segments = insertEndSegment(segments, scale);

    // add lines
    segments = addConnectors(segments, scale);
    return segments;
  }

  private ArrayList<FlightStopSegment> createStopSegments(ArrayList<FlightStop> stops, float ratio) {
    ArrayList<FlightStopSegment> results = new ArrayList<FlightStopSegment>();
    boolean first = true;
    for (FlightStop stop : stops) {
      FlightStopSegment segment;
      // A stop at or before the progress ratio counts as reached and is green.
      if (stop.getRatio() <= ratio) {
        segment = new FlightStopSegment(FlightStopSegment.SEG_GREEN_POINT, stop.getRatio());
      } else {
        segment = new FlightStopSegment(FlightStopSegment.SEG_GRAY_POINT, stop.getRatio());
      }
      if (first) {
        first = false;
        // The first point is pushed right by one radius so that its left-aligned circle is not
        // clipped at x 0.
        segment.startX = style.pointRadius;
      } else {
        segment.startX = new Double(stop.getRatio() * width).floatValue();
      }
      segment.y = style.secondLineYBase;
      results.add(segment);
    }
    return results;
  }

  private ArrayList<FlightStopSegment> insertEndSegment(ArrayList<FlightStopSegment> list, float ratio) {
    ArrayList<FlightStopSegment> results;
    for (FlightStopSegment segment : list) {
      // When a stop matches the ratio, that stop itself becomes the airplane and no extra segment
      // is added.
      if (isSameRatio(segment.ratio, ratio)) {
        segment.type = FlightStopSegment.SEG_AIRPLANE;
        segment.startX = width * ratio;
        segment.y = style.secondLineYBase;
        return list;
      }
    }
    results = new ArrayList<FlightStopSegment>();
    boolean inserted = false;
    for (int i = 0; i < list.size(); i++) {
      FlightStopSegment segment = list.get(i);
      // The airplane goes just before the first stop with a larger ratio. If no stop is larger, no
      // airplane is added.
      if (segment.ratio > ratio && !inserted) {
        inserted = true;
        FlightStopSegment newSegment = new FlightStopSegment(FlightStopSegment.SEG_AIRPLANE, ratio);
        newSegment.startX = width * ratio;
        newSegment.y = style.secondLineYBase;
        results.add(newSegment);
      }
      results.add(segment);
    }
    list = results;
    return list;
  }

  private ArrayList<FlightStopSegment> addConnectors(ArrayList<FlightStopSegment> list, float ratio) {
    ArrayList<FlightStopSegment> results = new ArrayList<FlightStopSegment>();
    Boolean first = true;
    for (int i = 0; i < list.size(); i++) {
      FlightStopSegment segment = list.get(i);
      FlightStopSegment nextSegment;
      if (i + 1 < list.size()) {
        nextSegment = list.get(i + 1);
      } else {
        nextSegment = null;
      }
      results.add(segment);
      if (nextSegment != null) {
        FlightStopSegment connector;
        // The connector's color depends on whether the flight has passed the far end. Its ratio
        // field holds the flight ratio, not a stop ratio.
        if (ratio < nextSegment.ratio) {
          connector = new FlightStopSegment(FlightStopSegment.SEG_GRAY_LINE, ratio);
        } else {
          connector = new FlightStopSegment(FlightStopSegment.SEG_GREEN_LINE, ratio);
        }
        if (nextSegment.type == FlightStopSegment.SEG_AIRPLANE) {
          // A connector ending at the airplane is shortened by half of airportSpacing, which is 35
          // pixels by default.
          connector.length = new Double(nextSegment.ratio - segment.ratio).floatValue() * width
              - style.airportSpacing / 2;
        } else {
          connector.length = new Double(nextSegment.ratio - segment.ratio).floatValue() * width;
        }
        // For example, with width 1000, stops at 0, 0.5 and 1, and ratio 0.3, there are three
        // connectors. The first is green, starts at 14 and is 265 long. The second is gray, starts
        // at 300 and is 200 long. The third is gray, starts at 500 and is 500 long.
        if (first) {
          connector.startX = style.pointRadius;
          first = false;
        } else {
          connector.startX = new Double(segment.ratio).floatValue() * width;
        }
        connector.y = style.secondLineYBase;
        results.add(connector);
      }
    }
    return results;
  }

  private boolean isSameRatio(double stopRatio, float flightRatio) {
    // Both values are truncated to hundredths, so 0.456 and 0.459 both become 45 and count as the
    // same.
    return ((int) (stopRatio * 100)) == ((int) (flightRatio * 100));
  }
}
