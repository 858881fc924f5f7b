package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 *  广告数据接口
 *
 */
public class S2cGetAdvertData implements S2cParamInf{

	private static final long serialVersionUID = -4130684067754005500L;
	/**
	 * Reads 0 when never set.
	 */
	private int                  switchPeriod;//轮播时间
	private List<AdvertBeanInfo> advertDataList;//广告列表
	
	/**
	 * 获取广告列表
	 * @return 广告列表
	 */
	public List<AdvertBeanInfo> getAdvertDataList() {
		// Null until set; no empty-list default.
		return advertDataList;
	}
	/**
	 * 获取轮播时间
	 * @return 轮播时间
	 */
	public int getSwitchPeriod() {
		return switchPeriod;
	}
	/**
	 * 设置广告列表
	 * @param advertDataList 广告列表
	 */
	public void setAdvertDataList(List<AdvertBeanInfo> advertDataList) {
		this.advertDataList = advertDataList;
	}
	/**
	 * 设置轮播时间
	 * @param switchPeriod 轮播时间
	 */
	public void setSwitchPeriod(int switchPeriod) {
		this.switchPeriod = switchPeriod;
	}
}
