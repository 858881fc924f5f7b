// Stand-in for the Mapbar maps SDK under its obfuscated names (com.mapbar.android.*, not served).
// The base activity of map screens: a plain Activity.
package com.mapbar.android.maps;

import android.app.Activity;

public class MapActivity extends Activity {
}
