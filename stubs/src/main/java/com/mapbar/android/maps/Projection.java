// Stand-in for the Mapbar maps SDK (com.mapbar.android.maps, not served).
// The map's point/pixel projection (its callers call nothing on it).
package com.mapbar.android.maps;

public class Projection {
}
