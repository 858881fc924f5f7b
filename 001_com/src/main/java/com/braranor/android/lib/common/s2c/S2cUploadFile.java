package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cUploadFile implements S2cParamInf
{
	
	private static final long serialVersionUID = -6705426028114542298L;
	/**
	 * Null until set. No key format is defined here.
	 */
	private String filekey;

	public String getFilekey()
	{
		return filekey;
	}

	public void setFilekey(String filekey) {
		this.filekey = filekey;
	}

	/** Whether the upload was taken, and the server's word when it was not (the upload answer's "success" and "text"). */
	private boolean success;

	private String text;

	public boolean isSuccess()
	{
		return success;
	}

	public String getText()
	{
		return text;
	}
}
