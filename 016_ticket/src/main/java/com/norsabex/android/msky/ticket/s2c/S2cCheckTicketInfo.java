package com.norsabex.android.msky.ticket.s2c;

import io.protostuff.Tag;

public class S2cCheckTicketInfo {
	/**
	 * errCode starts at 0 and stays 0 when the message omits it.
	 */
	@Tag(1)
	private Integer errCode = 0;

	@Tag(2)
	private String errMsg;

	@Tag(3)
	private boolean needAlertDialog;

	@Tag(4)
	private String dialogMsg;

	@Tag(5)
	private int status;

	public Integer getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public boolean isNeedAlertDialog() {
		return needAlertDialog;
	}

	public String getDialogMsg() {
		return dialogMsg;
	}

	public int getStatus() {
		return status;
	}
}
