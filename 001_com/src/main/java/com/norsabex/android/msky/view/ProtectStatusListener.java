package com.norsabex.android.msky.view;

/**
 * Hears an UmeSwitchBtn: asked before the switch is turned on (false keeps it off), and told the
 * state the person switched it to.
 */
public interface ProtectStatusListener {

	boolean checkAuthentication();

	void updateStatus(boolean isOpen);
}
