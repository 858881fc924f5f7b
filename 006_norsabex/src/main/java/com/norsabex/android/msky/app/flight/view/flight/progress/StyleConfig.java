/*
 * Holds the shared, mutable drawing settings: pixel sizes, colors and vertical baselines.
 * FlightStopView fills it from XML attributes and shifts the baselines, and SegmentBuilder reads
 * it to place segments.
 */
package com.norsabex.android.msky.app.flight.view.flight.progress;

import android.graphics.Color;

public class StyleConfig {
  public float mainTextSize        = 38;
  public float planeHeight         = 71;
  public float airportSpacing      = 70;
  public float lineStrokeSize      = 12;
  public float pointRadius         = 14;
  public int   airportTextColor    = Color.parseColor("#5e5e5e");
  public int   notFlightColor      = Color.parseColor("#e2e2e2");
  public int   hasFlightColor      = Color.parseColor("#55aa41");

  // 航班信息y值
  public float mainTextYBase       = mainTextSize;
  public float subTextYBase        = 36;
  /**
   * This field is 0 by default. The two-argument view constructor sets it to 20 unless an
   * attribute overrides that.
   */
  public float subTextSize;
  public float secondLineYBase     = 90;

  public float stopY;
  
}
