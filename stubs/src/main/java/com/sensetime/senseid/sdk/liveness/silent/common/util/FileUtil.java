package com.sensetime.senseid.sdk.liveness.silent.common.util;

public class FileUtil {
}
