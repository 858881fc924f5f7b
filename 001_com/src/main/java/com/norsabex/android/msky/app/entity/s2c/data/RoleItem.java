/*
 * A plain mutable holder for one role entry. It carries display texts, icon and image references,
 * a requirement text, a button label, a link, a get flag and a numeric ID. Each value is read and
 * written through its own getter/setter pair, with no checks or conversion.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

public class RoleItem {
    private String roleName;
    private String roleIcon;
    private String roleInfo;
    private String roleImg;
    private String requirement;
    private String buttonValue;
    private String url;
    /**
     * An int rather than a boolean, so it starts at 0 and any value a caller stores is kept as is,
     * while the String fields start as null.
     */
    private int isGet;
    /**
     * Defaults to 0 until setRoleID is called, so 0 cannot be told apart from an ID that was never
     * set.
     */
    private int roleID;

    public int getRoleID() {
        return roleID;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleIcon() {
        return roleIcon;
    }

    public void setRoleIcon(String roleIcon) {
        this.roleIcon = roleIcon;
    }

    public String getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(String roleInfo) {
        this.roleInfo = roleInfo;
    }

    public String getRoleImg() {
        return roleImg;
    }

    public void setRoleImg(String roleImg) {
        this.roleImg = roleImg;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getButtonValue() {
        return buttonValue;
    }

    public void setButtonValue(String buttonValue) {
        this.buttonValue = buttonValue;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsGet() {
        return isGet;
    }

    public void setIsGet(int isGet) {
        this.isGet = isGet;
    }
}
