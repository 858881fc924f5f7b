/*
 * Routes NFC tags to subclasses while the activity is in the foreground. onCreate builds a
 * PendingIntent back to the concrete activity, along with filters for tech, NDEF and tag discovery
 * and a tech list. onResume enables foreground dispatch with these and onPause disables it.
 * Dispatched tags arrive in onNewIntent; a tech- or tag-discovered intent whose tag supports
 * IsoDep sets tagHandled and calls onIsoDepDiscovered, and later tags are ignored until a subclass
 * clears the flag. The adapter, PendingIntent and filters are static, shared by all instances and
 * overwritten by each onCreate.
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

public abstract class BaseNfcActivity extends AbstractActivity {

    private static final String logTag = BaseNfcActivity.class.getName();

    /**
     * NfcAdapter
     */
    private static NfcAdapter nfcAdapter = null;
    /**
     * PendingIntent
     */
    private static PendingIntent pendingIntent = null;
    /**
     * 过滤器
     */
    private static IntentFilter[] intentFilters = null;
    /**
     * Holds one entry listing IsoDep and NfcA; Android's tech matching needs a tag to support
     * every tech in an entry, so only tags with both match.
     */
    private static String[][] techLists = null;

    /**
     * Set to true once an IsoDep tag has been forwarded and reset on each onCreate. While it is
     * true, onNewIntent drops every tag intent.
     */
    protected boolean tagHandled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setupForegroundDispatch();

        tagHandled = false;
    }

    @SuppressLint("NewApi")
    private void setupForegroundDispatch() {

        // Targets the concrete subclass with SINGLE_TOP, so a dispatched tag reaches the running
        // instance through onNewIntent instead of starting a new one.
        Intent intent = new Intent(getApplicationContext(), this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        //请保证这个PendingIntent
        // 是属于你的App的
        pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        //扫描得到Tag,且tag有匹配的tech
        IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        //可选。 包含
        // MIME or URI
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        //可选。  扫描得到Tag,没有tag没有匹配的tech
        IntentFilter tad = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);

        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        intentFilters = new IntentFilter[]{tech, ndef, tad};
        techLists = new String[][]{new String[]{IsoDep.class.getName(), NfcA.class.getName()}};
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {

        super.onResume();
        // The adapter is fetched again on every resume. It is null on devices without NFC, and
        // dispatch is enabled only if NFC is switched on at that moment.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            if (nfcAdapter.isEnabled()) {
                nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {

        super.onPause();
        // Uses the adapter from the last onResume. If NFC has been switched off since then, the
        // disable call is skipped.
        if (nfcAdapter != null) {
            if (nfcAdapter.isEnabled()) {
                nfcAdapter.disableForegroundDispatch(this);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Once a tag has been handled, later intents are not examined at all.
        if (!tagHandled) {

            handleIntent(intent);
        }
    }

    private void handleIntent(Intent intent) {

        String action = intent.getAction();
        if (action != null) {
            // Only tech-discovered and tag-discovered actions are forwarded; NDEF-discovered
            // intents and a null or empty action are ignored.
            if (!action.equals("")) {
                if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
                    Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                    handleTag(tag);
                } else if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
                    Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                    handleTag(tag);
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void handleTag(Tag tag) {

        // IsoDep.get returns null for a tag without IsoDep. The flag then stays false and the next
        // tag is still examined.
        IsoDep isoDep = IsoDep.get(tag);
        if (isoDep != null) {
            // The flag is set before the subclass callback, so tags that arrive while the subclass
            // is working are dropped.
            tagHandled = true;
            onIsoDepDiscovered(isoDep);
        }
    }

    /**
     * 找到点击的iso_dep卡
     */
    protected abstract void onIsoDepDiscovered(IsoDep isoDep);
}
