/*
 * Groups two holders: a public int status for a finished login, and a boolean flag for a jump to
 * the home login.
 */
package com.braranor.android.lib.common.event;

public class LoginEvent {

    public static class LoginSuccess {
        public int status;

        public LoginSuccess(int status) {
            this.status = status;
        }
    }


    public static class JumpToHomeLogin {

        /**
         * Set once by the constructor; there is no setter.
         */
        private boolean toHomeflag;

        public JumpToHomeLogin(boolean toHomeflag) {
            this.toHomeflag = toHomeflag;
        }

        public boolean isToHomeflag() {
            return toHomeflag;
        }
    }


}
