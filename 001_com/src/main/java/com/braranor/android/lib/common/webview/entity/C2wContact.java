package com.braranor.android.lib.common.webview.entity;

/**
 * A contact picked from the phone book for the web page, in a C2wBase envelope.
 */
public class C2wContact {
    private String name;
    private String phone;

    public C2wContact(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public static C2wBase<C2wContact> create(String name, String phone) {
        return C2wBase.createSuccess(new C2wContact(name, phone));
    }
}
