package com.braranor.android.lib.common.storage;

import com.braranor.android.lib.common.constant.ConstValue;

/**
 * The folders and files of the program's storage under the names the older screens use: all under
 * the program's files folder (ConstValue.FILE_PATH, set at start-up). Names ending in Path, _DIR or
 * _PATH end with a separator; the lower-case ...Dir names do not.
 */
public class StoragePaths {
    private static final String FILES = ConstValue.FILE_PATH != null ? ConstValue.FILE_PATH
            : "/data/data/com.norsabex.android.msky.app/files";
    private static final String TEMP = ConstValue.TEMP_FILE_PATH != null ? ConstValue.TEMP_FILE_PATH
            : FILES + "/tmp/";

    public static final String rootDir = FILES;
    public static final String rootPath = FILES + "/";
    public static final String basePath = FILES + "/";
    public static final String BASE_DIR = FILES + "/";
    public static final String BASE_PATH = FILES + "/";

    public static final String tempDir = TEMP.substring(0, TEMP.length() - 1);
    public static final String cachePath = TEMP;
    public static final String CACHE_DIR = TEMP;
    public static final String TEMP_DIR = TEMP;

    public static final String imageDir = FILES + "/image";
    public static final String IMAGE_DIR = imageDir + "/";
    public static final String CAMERA_DIR = FILES + "/camera/";
    public static final String PHOTO_DIR = FILES + "/photo/";
    public static final String avatarDir = FILES + "/avatar";
    /** The one file a picture is written to, compressed, before it is sent. */
    public static final String COMPRESS_IMAGE_PATH = IMAGE_DIR + "compressed.jpg";
    public static final String saveDir = IMAGE_DIR + "upload.jpg";

    public static final String mapDir = FILES + "/map";
    public static final String mapCacheDir = mapDir + "/cache";

    /** Prefixes of the advertisement pictures: the index is appended. */
    public static final String advImagePath = ConstValue.ADV_PIC_PATH != null ? ConstValue.ADV_PIC_PATH
            : FILES + "/HomeADV/adv_pic";
    public static final String DROPOFF_ADMANAGER_PIC = FILES + "/DropOffADV/adv_pic";
}
