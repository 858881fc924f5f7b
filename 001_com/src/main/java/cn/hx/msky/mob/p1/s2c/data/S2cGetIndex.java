package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.data.share.data.S2cTripStat;
import com.braranor.android.lib.common.s2c.S2cWeatherSub;

/**
 * Answer 300134, the older home page's card: the next trips, the status of the flight asked for last,
 * the weather at both ends, the user's trip statistics, how complete / certified the user's details are
 * and the treasure box.
 */
public class S2cGetIndex implements S2cParamInf {

	private static final long serialVersionUID = 1L;

	private S2cTravelSub[] ptraveldata;
	private S2cSearchFlyByCode[] pflystatus;
	private S2cWeatherSub[] pweatherdata;
	private S2cTripStat ptripstat;
	private int infocomplete;
	private int authstatus;
	private S2cTreasureBox treasurebox;

	public S2cTravelSub[] getPtraveldata() {
		return ptraveldata;
	}

	public void setPtraveldata(S2cTravelSub[] ptraveldata) {
		this.ptraveldata = ptraveldata;
	}

	public S2cSearchFlyByCode[] getPflystatus() {
		return pflystatus;
	}

	public void setPflystatus(S2cSearchFlyByCode[] pflystatus) {
		this.pflystatus = pflystatus;
	}

	/** The flight status as the newer flight screens hold it (same fields), taken over field by field. */
	public void setPflystatus(com.braranor.android.lib.common.s2c.S2cSearchFlyByCode[] pflystatus) {
		com.google.gson.Gson gson = new com.google.gson.Gson();
		this.pflystatus = pflystatus == null ? null : gson.fromJson(gson.toJson(pflystatus), S2cSearchFlyByCode[].class);
	}

	public S2cWeatherSub[] getPweatherdata() {
		return pweatherdata;
	}

	public void setPweatherdata(S2cWeatherSub[] pweatherdata) {
		this.pweatherdata = pweatherdata;
	}

	public S2cTripStat getPtripstat() {
		return ptripstat;
	}

	public void setPtripstat(S2cTripStat ptripstat) {
		this.ptripstat = ptripstat;
	}

	public int getInfocomplete() {
		return infocomplete;
	}

	public void setInfocomplete(int infocomplete) {
		this.infocomplete = infocomplete;
	}

	public int getAuthstatus() {
		return authstatus;
	}

	public void setAuthstatus(int authstatus) {
		this.authstatus = authstatus;
	}

	public S2cTreasureBox getTreasurebox() {
		return treasurebox;
	}

	public void setTreasurebox(S2cTreasureBox treasurebox) {
		this.treasurebox = treasurebox;
	}
}
