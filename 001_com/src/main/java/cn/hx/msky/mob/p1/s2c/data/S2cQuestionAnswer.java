package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * 在线问答的一条：type 0 是用户的问题，其他是对上一个问题的回答
 */
public class S2cQuestionAnswer implements S2cParamInf, Serializable {
	private static final long serialVersionUID = 1L;
	private int type;// 0 问题, 其他 回答
	private String content;// 内容

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}
}
