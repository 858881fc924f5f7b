/*
 * Response holding certificate type information as an untyped string-keyed map. Callers must know
 * each key and cast each value themselves, and the map is null until set.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.Map;

/**
 * 获取证件信息返回参数
 *
 */
public class S2cGetCertTypeRuler implements S2cParamInf {
	private static final long serialVersionUID = 3544187437018695955L;

	private Map<String, Object> certResult;

	public Map<String, Object> getCertResult() {
		return certResult;
	}

	public void setCertResult(Map<String, Object> certResult) {
		this.certResult = certResult;
	}

}
