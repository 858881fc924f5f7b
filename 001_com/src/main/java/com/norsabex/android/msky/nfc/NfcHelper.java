/*
 * Wraps NFC card reading for one activity. Build it, check getNfcStatus, call initReader to create
 * the VelteFenSE reader, then pair startReading and stopReading with the activity's lifecycle. On
 * API 28 and above, tags arrive as intents at the activity and must be passed to readCard. Below
 * that, the reader's own reader mode receives them, and readCard does nothing.
 */
package com.norsabex.android.msky.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.veltefen.idocr.sdk.VelteFenSE;
import com.veltefen.idocr.sdk.VelteFenSEFactory;

/**
 * NFC读取助手
 */
public class NfcHelper {
    private Context context;
    private Activity activity;
    private NfcAdapter nfcAdapter;
    private VelteFenSE reader;
    private PendingIntent pendingIntent;

    public NfcHelper(Context cx, Activity ay) {
        this.context = cx;
        this.activity = ay;
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            // Built only on API 28+, the same branch that uses foreground dispatch; on older
            // versions pendingIntent stays null. SINGLE_TOP sends the tag intent back to the
            // running activity instance instead of starting a new one.
            this.pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, ay.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        }

    }

    /**
     * Returns 0 when NFC is usable, 1 when the device has no adapter, and 2 when NFC is switched
     * off.
     */
    public int getNfcStatus() {
        if (nfcAdapter == null) {
            Log.e("NFCErr", "设备不支持NFC");
            return 1;
        }

        if (!nfcAdapter.isEnabled()) {
            Log.e("NFCErr", "请在系统设置中先启用NFC功能");
            return 2;
        }
        return 0;
    }

    /**
     * 初始化读取器
     *
     * @param handler
     * @param id
     * @param key
     */
    public void initReader(Handler handler, String id, String key, int userId, int payId) {
        try {
            // If the factory throws, the exception is only printed and reader keeps its earlier
            // value, which is null on first use. startReading and stopReading then do nothing.
            reader = VelteFenSEFactory.getVelteFenSEForNfc(handler,context, id, key, userId,payId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启读取
     */
    public void startReading() {
        // Acts only once both the adapter and the reader exist, so initReader must run first.
        if (nfcAdapter != null && reader != null) {
            // API 28 and above uses foreground dispatch with no filters, so tags arrive as
            // ACTION_TAG_DISCOVERED intents for readCard. Older versions use the reader mode of
            // VelteFenSE.
            if(Build.VERSION.SDK_INT >= 28){
                nfcAdapter.enableForegroundDispatch(activity,pendingIntent, null, null);
            }else{
                reader.enableReaderMode(nfcAdapter, activity);
            }

        }
    }

    /**
     * 暂停读取
     */
    public void stopReading() {
        if (nfcAdapter != null && reader != null) {
            if(Build.VERSION.SDK_INT >= 28){
                nfcAdapter.disableForegroundDispatch(activity);
            }else{
                reader.disableReaderMode();
            }
        }
    }

    /**
     * 读取卡
     *
     * @param intent
     */
    public void readCard(Intent intent) {
        // Calls reader directly, so initReader must have succeeded before a tag intent is passed
        // in. Intents with other actions are ignored.
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            reader.NFCreadCard(intent);
        }

    }
}
