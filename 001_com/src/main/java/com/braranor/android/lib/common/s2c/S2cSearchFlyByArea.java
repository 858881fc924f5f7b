/*
 * Wraps one S2cSearchFlyByCode array that starts empty, so getPcont returns non-null until
 * setPcont is given null. The array is shared, not copied, so element changes made by a caller are
 * seen by every other reader.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * 自由行-机票行程出行人园友圈信息
 */
public class S2cSearchFlyByArea implements S2cParamInf, Serializable{

	private static final long serialVersionUID = 2218855452665623004L;
	
	/* 园友圈查询 按地区参数实体定义 */
	private S2cSearchFlyByCode pcont[] = new S2cSearchFlyByCode[0];

	public S2cSearchFlyByCode[] getPcont() {
		return pcont;
	}

	public void setPcont(S2cSearchFlyByCode[] pcont) {
		this.pcont = pcont;
	}

	
}
