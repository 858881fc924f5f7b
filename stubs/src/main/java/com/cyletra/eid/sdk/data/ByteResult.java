package com.cyletra.eid.sdk.data;

public class ByteResult {
}
