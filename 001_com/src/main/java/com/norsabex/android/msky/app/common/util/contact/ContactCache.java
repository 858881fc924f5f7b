package com.norsabex.android.msky.app.common.util.contact;

import com.braranor.android.lib.common.storage.bean.MyContactChild;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The module friend ranking's contacts in memory: the kept address book by name + phone, the
 * contacts of the upload under way, and whether an upload is under way. Process-wide, no locking.
 */
public final class ContactCache {

    public static HashMap<String, MyContactChild> contactMap = new HashMap<String, MyContactChild>();

    public static ArrayList<MyContactChild> contactList = new ArrayList<MyContactChild>();

    public static boolean uploading;

    private ContactCache() {
    }
}
