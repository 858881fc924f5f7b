package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/** 分享奖励规则 (1100038): the rules of the share reward, as text (like the invite answer's shareRules). */
public class S2cUmeShareRewardRuler implements S2cParamInf {
	private static final long serialVersionUID = 1L;

	private String shareRules;

	public String getShareRules() {
		return shareRules;
	}

	public void setShareRules(String shareRules) {
		this.shareRules = shareRules;
	}
}
