package com.norsabex.android.msky.bean;

import java.io.Serializable;

/** A message of the older message list (the screen keeps the list but reads nothing from it). */
public class MessageItem implements Serializable {
	private static final long serialVersionUID = 1L;
}
