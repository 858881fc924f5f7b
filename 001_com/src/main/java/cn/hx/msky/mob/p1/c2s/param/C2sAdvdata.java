/*
 * Parameter object with four int values, haveFutureTrip, resourceVersion and the screen size.
 * Because ints cannot be null, each reads 0 when never set.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAdvdata implements C2sParamInf {
	private int haveFutureTrip;
	private int resourceVersion;
	/**
	 * Screen height and width are stored exactly as passed; nothing here checks their units, order
	 * or sign.
	 */
	private int screenHeight;
	private int screenWidth;

	public int getHaveFutureTrip() {
		return haveFutureTrip;
	}

	public int getResourceVersion() {
		return resourceVersion;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setHaveFutureTrip(int haveFutureTrip) {
		this.haveFutureTrip = haveFutureTrip;
	}

	public void setResourceVersion(int resourceVersion) {
		this.resourceVersion = resourceVersion;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
}
