/*
 * Gives NFC pages foreground dispatch, so that tag intents come back to this activity while it is
 * in front. onCreate builds the pending intent, filters and tech lists once. onResume enables
 * dispatch with them and onPause disables it, each only when an adapter exists and is enabled. Tag
 * intents then arrive through onNewIntent.
 */
package com.norsabex.android.msky.user.eid;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.os.Bundle;

import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * NFC识别基类
 *
 */
public abstract class BaseNfcActivity extends AbstractActivity {

    private static final String TAG = BaseNfcActivity.class.getName();

    /**
     * These four fields belong to each instance, so subclasses do not share them. Each onCreate
     * sets them for its own class, and onResume passes the ones this instance set.
     */
    private NfcAdapter nfcAdapter = null;
    private PendingIntent pendingIntent = null;
    private IntentFilter[] intentFilters = null;
    private String[][] techLists = null;
    protected boolean tagHandled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置前台应用切换
        setupForegroundDispatch();
        //重置标志位
        tagHandled = false;
    }

    /**
     * 初始化前台应用切换
     */
    @SuppressLint("NewApi")
    private void setupForegroundDispatch() {
        // FLAG_ACTIVITY_SINGLE_TOP makes the system deliver the tag intent to this running
        // instance through onNewIntent instead of starting a new copy, and getClass() targets the
        // concrete subclass.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(getApplicationContext(),
                getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        IntentFilter filter2 = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        IntentFilter filter3 = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        try {
            filter2.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        intentFilters = new IntentFilter[] {ndef, filter2, filter3};
        // Both names sit in one inner array, and Android matches such an array only when the tag
        // supports every entry in it, so a tag must offer both IsoDep and NfcA to match through
        // this list.
        techLists =
                new String[][] { new String[] { android.nfc.tech.IsoDep.class.getName(),
                        NfcA.class.getName()}};
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is looked up again on each resume; a null adapter or a disabled one skips
        // enabling, so nothing is registered that onPause would need to undo.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Once tagHandled is true, every later intent is dropped here until the next onCreate
        // clears it.
        if(!tagHandled){
            handleIntent(intent);
        }
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (action == null || action.equals("")) {
            return;
        }
        // Only tech discovery passes the tag on, and tag discovery just sets the flag. NDEF
        // discovery matches neither branch and has no effect.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            handleTag(tagFromIntent);
        } else if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            tagHandled = true;
        }
    }

    @SuppressLint("NewApi")
    private void handleTag(Tag tagFromIntent) {
    }

    public String getPageId(){
        return "";
    }
}
