package com.braranor.android.lib.common.view;

public class SegmentView {
}
