package org.shared.codec.binary.encoding;

public class Base64Util {
}
