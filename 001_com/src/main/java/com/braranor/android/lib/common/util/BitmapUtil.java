package com.braranor.android.lib.common.util;

public class BitmapUtil {
}
