/*
 * Reads a channel string from a block stored at the end of the app's own APK file. Reading goes
 * backwards from the file end: a "MCPT" marker, a two-byte little-endian length, and a version
 * text of that length. For version "1.1" it then reads a one-byte flag, a second two-byte length
 * and the payload. The payload is DES/CBC decrypted when the flag is 1 and a password is given.
 * getOrLoadChannel runs this and caches the result in a static field that getChannel reads.
 */
package com.norsabex.android.umehttp.f;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ApkCryptoReader {
    /**
     * Fixed eight-byte CBC initialisation vector used for every decryption; DES in CBC mode
     * requires exactly 8 bytes.
     */
    private static final byte iv[] = new byte[]{1, 3, 1, 4, 5, 2, 0, 1};
    /**
     * Stays null until getOrLoadChannel stores a value; getChannel never loads it itself.
     */
    private static String channel;

    /*
        渠道信息： 无渠道时获取的是默认渠道号(10000000)
     */
    public static String getChannel() {
        // Returns a fixed fallback string whenever nothing non-empty is cached, including before
        // getOrLoadChannel has run.
        return TextUtils.isEmpty(channel) ? "10000000" : channel;
    }

    /*
        获取或者加载渠道信息
     */
    public static String getOrLoadChannel(Object context, String pwd, String defaultChannel) {
        // Loads only while the cache is null or empty, so once a value is stored later calls skip
        // the file. If both the file and defaultChannel give empty values, the next call reads the
        // file again.
        if (TextUtils.isEmpty(channel)) {
            channel = readFile(new File(getApkPath(context)), pwd);
            if (TextUtils.isEmpty(channel)) {
                channel = defaultChannel;
            }
        }
        return channel;
    }


    /**
     * Any failure, such as a missing marker, another version, a decryption error or an unreadable
     * file, is swallowed and yields null.
     */
    public static String readFile(File apkFile, String pwd) {
        String content = null;
        try {
            byte content_bytes[] = readTrailerBlock(apkFile, pwd);
            content = new String(content_bytes, "UTF-8");
        } catch (Exception e) {
        }
        return content;
    }

    /**
     * 读取APK文件路径
     */
    private static String getApkPath(Object context) {
        String path = null;
        try {
            // Found by reflection so the parameter can be any Object; on an Android Context,
            // getPackageCodePath gives the installed APK path. Any failure leaves the path null.
            Method method = context.getClass().getMethod("getPackageCodePath");
            path = (String) method.invoke(context);
        } catch (Exception e) {
        }
        return path;
    }

    private static byte[] readTrailerBlock(File apkFile, String pwd) throws Exception {
        byte[] block = null;
        byte[] marker = "MCPT".getBytes("UTF-8");

        RandomAccessFile file = new RandomAccessFile(apkFile, "r");
        Object obj[] = readTrailer(file);

        // obj[0] is where the version text begins, so every earlier field lies at offsets below
        // it.
        long start = ((Long) obj[0]).longValue();
        String version = (String) obj[1];

        // Only layout "1.1" is read; any other version, or none, leaves block null.
        if ("1.1".equals(version)) {
            byte flag[] = new byte[1];
            start -= flag.length;
            readAt(file, start, flag);
            boolean crypto = flag[0] == 1;

            byte text_size[] = new byte[2];
            start -= text_size.length;
            readAt(file, start, text_size);
            // Example: length bytes 0x14 0x00 give 20, so the 20 bytes just before the length
            // field are read. A length above 0x7FFF reads as negative and makes the allocation
            // throw, which readFile catches.
            short size = readShort(text_size, 0);

            block = new byte[size];
            start -= block.length;
            readAt(file, start, block);
            // Needs both the flag and a non-empty pwd; with the flag set but no pwd, the stored
            // bytes are returned as they are.
            if (crypto && (pwd != null && pwd.length() > 0)) {
                block = decrypt(pwd, block);
            }
        }
        file.close();
        return block;
    }

    /**
     * 读取APK文件的结尾块信息，并返回在apk文件中的起始位置。MCPT之前的block
     *
     * @return Object[0] -用来描述起始位置的开始位置
     * Object[1] -版本
     */
    private static Object[] readTrailer(RandomAccessFile file) throws IOException {
        String text = null;
        // Trace with a 1000-byte file: the marker is at 996–999 and the length at 994–995. If the
        // length holds 3, the version text is at 991–993 and 991 is returned. readTrailerBlock
        // then reads the flag at 990 and the payload length at 988–989.
        long start = file.length();
        byte[] marker = "MCPT".getBytes("UTF-8");
        byte sizeBuff[] = new byte[marker.length];

        //1、检查文件结尾是否是MCPT这个标识
        start -= sizeBuff.length;
        readAt(file, start, sizeBuff);
        // Without the marker, text stays null and start is the file length minus 4, so
        // readTrailerBlock returns null.
        if (Arrays.equals(sizeBuff, marker)) {
            //2、读取标识之前的长度描述
            sizeBuff = new byte[2];
            start -= sizeBuff.length;
            readAt(file, start, sizeBuff);
            short size = readShort(sizeBuff, 0);

            //3、读取信息内容
            start -= size;
            sizeBuff = new byte[size];
            readAt(file, start, sizeBuff);
            text = new String(sizeBuff, "UTF-8");
        }
        return new Object[]{start, text};
    }

    private static void readAt(RandomAccessFile file, long start, byte[] data) throws IOException {
        file.seek(start);
        file.readFully(data);
    }

    /*从data 某个位置读取一个short*/
    private static short readShort(byte data[], int start) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(data[start]);
        buffer.put(data[start + 1]);
        return buffer.getShort(0);
    }

    private static byte[] decrypt(String key, byte[] content) throws Exception {
        return crypt(Cipher.DECRYPT_MODE, key, content);
    }

    /**
     * DESKeySpec uses the first 8 bytes of the UTF-8 key and throws for keys shorter than 8 bytes.
     * A padding mismatch on decryption throws as well, and readFile turns either case into null.
     */
    private static byte[] crypt(int type, String key, byte[] content) throws Exception {
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        IvParameterSpec ivParam = new IvParameterSpec(iv);
        cipher.init(type, secretKey, ivParam);
        return cipher.doFinal(content);
    }
}
