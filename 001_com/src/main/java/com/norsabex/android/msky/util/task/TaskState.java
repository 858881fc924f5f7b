package com.norsabex.android.msky.util.task;

import java.util.TimerTask;

/**
 * The repeating task of the screen in front (e.g. the home page refresh): whether it may run, and the
 * task itself so that the screen can stop it when it goes to the back.
 */
public class TaskState {

	public static boolean running;

	public static TimerTask currentTask;
}
