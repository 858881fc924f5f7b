package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * What the server holds for an exchange order's receiver, with whether it may still be edited (editFlag 0: no) and whether an address is needed (type 0: yes).
 */
public class S2cExchangeInfoConfirm implements S2cParamInf, Serializable {

    private static final long serialVersionUID = 1L;

    private int editFlag;
    private String lastConfirmTimeDesc;
    private String hint;
    private String name;
    private String mobile;
    private int type;
    private String address;

    public int getEditFlag() {
        return editFlag;
    }

    public void setEditFlag(int editFlag) {
        this.editFlag = editFlag;
    }

    public String getLastConfirmTimeDesc() {
        return lastConfirmTimeDesc;
    }

    public void setLastConfirmTimeDesc(String lastConfirmTimeDesc) {
        this.lastConfirmTimeDesc = lastConfirmTimeDesc;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
