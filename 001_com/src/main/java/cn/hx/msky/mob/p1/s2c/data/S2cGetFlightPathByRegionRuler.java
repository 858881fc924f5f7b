/*
 * Carries the answer to a region-wide track query. It holds an error text and a map of
 * PlaneFlyPath values keyed by strings, both null until set. The getter hands out the stored map
 * itself.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.Map;

public class S2cGetFlightPathByRegionRuler implements S2cParamInf {
	private static final long serialVersionUID = -743051784992148736L;

	private String error;
    private Map<String,PlaneFlyPath> planePathList;
    
	public String getError() {
		return error;
	}
	public Map<String, PlaneFlyPath> getPlanePathList() {
		return planePathList;
	}
	public void setError(String error) {
		this.error = error;
	}
	public void setPlanePathList(Map<String, PlaneFlyPath> planePathList) {
		this.planePathList = planePathList;
	}
	
}
