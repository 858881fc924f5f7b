package com.mapbar.android.maps;

public class aq {
}
