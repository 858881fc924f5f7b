/*
 * Holds a user's social card as plain fields: gender, big and small head images, a head URL, a
 * nickname, an occupation item and a list of RoleItem entries. Each accessor stores or returns its
 * value unchanged, with no checks.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.s2c.OccupationItem;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

public class S2cSocialCard implements S2cParamInf,Serializable {
    private static final long serialVersionUID = -2646195416139083138L;
    /**
     * gender is an int that reads 0 until set; this class gives no meaning to any of its values.
     */
    private int gender;
    private String headImageBig;
    private String headImageSmall;
    private String headUrl;
    private String nickName;
    private OccupationItem occupationItem;
    /**
     * The setter keeps the caller's list itself and the getter hands that same list back, so a
     * change made through either is seen by both; it reads null until set.
     */
    private List<RoleItem> roleList;

    public int getGender() {
        return gender;
    }

    public String getHeadImageBig() {
        return headImageBig;
    }

    public String getHeadImageSmall() {
        return headImageSmall;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public OccupationItem getOccupationItem() {
        return occupationItem;
    }

    public List<RoleItem> getRoleList() {
        return roleList;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadImageBig(String headImageBig) {
        this.headImageBig = headImageBig;
    }

    public void setHeadImageSmall(String headImageSmall) {
        this.headImageSmall = headImageSmall;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOccupationItem(OccupationItem occupationItem) {
        this.occupationItem = occupationItem;
    }

    public void setRoleList(List<RoleItem> roleList) {
        this.roleList = roleList;
    }
}
