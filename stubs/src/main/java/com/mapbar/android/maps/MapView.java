package com.mapbar.android.maps;

public class MapView {
}
