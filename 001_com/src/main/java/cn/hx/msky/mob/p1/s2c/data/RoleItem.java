/*
 * Plain holder for one role entry: name, numeric id, button text, icon and image references,
 * requirement text, a link, an isGet flag and descriptive info. Unlike the neighbouring data
 * classes it implements neither S2cParamInf nor Serializable. Each field is simply set and read
 * back.
 */
package cn.hx.msky.mob.p1.s2c.data;

public class RoleItem 
{
	private String roleName;
	
	private int roleID;
	
	private String buttonValue;
	
	private String roleIcon;
	
	private String roleImg;
	
	private String requirement;
	
	private String url;
	
	/**
	 * isGet and roleID default to 0, and every String field defaults to null, until set.
	 */
	private int isGet;
	
	private String roleInfo;

	public String getButtonValue() {
		return buttonValue;
	}

	public int getIsGet() {
		return isGet;
	}

	public String getRequirement() {
		return requirement;
	}

	public int getRoleID() {
		return roleID;
	}

	public String getRoleIcon() {
		return roleIcon;
	}

	public String getRoleImg() {
		return roleImg;
	}

	public String getRoleInfo() {
		return roleInfo;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getUrl() {
		return url;
	}

	public void setButtonValue(String buttonValue) {
		this.buttonValue = buttonValue;
	}

	public void setIsGet(int isGet) {
		this.isGet = isGet;
	}

	public void setRequirement(String requirement) {
		this.requirement = requirement;
	}

	public void setRoleID(int roleID) {
		this.roleID = roleID;
	}

	public void setRoleIcon(String roleIcon) {
		this.roleIcon = roleIcon;
	}

	public void setRoleImg(String roleImg) {
		this.roleImg = roleImg;
	}

	public void setRoleInfo(String roleInfo) {
		this.roleInfo = roleInfo;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
