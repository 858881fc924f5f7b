/*
 * ByteArrayOutputStream subclass that can pass through Java serialization by writing its current
 * contents as one byte array and writing them back in on read.
 */
package com.braranor.android.lib.common.s2c;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 使得ByteArrayOutputStream可以序列化
 */
public class ByteArrayOutputStreamSerializable extends ByteArrayOutputStream
		implements Serializable {

	/**
	 * The superclass is not Serializable, so its buffer is not saved by defaultWriteObject;
	 * toByteArray writes a copy of exactly count bytes as one object.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(toByteArray());
	}

	/**
	 * On reading, the superclass no-arg constructor runs first and gives an empty buffer, and
	 * write then appends the saved bytes, so size() matches the size at the time of writing.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		write((byte[]) in.readObject());
	}
}
