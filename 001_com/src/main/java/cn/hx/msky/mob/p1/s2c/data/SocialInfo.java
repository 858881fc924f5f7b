/*
 * Holds a user's social profile: head image, nickname, role list and a boxed user id, behind
 * getters and setters.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class SocialInfo implements S2cParamInf {

    private static final long serialVersionUID = -3731470162749517330L;

    private String headImg;

    private String nickName;

    private List<String> roles;

    private Long userId;

    /**
     * Both string getters turn null into an empty string, so callers never receive null for the
     * image or the nickname; roles and userId are returned as stored and may be null.
     */
    public String getHeadImg() {
        return (headImg != null) ? headImg : "";
    }

    public String getNickName() {
        return (nickName != null) ? nickName : "";
    }

    public List<String> getRoles() {
        return roles;
    }

    public Long getUserId() {
        return userId;
    }

    public void setHeadImg(final String headImg) {
        this.headImg = headImg;
    }

    public void setNickName(final String nickName) {
        this.nickName = nickName;
    }

    public void setRoles(final List<String> roles) {
        this.roles = roles;
    }

    public void setUserId(final Long userId) {
        this.userId = userId;
    }

}
