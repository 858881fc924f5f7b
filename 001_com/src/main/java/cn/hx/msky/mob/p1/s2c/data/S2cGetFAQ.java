package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to the common-questions request (200143): the questions and their answers as one page of
 * HTML, shown by the FAQ screen's web view.
 */
public class S2cGetFAQ implements S2cParamInf {
	private static final long serialVersionUID = 1L;
	private String pcontent;

	public String getPcontent() {
		return pcontent;
	}

	public void setPcontent(String pcontent) {
		this.pcontent = pcontent;
	}
}
