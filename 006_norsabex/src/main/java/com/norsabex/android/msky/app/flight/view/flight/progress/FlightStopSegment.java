/*
 * Holds one element of the flight progress bar (a stop point, a connector line or the airplane),
 * with its kind, the ratio it was built from and its pixel placement.
 */
package com.norsabex.android.msky.app.flight.view.flight.progress;

public class FlightStopSegment {
  public static final int SEG_GREEN_POINT = 1;
  public static final int SEG_GRAY_POINT  = 2;
  public static final int SEG_GREEN_LINE  = 3;
  public static final int SEG_GRAY_LINE   = 4;
  public static final int SEG_AIRPLANE    = 5;

  public double           ratio;
  public int              type;
  public float            startX;
  public float            y;
  public float            length;

  public FlightStopSegment(int type, double ratio) {
    this.type = type;
    this.ratio = ratio;
  }
}
