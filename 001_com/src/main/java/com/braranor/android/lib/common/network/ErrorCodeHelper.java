package com.braranor.android.lib.common.network;

import java.util.Collections;
import java.util.Set;

/**
 * Server error codes (perror.pcode) whose message a UmeHttpClient caller shows itself: for these the
 * client hands the code and message to onError as ("error_dialog", null, code, msg) instead of
 * showing its own dialog. None of the program's callers handles a code of its own, so the set is
 * empty and every error gets the client's dialog.
 */
final class ErrorCodeHelper {

    private static final Set<Integer> CALLER_HANDLED_CODES = Collections.emptySet();

    private ErrorCodeHelper() {
    }

    static boolean exist(int code) {
        return CALLER_HANDLED_CODES.contains(code);
    }
}
