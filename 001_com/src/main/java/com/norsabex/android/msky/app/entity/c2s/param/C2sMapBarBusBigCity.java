package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 
 * @descr 家里到机场乘机： 登机交通工具推荐 C2sMapBarBusBigCity
 * 
 */
public class C2sMapBarBusBigCity implements C2sParamInf {
	/**
	 * Coordinates travel as strings and are stored unparsed, so the "lng,lat" order shown below is
	 * kept only by callers.
	 */
	private static final long serialVersionUID = 1L;
	// 出发点
	private String rorig;
	// 目的地点
	private String rdest;
	// 所在城市名称
	private String rcityname;
	// 动态地图的宽度
	private int rwidth;
	// 动态地图的高度
	private int rheight;
	// 区分是否出公交
	private String rall;
	// 默认是接口是按照时间排序，0 ： 按照时间排序，1 ： 按照推荐排序
	private String rsort;

	/**
	 * 出发地点坐标 例如 出发地点的经度：121.3720042555515，纬度：31.2099537823484
	 * rorig=121.3720042555515,31.2099537823484
	 * 
	 * @return String rorig
	 */
	public String getRorig() {
		return rorig;
	}

	/**
	 * 出发地点坐标 例如 出发地点的经度：121.3720042555515，纬度：31.2099537823484
	 * rorig=121.3720042555515,31.2099537823484
	 * 
	 * @param rorig
	 */
	public void setRorig(String rorig) {
		this.rorig = rorig;
	}

	/**
	 * 目的地点坐标 例如 目的地点的经度：121.3720042555515，纬度：31.2099537823484
	 * rdest=121.3720042555515,31.2099537823484
	 * 
	 * @return String rdest
	 */
	public String getRdest() {
		return rdest;
	}

	/**
	 * 目的地点坐标 例如 目的地点的经度：121.3720042555515，纬度：31.2099537823484
	 * rdest=121.3720042555515,31.2099537823484
	 * 
	 * @param rdest
	 */
	public void setRdest(String rdest) {
		this.rdest = rdest;
	}

	/**
	 * 所在城市名称
	 * 
	 * @return String rcityname
	 */
	public String getRcityname() {
		return rcityname;
	}

	/**
	 * 所在城市名称
	 * 
	 * @param rcityname
	 */
	public void setRcityname(String rcityname) {
		this.rcityname = rcityname;
	}

	/**
	 * 动态地图的宽度 默认当前屏幕宽度
	 * 
	 * @return int rwidth
	 */
	public int getRwidth() {
		return rwidth;
	}

	/**
	 * 动态地图的宽度 默认当前屏幕宽度
	 * 
	 * @param rwidth
	 */
	public void setRwidth(int rwidth) {
		// Stored as given; an unset width stays 0, since nothing in this class fills in the screen
		// width.
		this.rwidth = rwidth;
	}

	/**
	 * 动态地图的高度 默认当前屏幕高度*
	 * 
	 * @return int rheight
	 */
	public int getRheight() {
		return rheight;
	}

	/**
	 * 动态地图的高度 默认当前屏幕高度*
	 * 
	 * @param rheight
	 */
	public void setRheight(int rheight) {
		// As with the width, an unset height stays 0.
		this.rheight = rheight;
	}

	/**
	 * 区分是否出公交 1：是 ，否为空**
	 * 
	 * @return String rall
	 */
	public String getRall() {
		return rall;
	}

	/**
	 * 区分是否出公交 1：是 ， 否为空
	 * 
	 * @param rall
	 */
	public void setRall(String rall) {
		// Left unset, this stays null rather than an empty string.
		this.rall = rall;
	}

	/**
	 * 公交站点列表的排序，0 ： 按照时间排序推荐排序，1 ： 按照推荐排序 默认 0
	 * 
	 * @return String rsort
	 */
	public String getRsort() {
		return rsort;
	}

	/**
	 * 公交站点列表的排序，0 ： 按照时间排序推荐排序，1 ： 按照推荐排序 默认 0
	 * 
	 * @param rsort
	 */
	public void setRsort(String rsort) {
		// The default of 0 is not applied here; an unset sort order stays null.
		this.rsort = rsort;
	}

}
