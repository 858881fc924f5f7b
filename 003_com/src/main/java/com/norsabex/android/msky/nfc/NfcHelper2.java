package com.norsabex.android.msky.nfc;

public class NfcHelper2 {
}
