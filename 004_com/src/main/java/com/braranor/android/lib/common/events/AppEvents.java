package com.braranor.android.lib.common.events;

/**
 * Events of the app as a whole, posted on the EventBus.
 */
public class AppEvents {

    /** Asks the home screen to close (when shouldFinish() is true). */
    public static class FinishEvent {
        private final boolean finish;

        public FinishEvent(boolean finish) {
            this.finish = finish;
        }

        public boolean shouldFinish() {
            return finish;
        }
    }

    /** A typed step of a flow: type 1 tells the frequent-flyer airline list to close. */
    public static class TypeEvent {
        private final int type;

        public TypeEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** The purchase certificate chosen for a trip being added: its id, its text and its type. */
    public static class CertEvent {
        public final long certId;
        public final String certDesc;
        public final int certType;

        public CertEvent(long certId, String certDesc, int certType) {
            this.certId = certId;
            this.certDesc = certDesc;
            this.certType = certType;
        }
    }
}
