package com.norsabex.android.msky.app.flight.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * Answer with the user's common contacts for flight subscriptions.
 */
public class S2cSubCommonContact implements S2cParamInf {

    /**
     * 1 when the request (e.g. deleting a contact) succeeded.
     */
    private int result;
    private List<ContactListBean> contactList;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<ContactListBean> getContactList() {
        return contactList;
    }

    public void setContactList(List<ContactListBean> contactList) {
        this.contactList = contactList;
    }

    public static class ContactListBean {
        private String id;
        private String contactName;
        private String contactMobile;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
        }
    }
}
