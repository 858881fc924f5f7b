// Stand-in for the Mapbar maps SDK (com.mapbar.android.maps, not served).
// The base activity of map screens: a plain Activity.
package com.mapbar.android.maps;

import android.app.Activity;

public class MapActivity extends Activity {
}
