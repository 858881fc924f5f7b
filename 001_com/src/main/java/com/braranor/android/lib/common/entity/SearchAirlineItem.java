package com.braranor.android.lib.common.entity;

public class SearchAirlineItem {
}
