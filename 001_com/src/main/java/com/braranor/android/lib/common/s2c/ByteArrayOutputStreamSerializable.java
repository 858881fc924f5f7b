package com.braranor.android.lib.common.s2c;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * 使得ByteArrayOutputStream可以序列化
 */
public class ByteArrayOutputStreamSerializable extends ByteArrayOutputStream
		implements Serializable {

}
