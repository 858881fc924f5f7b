/*
 * Wraps a single boolean in the nested Toggle class, fixed at construction and readable only.
 */
package com.norsabex.android.msky.checkin.boarding.data;

public class Flags {
  public static class Toggle {
    private boolean enabled;

    public Toggle(boolean enabled) {
      this.enabled = enabled;
    }

    public boolean isEnabled() {
      return enabled;
    }
  }
}
