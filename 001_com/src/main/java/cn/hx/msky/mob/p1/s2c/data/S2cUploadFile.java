/*
 * Holds a single filekey string, null until setFilekey is called, behind a plain getter and
 * setter.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cUploadFile implements S2cParamInf {
	private static final long serialVersionUID = -6705426028114542298L;
	private String filekey;
	public String getFilekey() {
		return filekey;
	}
	public void setFilekey(String filekey) {
		this.filekey = filekey;
	}

}
