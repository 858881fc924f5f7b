package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**
 * 意见反馈的问答列表（getsuggest, 200142）
 */
public class S2cGetSuggest implements S2cParamInf, Serializable {
	private static final long serialVersionUID = 1L;
	private List<S2cQuestionAnswer> qaList;

	public List<S2cQuestionAnswer> getQaList() {
		return qaList;
	}
}
