/*
 * Builds a device identifier string for the card reader, and supplies hex, IPv4 and host-name
 * helpers. getDeviceCode joins three parts. The first is the manufacturer's model code from
 * HomeFlightContract, converted from binary to hex. The second is a six-digit hex count of seconds
 * within the current half-year from getDayOfYearHex, and the third is a device id from
 * getDeviceId2 padded toward 17 characters by buildFabPadding. The other static methods keep no
 * state and can be called in any order.
 */
package com.veltefen.idocr.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceUtil {

    /**
     * The parts are joined with no separators, so the model hex part varies in length: a model
     * code of "1010" becomes "a", followed by six date characters and then the device id. Any
     * manufacturer not matched below keeps the Other code.
     */
    public static String getDeviceCode(Context context) {

        StringBuilder sbBuilder = new StringBuilder();

        // 设备类型编码（二进制字符串）
        String brand = android.os.Build.MANUFACTURER;

        // Matching uses exact, case-sensitive equals against Build.MANUFACTURER, and the first
        // match wins.
        String modelCode = HomeFlightContract.Other.getCode();

        if(brand.equals(HomeFlightContract.HZRPOS.getName())){
            modelCode = HomeFlightContract.HZRPOS.getCode();
        }else if(brand.equals(HomeFlightContract.WANGPOS.getName())){
            modelCode = HomeFlightContract.WANGPOS.getCode();
        }else if(brand.equals(HomeFlightContract.SHENGTENGPOS.getName())){
            modelCode = HomeFlightContract.SHENGTENGPOS.getCode();
        }else if(brand.equals(HomeFlightContract.LIANDIPOS.getName())){
            modelCode = HomeFlightContract.LIANDIPOS.getCode();
        }else if(brand.equals(HomeFlightContract.SUNMI.getName())){         //商米
            modelCode = HomeFlightContract.SUNMI.getCode();
        }else if(brand.equals(HomeFlightContract.SAMSUNG.getName())){       //三星
            modelCode = HomeFlightContract.SAMSUNG.getCode();
        }else if(brand.equals(HomeFlightContract.VIVO.getName())){          //vivo
            modelCode = HomeFlightContract.VIVO.getCode();
        }else if(brand.equals(HomeFlightContract.HUAWEI.getName())){        //华为
            modelCode = HomeFlightContract.HUAWEI.getCode();
        }else if(brand.equals(HomeFlightContract.ZTE.getName())){           //中兴
            modelCode = HomeFlightContract.ZTE.getCode();
        }else if(brand.equals(HomeFlightContract.OPPO.getName())){          //oppo
            modelCode = HomeFlightContract.OPPO.getCode();
        }else if(brand.equals(HomeFlightContract.LG.getName())){            //lg
            modelCode = HomeFlightContract.LG.getCode();
        }else if(brand.equals(HomeFlightContract.HTC.getName())){           //htc
            modelCode = HomeFlightContract.HTC.getCode();
        }else if(brand.equals(HomeFlightContract.Coolpad.getName())){       //酷派
            modelCode = HomeFlightContract.Coolpad.getCode();
        }else if(brand.equals(HomeFlightContract.CMCC.getName())){          //和目成
            modelCode = HomeFlightContract.CMCC.getCode();
        }else if(brand.equals(HomeFlightContract.HUIYINGPOS.getName())){    //汇英消费机
            modelCode = HomeFlightContract.HUIYINGPOS.getCode();
        }

        // 获取设备编码
        String deviceCode = getDeviceId2(context);

        // 查询日期16进制
        String dateHex = getDayOfYearHex();

        // The code must be a string of binary digits, since parseInt with radix 2 throws
        // NumberFormatException otherwise. No zero padding is added, so "0011" yields "3".
        sbBuilder.append(Integer.toHexString(Integer.parseInt(modelCode, 2)));

        sbBuilder.append(dateHex);
        sbBuilder.append(deviceCode);
        return sbBuilder.toString();
    }

    /**
     * Takes the first source that is available: the telephony device id, then the Wi-Fi MAC with
     * colons removed, then the current time in milliseconds. Each is padded with buildFabPadding,
     * so a 15-character id plus "fa", a 12-character MAC plus "fabfa" and a 13-digit timestamp
     * plus "fabf" all give 17 characters. getDeviceId can throw SecurityException without
     * phone-state permission, and the callers in EIDReadCardJNI catch it.
     */
    public static String getDeviceId2(Context context) {

        StringBuilder sb = new StringBuilder();

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String device_id = tm.getDeviceId();

        if (null != device_id && !"".equals(device_id)) {
            sb.append(device_id);

            // An id longer than 17 characters gets no padding, because buildFabPadding returns an
            // empty string for zero or negative lengths.
            sb.append(buildFabPadding(17 - device_id.length()));
        } else {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();

            if (null != mac) {
                mac = mac.replaceAll(":", "");
            }
            String serial = Build.SERIAL;
            if (null != mac && !"".equals(mac)) {
                sb.append(mac);
                sb.append(buildFabPadding(17 - mac.length()));
            } else {
                sb.append(System.currentTimeMillis());
                sb.append(buildFabPadding(4));
            }
        }
        return sb.toString();
    }

    /**
     * Repeats "fab" length/3 times, then adds "f" or "fa" for a remainder of 1 or 2, so the output
     * length equals a positive input; 7 gives "fabfabf". For zero or negative input, the loop does
     * not run and Java's % keeps the sign, so the result is empty.
     */
    private static String buildFabPadding(int length) {
        int k = length / 3;
        int g = length % 3;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < k; i++) {
            sb.append("fab");
        }
        if (g == 1) {
            sb.append("f");
        } else if (g == 2) {
            sb.append("fa");
        }
        return sb.toString();
    }

    /**
     * Counts seconds since midnight on January 1 or July 1, whichever starts the current
     * half-year, in the default time zone. It adds one day (86400) except on that first day
     * itself. For example, 1 February 00:00:00 is 31 days in, so 2678400 + 86400 = 2764800, which
     * is hex "2a3000". At most 184 days plus one stays below 0xffffff, so the value fits in six
     * digits.
     */
    private static String getDayOfYearHex() {

        Calendar now = Calendar.getInstance();

        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added before comparing with month numbers 1 and
        // 7.
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        int second = now.get(Calendar.SECOND);

        int diff;
        Calendar c = Calendar.getInstance();
        if (month < 7) {
            c.set(year, 0, 1, 0, 0, 0);
            diff = (int) ((now.getTimeInMillis() - c.getTimeInMillis()) / 1000 + 86400);
            if (month == 1 && day == 1) {
                diff = (int) ((now.getTimeInMillis() - c.getTimeInMillis()) / 1000);
            }
        } else {
            c.set(year, 6, 1, 0, 0, 0);
            diff = (int) ((now.getTimeInMillis() - c.getTimeInMillis()) / 1000 + 86400);
            if (month == 7 && day == 1) {
                diff = (int) ((now.getTimeInMillis() - c.getTimeInMillis()) / 1000);
            }
        }
        String hexStr = Integer.toHexString(diff);
        // Left-pads with zeros to six characters; a longer value would make len negative and be
        // kept whole.
        int len = 6 - hexStr.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append("0");
        }
        sb.append(hexStr);
        return sb.toString();
    }

    /**
     * 把byte[] 转换为HEX字符
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte is masked with 0xff so that negative values print as two digits; {0x0A, (byte)
        // 0xFF} gives "0AFF". The output is uppercase and twice the array length.
        String strReturn = "";
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xff);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            strReturn += hex.toUpperCase();
        }
        return strReturn;
    }

    /**
     * Accepts upper or lower case. An empty string returns null, and an odd length gets a trailing
     * "0", so "ABC" becomes bytes 0xAB, 0xC0. Each pair is read as a high and low nibble, found by
     * the character's position in the hex alphabet.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.equals(""))
            return null;

        if (hex.length() % 2 != 0) {
            hex = hex + "0";
        }
        hex = hex.toUpperCase();
        int n = hex.length() / 2;
        char[] chs = hex.toCharArray();
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) ((byte) "0123456789ABCDEF".indexOf(chs[i * 2]) << 4
                    | (byte) "0123456789ABCDEF".indexOf(chs[i * 2 + 1]));
        }
        return result;
    }

    /**
     * 判断是否是点分十进制的ipv4
     */
    public static boolean isValidIp(String ip) {

        // "".endsWith(ip) is true only when ip is empty, so this line rejects both null and empty
        // input.
        if (null == ip || "".endsWith(ip)) {
            return false;
        }

        // ip地址的判断
        String pattern = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\."
                + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        Pattern r0 = Pattern.compile(pattern);

        Matcher m0 = r0.matcher(ip);

        return m0.matches();
    }

    /**
     * Resolves a host name, or parses an address literal, and returns its textual IP address. A
     * name that cannot be resolved throws UnknownHostException to the caller.
     */
    public static String resolveHost(String address) throws UnknownHostException {
        InetAddress inetAddress = InetAddress.getByName(address);
        return inetAddress.getHostAddress();
    }
}
