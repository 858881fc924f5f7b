package com.norsabex.android.msky.skypeas.s2c;

import java.io.Serializable;

/**
 * A user who exchanged a present, as listed in S2cPresentDetail's users.
 */
public class ExchangedUser implements Serializable {

    private static final long serialVersionUID = 1L;
}
