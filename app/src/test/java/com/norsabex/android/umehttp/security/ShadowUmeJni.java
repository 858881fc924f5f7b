package com.norsabex.android.umehttp.security;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's stand-in for one native method of UmeJni, whose library (libumejni) is not in the
 * sources: sub_0515, the encoding that the program's protocol puts on a request body
 * (RequestEncoder), gives the body's text back unchanged, so that the server stand-in receives each
 * body as the program built it. UmeJni's other methods stay native and answer nothing here.
 * Registered for the tests and the start run in robolectric.properties.
 */
@Implements(UmeJni.class)
public class ShadowUmeJni {

    @Implementation
    protected static String sub_0515(Object obj, String key) {
        return key;
    }
}
