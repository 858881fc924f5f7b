/*
 * Reports whether the device's default Bluetooth adapter exists and is enabled, either as a
 * three-way status code or as a boolean. Any exception while querying is wrapped with the method
 * name, passed to SystemLog.upload with the application object, and the default result is
 * returned.
 */
package com.braranor.android.lib.common.util;

import android.bluetooth.BluetoothAdapter;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;

@SuppressWarnings("deprecation")
public class BluetoothUtil {
    /**
     * Codes from getBluetoothStatus: NULL means no adapter, OPEN means enabled, CLOSE means
     * present but off or the query failed.
     */
    public final static int BLUE_STATUS_NULL = 1;
    public final static int BLUE_STATUS_OPEN = 2;
    public final static int BLUE_STATUS_CLOSE = 3;

    // 获取当前的蓝牙状态
    public static int getBluetoothStatus() {
        // Starts at CLOSE so a disabled adapter or an exception falls through to this value.
        int status = BLUE_STATUS_CLOSE;
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                    .getDefaultAdapter();
            if (mBluetoothAdapter != null) {
                if (mBluetoothAdapter.isEnabled()) {
                    status = BLUE_STATUS_OPEN;
                }
            } else {
                status = BLUE_STATUS_NULL;
            }
        } catch (Exception e) {

            SystemLog.upload(UmeSystem.getApp(), new Exception(
                    "BluetoothUtil - getBluetoothStatus", e));
        }
        return status;
    }

    // 判断窗口蓝牙是否打开
    public static boolean isBluetoothOpen() {
        // A missing adapter and a disabled one both give false here, unlike the separate codes in
        // getBluetoothStatus.
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                    .getDefaultAdapter();
            if (mBluetoothAdapter != null) {
                if (mBluetoothAdapter.isEnabled()) {
                    return true;
                }
            }
        } catch (Exception e) {
            SystemLog.upload(UmeSystem.getApp(), new Exception(
                    "BluetoothUtil - isBluetoothOpen", e));
        }
        return false;
    }
}
