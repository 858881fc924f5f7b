/*
 * Sets up NFC foreground dispatch so that tags scanned while a subclass screen is in front come
 * back to that same instance. onCreate builds the pending intent, the filters and the tech list
 * once. onResume enables dispatch only when an adapter exists and is on, and onPause disables it.
 * A new intent is examined only while intentConsumed is false; the first tag offering IsoDep sets
 * the flag and goes to the subclass's processCard, and the subclass must clear the flag before
 * another card can be read.
 */
package com.norsabex.android.msky.app.module.eId;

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

public abstract class BaseNfcActivity extends AbstractActivity {

    private static final String TAG = BaseNfcActivity.class.getName();
    /**
     * Per instance, so onResume uses the values this instance's onCreate set.
     */
    private NfcAdapter nfcAdapter = null;
    private PendingIntent pendingIntent = null;
    private IntentFilter[] intentFilters = null;
    private String[][] techLists = null;
    protected boolean intentConsumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupNfc is private, so the subclasses' own private setupNfc methods do not override it;
        // both run, and this one runs first.
        setupNfc();
        intentConsumed = false;
    }

    @SuppressLint("NewApi")
    private void setupNfc() {

        // SINGLE_TOP makes the tag intent reach onNewIntent of the running instance rather than
        // start a new copy.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(getApplicationContext(), this.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

        IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        IntentFilter tag = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        
        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }

        intentFilters = new IntentFilter[]{tech, ndef, tag};
        // Because there is one inner array, a tag must offer both IsoDep and NfcA to match the
        // tech filter.
        techLists = new String[][]{new String[]{IsoDep.class.getName(), NfcA.class.getName()}};

    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        super.onPause();

        if (null != nfcAdapter && nfcAdapter.isEnabled()) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Once a card has been consumed, later tag intents are dropped until a subclass resets the
        // flag.
        if (!intentConsumed) {
            handleIntent(intent);
        }
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();

        if (null == action || action.equals("")) {
            return;
        }

        // TECH_DISCOVERED and TAG_DISCOVERED reach processCard, and NDEF intents are dropped.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            handleTag(tag);
        }

    }

    @SuppressLint("NewApi")
    private void handleTag(Tag tag) {
        // Only a tag with IsoDep is consumed, so a tag without it leaves later tags to be read.
        IsoDep isoDep = IsoDep.get(tag);
        if (null != isoDep) {
            intentConsumed = true;
            processCard(isoDep);
        }
    }

    /**
     * Called from onNewIntent, so it runs on the main thread, at most once per reset of
     * intentConsumed.
     */
    protected abstract void processCard(IsoDep isoDep);

}
