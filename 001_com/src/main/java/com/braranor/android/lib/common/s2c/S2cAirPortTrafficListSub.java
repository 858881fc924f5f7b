package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

/**
 * One ground-traffic line of an airport (an entry of S2cAirPortTrafficList's parray): the line's
 * name and where it starts and ends. Serializable, because the list travels in a Bundle.
 */
public class S2cAirPortTrafficListSub implements Serializable {
	private static final long serialVersionUID = 1L;

	private String plinename = "";
	private String pbeg1 = "";
	private String pend1 = "";

	public String getPlinename() {
		return plinename;
	}

	public void setPlinename(String plinename) {
		this.plinename = plinename;
	}

	public String getPbeg1() {
		return pbeg1;
	}

	public void setPbeg1(String pbeg1) {
		this.pbeg1 = pbeg1;
	}

	public String getPend1() {
		return pend1;
	}

	public void setPend1(String pend1) {
		this.pend1 = pend1;
	}
}
