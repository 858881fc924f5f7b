// Stand-in for the SenseID silent liveness (face) SDK (not served). Detection results: OK, or why it failed.
package com.sensetime.senseid.sdk.liveness.silent.common.type;

public enum ResultCode {
    OK, ERROR_NOT_SUPPORTED
}
