/*
 * Wraps a list of PointDetailBean entries for transport as one object.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class PointDetailListBean implements S2cParamInf{

	private static final long serialVersionUID=8014129027346943178L;

	private List <PointDetailBean> pointDetail;

	/**
	 * The only constructor takes the list, so every instance starts with one, possibly null; it is
	 * stored by reference, not copied.
	 */
	public PointDetailListBean(List <PointDetailBean> pointDetail){
		this.pointDetail=pointDetail;
	}
	public List <PointDetailBean> getPointDetail(){
		return pointDetail;
	}

	public void setPointDetail(List <PointDetailBean> pointDetail){
		this.pointDetail=pointDetail;
	}
}
