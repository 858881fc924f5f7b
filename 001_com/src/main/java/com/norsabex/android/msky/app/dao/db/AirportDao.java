package com.norsabex.android.msky.app.dao.db;

import android.content.Context;

import com.braranor.android.lib.common.storage.PreferenceData;

/**
 * The module screens' local store, one per process: here the device number that the older start
 * screen makes on a new install (kept in the program's preference store).
 */
public class AirportDao {

    private static AirportDao instance;

    private AirportDao() {
    }

    public static synchronized AirportDao getInstance(Context context) {
        if (instance == null) {
            instance = new AirportDao();
        }
        return instance;
    }

    public void saveDeviceId(String deviceId) {
        PreferenceData.putMQCString("device_id", deviceId);
    }

    /** Keeps a value of the chat under its key (e.g. "nowChatObject", the partner of the open chat). */
    public void put(String key, String value) {
        com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter.updateXmppUandP(key, value);
    }

    /** The value kept under the key by put, or null. */
    public String get(String key) {
        return com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter.getValue(key);
    }

    /** Keeps the boarding card a screen shows (ticket, coupon, name, prompt, code) under "boarding_pass_" + ticket + coupon. */
    public void save(com.norsabex.android.msky.app.entity.BoardingPassBean pass) {
        put("boarding_pass_" + pass.getTktNum() + pass.getCoupon(), new com.google.gson.Gson().toJson(pass));
    }

    /** The kept address book by name + phone (the contacts table). */
    public java.util.HashMap<String, com.braranor.android.lib.common.storage.bean.MyContactChild> loadContacts() {
        return com.braranor.android.lib.common.storage.adapter.SqliteContactsAdapter.getAllContacts();
    }

    /** Keeps one more contact of the address book. */
    public void insertContact(com.braranor.android.lib.common.storage.bean.MyContactChild contact) {
        com.braranor.android.lib.common.storage.adapter.SqliteContactsAdapter.insertContacts(contact);
    }

    /** Keeps the contacts of the address book. */
    public void insertContacts(java.util.HashMap<String, com.braranor.android.lib.common.storage.bean.MyContactChild> contacts) {
        com.braranor.android.lib.common.storage.adapter.SqliteContactsAdapter.insertContacts(contacts);
    }

    /** Marks the kept contacts of these local ids as uploaded. */
    public void markUploaded(java.util.List<Integer> ids) {
        com.braranor.android.lib.common.storage.adapter.SqliteContactsAdapter.updateContact(ids);
    }
}
