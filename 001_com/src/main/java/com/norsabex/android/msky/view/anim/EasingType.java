package com.norsabex.android.msky.view.anim;

/** Which end of a slide is eased: its start (IN), its end (OUT) or both (INOUT). */
public enum EasingType {
	IN, OUT, INOUT
}
