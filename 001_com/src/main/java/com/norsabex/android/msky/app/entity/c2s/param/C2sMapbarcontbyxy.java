package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 按坐标查询所在城市等信息 (mapbarcontbyxy): the position as decimal degrees, x the longitude and y the
 * latitude.
 */
public class C2sMapbarcontbyxy implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	private String rx;

	private String ry;

	public void setRx(String rx) {
		this.rx = rx;
	}

	public void setRy(String ry) {
		this.ry = ry;
	}
}
