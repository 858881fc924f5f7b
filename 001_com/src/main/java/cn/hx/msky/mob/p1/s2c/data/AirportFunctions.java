/*
 * Describes one airport function entry: a code, icon and display name, a target URL, and three int
 * fields for open state, URL use and type. It is a plain mutable holder with no logic; ints
 * default to 0 and strings to null when unset.
 */
package cn.hx.msky.mob.p1.s2c.data;

public class AirportFunctions {
	private String code;
	private String funcIcon;
	private String funcName;
	/**
	 * isOpen and isUrl are ints rather than booleans, so any int can be stored; this class gives
	 * no meaning to particular values.
	 */
	private int isOpen;
	private int isUrl;
	private int type;
	private String url;

	public String getCode() {
		return code;
	}

	public String getFuncIcon() {
		return funcIcon;
	}

	public String getFuncName() {
		return funcName;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public int getIsUrl() {
		return isUrl;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setFuncIcon(String funcIcon) {
		this.funcIcon = funcIcon;
	}

	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public void setIsUrl(int isUrl) {
		this.isUrl = isUrl;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
