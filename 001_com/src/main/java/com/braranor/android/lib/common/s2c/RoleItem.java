/*
 * Describes one 身份 entry for display and redemption as a Serializable bean: text and image
 * strings, a link, an int id and an int state, each with a plain getter and setter and nothing
 * computed.
 */
package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

/**
 * Unlike its neighbours it does not implement S2cParamInf.
 */
public class RoleItem implements Serializable {
    /**
     * 身份ID
     */
    private int roleID;
    /**
     * 身份名称
     */
    private String roleName;
    /**
     * 身份图标
     */
    private String roleIcon;
    /**
     * 身份介绍
     */
    private String roleInfo;
    /**
     * 身份图像
     */
    private String roleImg;
    /**
     * 兑换条件
     */
    private String requirement;
    /**
     * 按钮文案
     */
    private String buttonValue;
    /**
     * 页面url
     */
    private String url;
    /**
     * 1-抢购中,2-已抢光
     */
    private int isGet;

    /**
     * roleID starts at 0 when unset, so 0 cannot be told apart from a missing id here.
     */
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

    /**
     * Returned exactly as stored, with no check that it is a well-formed link.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Starts at 0, which is neither 1 (抢购中) nor 2 (已抢光), so callers need a case for an unset
     * value; the setter accepts any int.
     */
    public int getIsGet() {
        return isGet;
    }

    public void setIsGet(int isGet) {
        this.isGet = isGet;
    }
}
