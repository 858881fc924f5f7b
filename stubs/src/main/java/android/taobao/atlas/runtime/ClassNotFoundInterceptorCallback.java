// Stand-in for the Atlas bundle framework (not served): asked for the intent to use when a
// component's class is not found.
package android.taobao.atlas.runtime;

import android.content.Intent;

public interface ClassNotFoundInterceptorCallback {
    Intent returnIntent(Intent intent);
}
