package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 
 * @descr 家里到机场驾车： 登机交通工具推荐 C2sMapBarDrive
 * 
 */
public class C2sMapBarDrive implements C2sParamInf {
	/**
	 * Unlike the coordinate strings, width, height and style are ints, so unset ones read as 0.
	 */
	private static final long serialVersionUID = 1L;
	// 出发点
	private String rorig;
	// 目的地点
	private String rdest;
	// 中间点
	private String rmid;
	// 驾车路线动态地图的宽度
	private int rwidth;
	// 驾车路线动态地图的高度
	private int rheight;
	// 指定返回动态地图路径的风格 个数不定
	private int rstyle;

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
	 * 驾车路线必传字段
	 * 
	 * @return String rmid
	 */
	public String getRmid() {
		return rmid;
	}

	/**
	 * 驾车路线必传字段
	 * 
	 * @param rmid
	 */
	public void setRmid(String rmid) {
		// Stored as given with no check, so the required-field rule rests on callers.
		this.rmid = rmid;
	}

	/**
	 * 驾车路线动态地图的宽度
	 * 
	 * @return int rwidth
	 */
	public int getRwidth() {
		return rwidth;
	}

	/**
	 * 驾车路线动态地图的宽度
	 * 
	 * @param rwidth
	 */
	public void setRwidth(int rwidth) {
		// Width and height are not checked here; zero or negative values pass through.
		this.rwidth = rwidth;
	}

	/**
	 * 驾车路线动态地图的高度
	 * 
	 * @return int rheight
	 */
	public int getRheight() {
		return rheight;
	}

	/**
	 * 驾车路线动态地图的高度
	 * 
	 * @param rheight
	 */
	public void setRheight(int rheight) {
		this.rheight = rheight;
	}

	/**
	 * 指定返回动态地图路径的风格(默认为0)
	 * 0-单一路径，1-多条路径，2-替代路径（用于绕过拥堵区域），3-替代路径（全局），4-替代路径 5-替代路径 6-线路调整
	 * 
	 * @return int rstyle
	 */
	public int getRstyle() {
		return rstyle;
	}

	/**
	 * 指定返回动态地图路径的风格(默认为0)
	 * 0-单一路径，1-多条路径，2-替代路径（用于绕过拥堵区域），3-替代路径（全局），4-替代路径 5-替代路径 6-线路调整
	 * 
	 * @param rstyle
	 */
	public void setRstyle(int rstyle) {
		// An unset style is 0, the single-path value listed above, so the default needs no setter
		// call.
		this.rstyle = rstyle;
	}

}
