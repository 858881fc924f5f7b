package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 历史航程记录列表接口
 */
public class S2cGetAddRecordList implements S2cParamInf {
	/** 版本号 */
	private static final long serialVersionUID = -8008472276311630937L;
	/** 历史航程信息列表 */
	private List<MakeInfo> list;
	/**
	 * 获取历史航程信息列表
	 * @return 历史航程信息列表
	 */
	public List<MakeInfo> getList() {
		// Null until setList is called; the stored list is returned as is.
		return list;
	}
	/**
	 * 设置历史航程信息列表
	 * @param list 历史航程信息列表
	 */
	public void setList(List<MakeInfo> list) {
		this.list = list;
	} 
}
