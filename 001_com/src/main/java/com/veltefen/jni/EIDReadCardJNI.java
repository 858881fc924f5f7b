/*
 * Runs one identity-card read that pairs a link to the card with a TCP link to a read server, and
 * reports to the caller through callbackHandler messages. The constructor checks the server
 * address, port, terminal id and read count. Reading then starts from an NFC intent, from a tag
 * found in reader mode, or from a caller's VelteFenReadCardCallBack; each path posts a start
 * message, gathers device ids from DeviceUtil and sends msgStartRead to the main-looper
 * ReadHandler. isNfcMode, set by whichever start method ran last, decides whether transceive talks
 * to nfcB or to the callback, and whether failure handling closes nfcB. eidApdu and eidSendOUT
 * return card and server replies as hex strings, and outcomes reach callbackHandler as what
 * 30000003 with the result in obj, or 90000009 with the error code in arg1.
 */
package com.veltefen.jni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcB;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.veltefen.idocr.sdk.VelteFenReadCardCallBack;
import com.veltefen.idocr.util.DeviceUtil;
import com.veltefen.idocr.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class EIDReadCardJNI {

    /**
     * Set when a read starts; failRead, onReadError and onReadSuccess store the time passed since
     * then in elapsedTime.
     */
    long startTime;
    long stampTime;
    long elapsedTime;

    private Context context;

    private Intent intent = null;
    private NfcAdapter nfcAdapter = null;
    private Activity activity = null;
    private VelteFenReadCardCallBack callBack = null;

    /**
     * eidSendOUT clears this buffer and then reads at most 1423 bytes of each server reply into
     * it.
     */
    private byte[] receiveBuffer = new byte[1423];
    /**
     * What-code sent to handler once the card link and device ids are ready.
     */
    final private int msgStartRead = 200;

    final private int msgTimeout = 2001;
    private byte[] apduBuffer = new byte[6];

    /**
     * Implemented in the eidjni library, which the static initializer below loads when the class
     * is initialised.
     */
    public native int readCardJNI(String address, String terminal, String iccid, int port, long stampTime, int timerout, int autoRetry);

    static {
        System.loadLibrary("eidjni");
    }

    private int retryCount = 0;
    private int mode = 1;
    private int cardState = 0;
    private boolean autoRetry = true;

    /**
     * Passed to enableReaderMode so that reader mode reports tags of every listed NFC technology.
     * startReadFromTag still reads only tags that list NfcB.
     */
    public static int readerFlags = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
            | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V | NfcAdapter.FLAG_READER_NFC_BARCODE;
    private boolean useCallback = true;
    int lastResult = 0;
    private int readStep = 1;
    int readTimes = 1;
    int lastError = 0;

    private final int readTimeout = 6000;

    /**
     * Set to 0 by the constructor when all arguments pass; a negative value makes the start
     * methods report it instead of reading.
     */
    int errorCode = 0;

    /**
     * True for intent and reader-mode reads, and false after readWithCallback.
     */
    boolean isNfcMode = true;

    NfcB nfcB = null;
    String deviceInfo;
    String deviceId;
    String serverIp;
    String serverAddress;
    int port;

    String terminalId;
    int requestId;

    OutputStream outputStream = null;
    InputStream inputStream = null;

    Socket socket;

    /**
     * Set by beginRead; readWithCallback ignores calls while it is true.
     */
    boolean reading = false;

    Handler callbackHandler;

    /**
     * Bound to the main looper, so msgStartRead is handled on the UI thread whichever thread sent
     * it.
     */
    final Handler handler = new ReadHandler(this, Looper.getMainLooper());

    /**
     * A null context or handler throws an Exception whose message is the error code. Other bad
     * arguments send an error message through failRead and return early, and the object is still
     * created. For example, terminal id "123456" fails the seven-character check with -13003.
     * Since serverAddress is assigned only after all checks pass, such an object reports -13010
     * from the NFC start methods. At this point nfcB is still null, so failRead's isConnected call
     * throws NullPointerException, which it swallows before sending the message.
     */
    public EIDReadCardJNI(Context context, Handler handler, String serverAddress, int port, String terminalId, int readTimes) throws Exception {

        if (null == context) {
            throw new Exception("-53007");
        }

        if (null == handler) {
            throw new Exception("-53008");
        }

        this.context = context;
        this.callbackHandler = handler;

        if (TextUtils.isEmpty(serverAddress)) {
            errorCode = -53009;
            failRead(errorCode);
            return;
        }

        if (port <= 0 || port > 65535) {
            errorCode = -53010;
            failRead(errorCode);
            return;
        }

        if (TextUtils.isEmpty(terminalId)) {
            errorCode = -13001;
            failRead(errorCode);
            return;
        } else {
            if (terminalId.length() != 7) {
                errorCode = -13003;
                failRead(errorCode);
                return;
            } else {
                if(readTimes <= 0) {
                    errorCode = -13011;
                    failRead(errorCode);
                    return;
                }
                errorCode = 0;
            }
        }

        if(DeviceUtil.isValidIp(serverAddress)) {
            this.serverAddress = serverAddress;
        }else{
            // A name that is not an address literal goes to HostResolveThread, which runs in the
            // background. This constructor does not set serverAddress in that case, so the log
            // below shows null, and an NFC start method called before an address is set reports
            // -13010.
            HostResolveThread hostResolveThread = new HostResolveThread(this, serverAddress);
            hostResolveThread.start();
        }

        LogUtil.log("     mip    " + this.serverAddress);

        this.terminalId = terminalId;
        this.port = port;

        mode = 1;
        cardState = 0;

        this.readTimes = readTimes;
    }

    /**
     * Reads the tag carried in an NFC intent's EXTRA_TAG. Nothing happens while nfcB is still
     * connected, so a repeated intent does not start a second read. A missing tag extra throws
     * NullPointerException at getTechList, reported as -53002, and a tag without NfcB is reported
     * as -93002. beginRead posts its start message before the technology check, so a -93002
     * failure follows a start message.
     */
    public final void startReadFromIntent(Intent intent) {

        this.intent = intent;
        isNfcMode = true;
        try {
            startTime = System.currentTimeMillis();
            if (TextUtils.isEmpty(this.serverAddress)) {

                onReadError(-13010);

            } else if (errorCode >= 0) {

                // When nfcB was connected, the failure handlers close it rather than drop it.
                // After a failure, isConnected is therefore false and a new read may begin.
                if (null != nfcB && nfcB.isConnected()) {
                    LogUtil.log("重复读卡");
                } else {
                    if (intent != null) {

                        // 开始读卡
                        beginRead();

                        LogUtil.log("   EIDReadCardJNI   NfcReadCard 2 ");

                        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                        boolean flag = false;

                        for (int i = 0; i < tag.getTechList().length; i++) {
                            if (tag.getTechList()[i].equals(NfcB.class.getName())) {
                                // 如果当前卡支持nfcB,此时就进行nfc处理。
                                flag = true;
                            }
                        }

                        if (flag) {
                            // connect blocks while linking to the card; an IOException from it
                            // falls into the generic catch and is reported as -53002.
                            nfcB = NfcB.get(tag);
                            nfcB.connect(); // 连接
                            // getDeviceId2 may throw SecurityException without phone-state
                            // permission, which the catch below maps to -13002.
                            deviceId = DeviceUtil.getDeviceId2(context);
                            deviceInfo = DeviceUtil.getDeviceCode(context);
                            requestId = 128;
                            LogUtil.log("    NfcReadCard  mreqid  " + requestId);
                            handler.sendEmptyMessage(msgStartRead);
                        } else {
                            // 如果不支持非接CPU卡返回错误信息
                            onReadError(-93002);
                        }
                    } else {
                        onReadError(-53006);
                    }
                }
            } else {
                if (null != this.callbackHandler) {
                    onReadError(errorCode);
                }
            }
        } catch (SecurityException e) {
            LogUtil.log(" SecurityException : " + e.toString());
            onReadError(-13002);
        } catch (Exception e) {
            onReadError(-53002);
        }
    }

    /**
     * Follows the same flow as startReadFromIntent for a tag passed in directly, but failures go
     * through failRead. startTime is set only once an NfcB tag is found, so elapsedTime for an
     * earlier error is measured from the previous read's start.
     */
    public final void startReadFromTag(Tag tag) {

        try {
            if (TextUtils.isEmpty(this.serverAddress)) {

                failRead(-13010);

            } else if (errorCode >= 0) {

                if (null != nfcB && nfcB.isConnected()) {
                    LogUtil.log("重复读卡");
                } else {
                    if (tag != null) {

                        // 开始读卡
                        beginRead();

                        LogUtil.log("   EIDReadCardJNI   NfcReadCard 2 ");

                        boolean flag = false;

                        for (int i = 0; i < tag.getTechList().length; i++) {
                            if (tag.getTechList()[i].equals(NfcB.class.getName())) {
                                // 如果当前卡支持nfcB,此时就进行nfc处理。
                                flag = true;
                            }
                        }

                        if (flag) {
                            startTime = System.currentTimeMillis();
                            nfcB = NfcB.get(tag);
                            nfcB.connect(); // 连接
                            deviceId = DeviceUtil.getDeviceId2(context);
                            deviceInfo = DeviceUtil.getDeviceCode(context);
                            requestId = 128;
                            LogUtil.log("    NfcReadCard  mreqid  " + requestId);
                            handler.sendEmptyMessage(msgStartRead);
                        } else {
                            // 如果不支持非接CPU卡返回错误信息
                            failRead(-93002);
                        }
                    } else {
                        failRead(-53006);
                    }
                }
            } else {
                if (null != this.callbackHandler) {
                    failRead(errorCode);
                }
            }
        } catch (SecurityException e) {
            LogUtil.log(" SecurityException : " + e.toString());
            // The SecurityException case still goes through onReadError, whose steps match
            // failRead.
            onReadError(-13002);
        } catch (Exception e) {
            failRead(-53002);
        }
    }

    /**
     * Both arguments are stored before the null checks, so disableReaderMode later uses whatever
     * was passed in. The 300 ms presence-check delay sets how often Android checks that the tag is
     * still in the field. Discovered tags go to a NfcReaderCallback bound to this instance.
     */
    public final void enableReaderMode(NfcAdapter nfcAdapter, Activity activity) {

        this.nfcAdapter = nfcAdapter;
        this.activity = activity;
        isNfcMode = true;

        if (nfcAdapter == null) {
            failRead(-53012);
            return;
        }

        if (activity == null) {
            failRead(-53013);
            return;
        }

        Bundle mBundle = new Bundle();
        mBundle.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 300);     //毫秒

        if (null != this.nfcAdapter) {
            this.nfcAdapter.enableReaderMode(this.activity, new NfcReaderCallback(this), readerFlags, mBundle);
        }
    }

    /**
     * Uses the activity saved by enableReaderMode, and does nothing if no adapter was stored.
     */
    public final void disableReaderMode() {
        if (null != this.nfcAdapter) {
            this.nfcAdapter.disableReaderMode(this.activity);
        }
    }

    /**
     * Reads through the caller's callback instead of NFC: isNfcMode becomes false, so transceive
     * forwards card commands to callBack.transceive. A null callback fails with -53020, and a call
     * while reading is true returns silently. Exceptions other than SecurityException are dropped,
     * so no failure message is sent for them.
     */
    public final void readWithCallback(VelteFenReadCardCallBack callBack) {
        this.callBack = callBack;
        isNfcMode = false;

        try {
            if (callBack == null) {
                failRead(-53020);
                return;
            }

            if (reading) {
                return;
            }

            // 开始读卡
            beginRead();
            deviceId = DeviceUtil.getDeviceId2(context);
            deviceInfo = DeviceUtil.getDeviceCode(context);
            requestId = 128;
            LogUtil.log("    NfcReadCard  mreqid  " + requestId);
            handler.sendEmptyMessage(msgStartRead);
        } catch (SecurityException e) {
            LogUtil.log(" SecurityException : " + e.toString());
            onReadError(-13002);
        } catch (Exception e) {

        }
    }

    /**
     * Returns 0 after connecting with a 3 s connect timeout, or an error code otherwise.
     * ConnectException is caught before its superclass SocketException, so a refused connection
     * gives -20001, as do unknown hosts and other failures; other socket errors give -20002. On
     * success the socket has a 5 s read timeout and Nagle's algorithm turned off, and its streams
     * are kept for eidSendOUT and closeTcpSocket.
     */
    private int connectTcp(String serverIp, int serverPort) {

        int errCode = -20001;

        try {
            LogUtil.log(" tcpInit  serverIP " + serverIp + "    serverPort  " + serverPort);

            socket = new Socket();
            socket.connect(new InetSocketAddress(serverIp, serverPort), 3000);

            if(!socket.isConnected()) {
                socket.connect(new InetSocketAddress(serverIp, serverPort), 2000);
            }

            socket.setSoTimeout(5000);
            socket.setTcpNoDelay(true);

            outputStream = socket.getOutputStream();    //得到输出流
            inputStream = socket.getInputStream();      //得到输入流

            errCode = 0;
        } catch (ConnectException e) {
        } catch (UnknownHostException e) {
        } catch (SocketException e) {
            errCode = -20002;
        } catch (Exception e) {
            LogUtil.log("  tcp init Exception： "+ e.toString());
        }

        return errCode;
    }

    /**
     * Sends one command to the card over nfcB or the callback, depending on isNfcMode. A null
     * callback reply or any exception is replaced by ten zero bytes, which eidApdu then returns as
     * twenty "0" characters.
     */
    private byte[] transceive(byte[] cmd) {

        byte[] ret = new byte[260];

        try {
            Arrays.fill(ret, (byte) 0);

            if(isNfcMode) {
                ret = nfcB.transceive(cmd);
            } else {
                ret = callBack.transceive(cmd);
                if (ret == null) {

                    ret = new byte[10];
                    Arrays.fill(ret, (byte) 0);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            ret = new byte[10];
            Arrays.fill(ret, (byte) 0);
        }

        return ret;
    }

    /**
     * Sends one frame to the server and returns the reply as uppercase hex. The write is skipped
     * if the stream or buffer is null, and a write IOException is only printed; a read follows
     * either way. A read timeout throws SocketTimeoutException, an IOException, and returns the
     * hex of the ASCII text "22003", which is "3232303033"; other SocketExceptions return
     * "3230303032". At end of stream, read returns -1 and new byte[-1] throws, so the result is
     * the empty string, as it is when no socket was opened.
     */
    public String eidSendOUT(byte[] sendBuffer) {
        String sOut = "";

        try {

            LogUtil.log("    eidSendOUT   in    " + DeviceUtil.bytesToHex(sendBuffer));

            sOut = "";

            long startTime = System.currentTimeMillis();

            try {

                Arrays.fill(receiveBuffer, (byte) 0);

                if (outputStream != null & sendBuffer != null) {

                    try {
                        outputStream.write(sendBuffer, 0, sendBuffer.length);    //写入输出流
                        outputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Reset before each read so that every reply gets its own 5 s wait.
                socket.setSoTimeout(5000);

                int len = inputStream.read(receiveBuffer);

                byte[] initRet = new byte[len];

                System.arraycopy(receiveBuffer, 0, initRet, 0, len);

                sOut = DeviceUtil.bytesToHex(initRet);

                long sendTime = System.currentTimeMillis() - startTime;

                LogUtil.log("  eidSendOUT  st out  " + sOut + "   relen   " + len + "   etime  " + sendTime);

            } catch (SocketException e) {
                sOut = DeviceUtil.bytesToHex("20002".getBytes());
            } catch (IOException e) {
                sOut = DeviceUtil.bytesToHex("22003".getBytes());
            } catch (Exception e) {
                sOut = "";
                LogUtil.log("  Send OUT Exception:  " + e.toString());
            }

        } catch (Exception e) {

        }

        LogUtil.log("   st value  " + sOut);
        return sOut;
    }

    /**
     * Logs one APDU, forwards it through transceive and returns the reply as uppercase hex. An
     * exception while logging or converting yields the empty string.
     */
    public String eidApdu(byte[] cmd) {
        String sOut = "";

        try {
            LogUtil.log("    eidApdu  输入     " + DeviceUtil.bytesToHex(cmd) + "     " + nfcB);

            byte[] reByte = transceive(cmd);   //发送
            LogUtil.log("    eidApdu  输出     " + DeviceUtil.bytesToHex(reByte));

            sOut = DeviceUtil.bytesToHex(reByte);

        } catch (Exception e) {
            LogUtil.log("    apdu   Exception :    " + e.toString());
        }

        return sOut;
    }

    /**
     * 开始读卡
     */
    private void beginRead() {

        // Runs before any card or server traffic, telling callbackHandler with what 10000001 that
        // reading has begun.
        reading = true;

        Message uiMsg = new Message();

        uiMsg.what = 10000001;

        callbackHandler.sendMessage(uiMsg);

    }

    /**
     * 读卡过程中发生了异常
     */
    private void onReadError(int errCode) {
        // In NFC mode, a connected nfcB is closed but kept, while one that is not connected is
        // dropped. If nfcB is null, the isConnected call throws and the empty catch skips the
        // cleanup, but the error message is still sent with the code in arg1.
        try {
            elapsedTime = System.currentTimeMillis() - startTime;

            LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~读卡失败~~~~~~~~~~~~~~~~~~~~~~~~~~~~~    " + errCode);

            if (isNfcMode) {
                if (nfcB.isConnected()) {
                    nfcB.close();
                } else {
                    if (null != nfcB) {
                        nfcB = null;
                    }
                }
            }
        } catch (Exception e) {

        }

        Message msg = new Message();
        msg.what = 90000009;
        msg.arg1 = errCode;
        callbackHandler.sendMessage(msg);
    }

    /**
     * Same steps as onReadError; it is package-private, so other classes in com.veltefen.jni can
     * call it.
     */
    final void failRead(int errCode) {

        try {
            elapsedTime = System.currentTimeMillis() - startTime;

            LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~读卡失败~~~~~~~~~~~~~~~~~~~~~~~~~~~~~    " + errCode);

            if (isNfcMode) {
                if (nfcB.isConnected()) {
                    nfcB.close();
                } else {
                    if (null != nfcB) {
                        nfcB = null;
                    }
                }
            }
        } catch (Exception e) {

        }

        Message msg = new Message();
        msg.what = 90000009;
        msg.arg1 = errCode;
        callbackHandler.sendMessage(msg);
    }

    /**
     * 在后台线程中开始读卡
     */
    void startReadCardThread() {
        // Each call starts a separate thread running ReadCardTask on this instance.
        LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~读卡开始~~~~~~~~~~~~~~~~~~~~~~~~~~~~~    ");
        new Thread(new ReadCardTask(this)).start();
    }

    void closeNfcB() throws IOException {
        // Skips closing in callback mode, where nfcB may still refer to the tag from an earlier
        // NFC read.
        if (nfcB != null && isNfcMode) {
            nfcB.close();
        }
    }

    void closeTcpSocket() throws IOException {
        // Closes the input stream, the output stream and then the socket. An IOException from an
        // earlier close propagates and skips the later closes.
        LogUtil.log("closeTcpsocket");
        if (inputStream != null) {
            inputStream.close();
        }
        if (outputStream != null) {
            outputStream.close();
        }
        if (socket != null) {
            socket.close();
        }
    }

    /**
     * 读卡成功，把结果发给回调 Handler
     */
    void onReadSuccess(String result) {
        // elapsedTime is measured from the startTime of the current read, and the result string
        // goes in obj with what 30000003.
        LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~读卡成功~~~~~~~~~~~~~~~~~~~~~~~~~~~~~    ");
        elapsedTime = System.currentTimeMillis() - startTime;
        Message msg = new Message();
        msg.what = 30000003;
        msg.obj = result;
        callbackHandler.sendMessage(msg);
    }

}
