package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**
 * 绑定初始化
 */
public class S2cBoundlistinit implements S2cParamInf {

	private static final long	serialVersionUID	= 8608238212933327874L;

	/**
	 * Null until setBoundedStatus is called.
	 */
	private int[]		boundedStatus;

	public int[] getBoundedStatus() {
		return boundedStatus;
	}

	/**
	 * Stores the caller's array itself, so later changes to it show here.
	 */
	public void setBoundedStatus(int[] boundedStatus) {
		this.boundedStatus = boundedStatus;
	}

	/**
	 * The third-party accounts the user can bind, one row each.
	 */
	private List<ThirdBoundType>	boundListBeans;

	public List<ThirdBoundType> getBoundListBeans() {
		return boundListBeans;
	}

	public void setBoundListBeans(List<ThirdBoundType> boundListBeans) {
		this.boundListBeans = boundListBeans;
	}

	/**
	 * One third-party account row: its name, its type (0 Sina, 2 QQ, 3 WeChat, 4 Alipay), the
	 * status text shown and the status (1 the bind action is enabled, 0 it is not).
	 */
	public static class ThirdBoundType implements Serializable {

		private static final long	serialVersionUID	= 1L;

		private String	accountName;
		private int		accountType;
		private String	statusName;
		private int		status;

		public String getAccountName() {
			return accountName;
		}

		public void setAccountName(String accountName) {
			this.accountName = accountName;
		}

		public int getAccountType() {
			return accountType;
		}

		public void setAccountType(int accountType) {
			this.accountType = accountType;
		}

		public String getStatusName() {
			return statusName;
		}

		public void setStatusName(String statusName) {
			this.statusName = statusName;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}
}
