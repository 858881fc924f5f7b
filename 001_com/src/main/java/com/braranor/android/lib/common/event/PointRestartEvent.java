/*
 * Has no fields; only its type carries meaning, and it is built with the empty constructor.
 */
package com.braranor.android.lib.common.event;

public class PointRestartEvent {


    public PointRestartEvent() {

    }
}
