/*
 * Empty class with a public no-argument constructor and no state.
 */
package com.norsabex.android.msky.checkin.boarding.data;

public class BoardingPlaceholder {
  public BoardingPlaceholder() {}
}
