/*
 * Holds the detail of one present as mutable fields, implementing both S2cParamInf and
 * Serializable, with getters and setters that store and return values unchanged. The numeric
 * fields (timestamp, worth, costPeas and the int flags) default to 0, and every String plus the
 * users list default to null until set.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

public class S2cPresentDetail implements S2cParamInf, Serializable{

    /**
     * A fixed serialVersionUID keeps the serialized form tied to this value. Changing it makes
     * instances serialized earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6859311833210420195L;

    private int presentFlag;
    private String userDesc;
    /**
     * timestamp is a long, while worth and costPeas are int. No unit for timestamp is fixed or
     * checked here.
     */
    private long timestamp;
    private String button;
    private String presentTitle;
    private int worth;
    private int costPeas;
    private String introduction;
    /**
     * rules and limit are free text, stored apart from the limitedFlag and soldOut ints, so
     * nothing in this class keeps the text and the flags in agreement.
     */
    private String rules;
    private int limitedFlag;
    private String limit;
    private int type;
    private String image;
    private int soldOut;
    /**
     * Java serialization of this object succeeds only if the list assigned here and each
     * ExchangedUser in it are serializable; otherwise writeObject throws NotSerializableException.
     */
    private List<ExchangedUser> users;
    private int hotFlag;
    public int getPresentFlag() {
        return presentFlag;
    }

    public void setPresentFlag(int presentFlag) {
        this.presentFlag = presentFlag;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getPresentTitle() {
        return presentTitle;
    }

    public void setPresentTitle(String presentTitle) {
        this.presentTitle = presentTitle;
    }

    public int getWorth() {
        return worth;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }

    public int getCostPeas() {
        return costPeas;
    }

    public void setCostPeas(int costPeas) {
        this.costPeas = costPeas;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public int getLimitedFlag() {
        return limitedFlag;
    }

    public void setLimitedFlag(int limitedFlag) {
        this.limitedFlag = limitedFlag;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSoldOut() {
        return soldOut;
    }

    public void setSoldOut(int soldOut) {
        this.soldOut = soldOut;
    }

    /**
     * Returns the stored list, not a copy, so edits through it change this object.
     */
    public List<ExchangedUser> getUsers() {
        return users;
    }

    public void setUsers(List<ExchangedUser> users) {
        this.users = users;
    }

    public int getHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(int hotFlag) {
        this.hotFlag = hotFlag;
    }
}
