// Stand-in for the Wear support library (android.support.wear, not served on Maven Central):
// ambient (low-power) mode. A plain stand-in: this device never enters ambient mode, so the callbacks are
// not called.
package android.support.wear.ambient;

import android.app.Activity;
import android.os.Bundle;

public final class AmbientMode {

    public interface AmbientCallbackProvider {
        AmbientCallback getAmbientCallback();
    }

    public abstract static class AmbientCallback {
        public void onEnterAmbient(Bundle ambientDetails) {
        }

        public void onUpdateAmbient() {
        }

        public void onExitAmbient() {
        }
    }

    public static final class AmbientController {
        public boolean isAmbient() {
            return false;
        }

        public void setAmbientOffloadEnabled(boolean enabled) {
        }
    }

    private AmbientMode() {
    }

    public static AmbientController attachAmbientSupport(Activity activity) {
        return new AmbientController();
    }
}
