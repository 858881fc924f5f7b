package com.norsabex.android.msky.app.dao.local;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cTravel;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;

/** The trips stored on the device (the travel table of SqliteActivityAdapter). */
public final class PassbookDao {
    private static PassbookDao instance;

    private PassbookDao() {
    }

    public static synchronized PassbookDao getInstance(Context context) {
        if (instance == null) {
            instance = new PassbookDao();
        }
        return instance;
    }

    /** Every stored trip. */
    public S2cTravel getPassBook() {
        return SqliteActivityAdapter.getInstance().getAllTravels();
    }
}
