/*
 * Wraps one int status in a nested holder whose field is public and also readable through a
 * getter.
 */
package com.braranor.android.lib.common.event;

public class FaceRecognitionEvent {

    public static class FinishRecognition {
        public int status;

        public FinishRecognition(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }


}
