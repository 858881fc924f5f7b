/*
 * Keeps one shared engine that selects an eID carrier channel, builds that channel's info packet,
 * and then turns a sign command into a signed result packet over the same channel. A caller first
 * runs eID_GetInfo with ReqParams. checkReqParams stores the policy, mobile number, service ID and
 * createNow flag, and eID_GetInfo records the channel it settled on in chatType. The caller then
 * passes a sign command to eID_PerformSign(String, ...). For NFC, the caller instead uses
 * eID_ParseSignRequiringData and then eID_PerformSign(TeIDSignResult, ...).
 * eID_ParseSignRequiringData and eID_PerformSign(String, ...) check chatType, and while it is
 * still 255 they fail, so eID_GetInfo must succeed first. Public calls either set or clear
 * lastError, and eID_GetLastError reads it back.
 */
package cn.telvotec.mobile.opensdk.openapi;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.text.TextUtils;

import cn.telvotec.mobile.opensdk.core.packet.PacketBuilder;
import cn.telvotec.mobile.opensdk.core.channel.ChannelUtils;
import cn.telvotec.mobile.opensdk.core.common.CommonUtils;
import cn.telvotec.mobile.opensdk.core.common.HomeFlightContract;
import cn.telvotec.mobile.opensdk.core.eseid.ESEeIDAdapter;
import cn.telvotec.mobile.opensdk.core.eseid.ESEeIDInfo;
import cn.telvotec.mobile.opensdk.core.eseid.ESEeIDSignResult;
import cn.telvotec.mobile.opensdk.core.eseid.TeSEeIDState;
import cn.telvotec.mobile.opensdk.core.eseid.adapter.HomeTicketContract;
import cn.telvotec.mobile.opensdk.core.simeid.SIMeIDManager;
import cn.telvotec.mobile.opensdk.core.simeid.SIMeIDResultCode;
import cn.telvotec.mobile.opensdk.defines.SIMeIDInfo;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.TeIDSignAlg;
import cn.telvotec.mobile.opensdk.openapi.req.ReqParams;
import cn.telvotec.mobile.opensdk.openapi.req.TeIDChannelSelectPolicy;
import cn.telvotec.mobile.opensdk.openapi.req.TeIDSignResult;
import cn.telvotec.mobile.opensdk.openapi.resp.SignRequiringData;
import cn.telvotec.mobile.opensdk.openapi.resp.StringResult;
import cn.telvotec.mobile.opensdk.openapi.resp.TeIDChannel;
import cn.telvotec.mobile.opensdk.openapi.resp.TeIDChannelList;
import cn.telvotec.mobile.opensdk.openapi.resp.TeIDResultCode;

import java.util.ArrayList;

import org.simeid.sdk.defines.SIMeIDChannelSelectPolicy;

/**
 * All session state lives in instance fields of the single shared object. A later eID_GetInfo call
 * overwrites what an earlier one chose, so the info and sign calls of one session must not
 * interleave with another's.
 */
public class TeIDSignEngine
{
    private static final String TAG = TeIDSignEngine.class.getName();
    /**
     * Tag passed alongside the on/off flag to HomeFlightContract.FlightDetailQuery, both from the
     * constructor and from eID_EnableLog.
     */
    private static final String LOG_TAG = "eID-Sign-Engine";

    public static final String VERSION = "v3.1.14.4-alpha-HL-20181207";

    /**
     * Set only by the Context constructor. It is used to obtain SIMeIDManager instances and the
     * default NfcAdapter.
     */
    private Context context = null;

    /**
     * checkReqParams overwrites this on every eID_GetInfo call, before the rest of the parameters
     * are checked. A call that later fails validation still leaves the new policy in place, and
     * CH_NONE itself is rejected there.
     */
    private TeIDChannelSelectPolicy eIDChannelSelectPolicy = TeIDChannelSelectPolicy.CH_NONE;
    // 255: no channel chosen yet; 1 NFC, 2 SMS, 3 OMA, 4 eSE, 5 UICC
    private int chatType = 255;
    /**
     * Filled only when the policy is CH_SMS, and validated there with PacketBuilder.isMobileNo;
     * other policies leave the previous value.
     */
    private String strMobileNo = "";

    /**
     * Stored only for the CH_ESE and CH_AUTO policies. It must pass CommonUtils.isValid and is
     * then handed to the HomeTicketContract adapter.
     */
    private String serviceId = "";
    /**
     * When true, eID_GetInfo calls createEID on the eSE adapter if the adapter's state is not
     * TEID_EID_AND_EID_DIGID, instead of giving up on eSE straight away.
     */
    private boolean createNow = false;

    /**
     * Created as a HomeTicketContract in the Context constructor. checkReqParams relies on that
     * concrete type when it casts the field to set the service ID.
     */
    private ESEeIDAdapter eSEeIDAdapter = null;
    /**
     * Written by eID_PerformSign(String, ...) from the parsed sign command and embedded in that
     * call's output packet. eID_ParseSignRequiringData uses a local of the same name and does not
     * touch this field.
     */
    private String strRelationId = "";
    /**
     * Holds the text built by buildLastError for the latest failure, or an empty string after the
     * calls that invoke setLastError("").
     */
    private String lastError = "";
    private boolean eSEeIDOK = false;

    /**
     * Marked volatile so the double-checked locking in eID_GetInstance cannot expose a partly
     * constructed engine to another thread.
     */
    private static volatile TeIDSignEngine oneInstance = null;

    /**
     * Java requires this() to come first. Because that call resets eSEeIDAdapter to null, the
     * adapter is created afterwards so the finished object holds a live adapter.
     */
    private TeIDSignEngine(Context context)
    {
        this();
        this.context = context;

        eSEeIDAdapter = new HomeTicketContract(context);
    }

    /**
     * Passes true and LOG_TAG to FlightDetailQuery, then resets every session field to the same
     * defaults as the field initializers: policy CH_NONE, chatType 255, empty strings, createNow
     * false.
     */
    private TeIDSignEngine()
    {
        HomeFlightContract.FlightDetailQuery(true, LOG_TAG);

        eIDChannelSelectPolicy = TeIDChannelSelectPolicy.CH_NONE;
        chatType = 255;
        strMobileNo = "";

        serviceId = "";
        createNow = false;

        eSEeIDAdapter = null;
        strRelationId = "";
        lastError = "";
        eSEeIDOK = false;
    }

    /**
     * Uses double-checked locking: the unsynchronized test avoids locking once the instance
     * exists, and the second test inside the lock stops two threads from both constructing it. The
     * context argument only matters on the very first call; later calls return the existing engine
     * and ignore their argument.
     */
    public static TeIDSignEngine eID_GetInstance(Context context)
    {
        if (null == oneInstance)
        {
            synchronized (TeIDSignEngine.class)
            {
                if (null == oneInstance)
                {
                    oneInstance = new TeIDSignEngine(context);
                }
            }
        }

        return oneInstance;
    }

    public static String eID_GetVersion()
    {
        return VERSION;
    }

    /**
     * Static, so it can be called before any instance exists. It passes the caller's flag and the
     * same tag that the constructor passes with true.
     */
    public static void eID_EnableLog(boolean isEnable)
    {
        HomeFlightContract.FlightDetailQuery(isEnable, LOG_TAG);
    }

    /**
     * Fills the caller's list in a fixed order. CH_SMS is always first, then CH_ESE if the eSE
     * adapter reports the ready state, then CH_OMA and/or CH_UICC as the SIM manager reports them,
     * then CH_NFC if the device returns an NFC adapter. For example, a device whose eSE is ready,
     * whose SIM reports only UICC, and which has NFC hardware ends up with [SMS, ESE, UICC, NFC].
     * It returns false only when the list itself is null.
     */
    public boolean eID_ChannelAvailable(TeIDChannelList channelList)
    {
        boolean ret = true;

        if (null == channelList)
        {
            buildLastError(TeIDResultCode.RC_01.getIndex());

            ret = false;
        }
        else
        {
            // The caller's list object is reused or given a fresh ArrayList, so results reach the
            // caller through the object it passed in; stale entries from an earlier call are
            // cleared.
            if (null == channelList.channels)
            {
                channelList.channels = new ArrayList<>();
            }
            else
            {
                channelList.channels.clear();
            }

            channelList.channels.add(TeIDChannel.CH_SMS);

            if (eID_ESEAvailable())
            {
                channelList.channels.add(TeIDChannel.CH_ESE);
            }

            SIMeIDManager simeIDManager = SIMeIDManager.getInstance(this.context);
            TeIDChannelList simChannelList = new TeIDChannelList();
            // A null policy is passed to getChannels here. Only OMA and UICC entries are copied
            // from its answer, and any other channel kinds it reports are skipped.
            long rc = simeIDManager.getChannels(null, simChannelList);

            if (SIMeIDResultCode.RC_00.getIndex() == rc)
            {
                for(TeIDChannel teIDChannel : simChannelList.channels)
                {
                    if (teIDChannel == TeIDChannel.CH_OMA)
                    {
                        channelList.channels.add(TeIDChannel.CH_OMA);
                    }

                    if (teIDChannel == TeIDChannel.CH_UICC)
                    {
                        channelList.channels.add(TeIDChannel.CH_UICC);
                    }
                }
            }

            if (eID_NFCAvailable())
            {
                channelList.channels.add(TeIDChannel.CH_NFC);
            }

            // The SIM manager is released after probing even when getChannels failed, so the probe
            // leaves no channel held.
            ChannelUtils.release(simeIDManager);

            // Clearing here also wipes the RC_07 message that eID_ESEAvailable may have written
            // when the eSE was not ready; a missing channel simply stays out of the list.
            setLastError("");
        }

        return ret;
    }

    /**
     * The eSE counts as usable only when getState returns exactly TEID_EID_AND_EID_DIGID. Any
     * other state records RC_07, with the adapter's message tagged "eSE", and returns false.
     */
    private boolean eID_ESEAvailable()
    {
        boolean ret = true;

        // These BEGIN and END strings bracket the adapter call in what is passed to
        // FlightDetailQuery.
        HomeFlightContract.FlightDetailQuery("eID_ESEAvailable - eSEeIDAdapter.eIDAvailable BEGIN");

        long rc = eSEeIDAdapter.getState();

        HomeFlightContract.FlightDetailQuery("eID_ESEAvailable - eSEeIDAdapter.eIDAvailable END");

        if (TeSEeIDState.TEID_EID_AND_EID_DIGID.getValue() != rc)
        {
            String errMsg = eSEeIDAdapter.getErrorMessage();

            HomeFlightContract.FlightDetailQuery("eID_ESEAvailable：" + errMsg);
            buildLastError(TeIDResultCode.RC_07.getIndex(), errMsg, "eSE");
            ret = false;
        }

        return ret;
    }

    /**
     * Returns true whenever the platform hands back a default NFC adapter for this context.
     */
    private boolean eID_NFCAvailable()
    {
        boolean ret = true;

        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);

        if (null == nfcAdapter)
        {
            ret = false;
        }

        return ret;
    }

    /**
     * Runs checkReqParams first, which also loads the policy and the per-policy fields. It then
     * branches on the policy, writes the carrier packet into result.data and records the channel
     * in chatType. It returns RC_00 on success, or an error code with lastError set. chatType is
     * not reset at the start, so a failed call can leave the channel of an earlier successful call
     * in place.
     */
    public long eID_GetInfo(ReqParams params, StringResult result)
    {
        long rc = checkReqParams(params);

        if (TeIDResultCode.RC_00.getIndex() == rc)
        {
            if (null == result)
            {
                rc = TeIDResultCode.RC_01.getIndex();

                buildLastError(rc, "参数result为空");
            }
            else
            {
                // One SIM manager instance serves the AUTO, OMA and UICC branches, each of which
                // releases it through ChannelUtils.release before returning.
                SIMeIDManager simeIDManager = SIMeIDManager.getInstance(this.context);
                // AUTO tries the eSE first, but only if ChannelUtils.isAvailable reports true. It
                // then falls back to the SIM: OMA if listed, otherwise UICC. The first packet that
                // builds successfully wins. eSE failures here are not returned; control drops
                // through to the SIM attempt.
                if (TeIDChannelSelectPolicy.CH_AUTO == eIDChannelSelectPolicy)
                {
                    if (ChannelUtils.isAvailable())
                    {
                        HomeFlightContract.FlightDetailQuery("eSEeIDAdapter.eIDAvailable BEGIN");

                        rc = eSEeIDAdapter.getState();

                        HomeFlightContract.FlightDetailQuery("eSEeIDAdapter.eIDAvailable END");

                        // The ready state goes straight to packet building. Any other state needs
                        // createNow to be set, and then needs createEID to return TEID_SUCCESS,
                        // before the packet is built.
                        if (TeSEeIDState.TEID_EID_AND_EID_DIGID.getValue() == rc)
                        {
                            rc = prepareeSEPacket(result);

                            if (TeIDResultCode.RC_00.getIndex() == rc)
                            {
                                this.chatType = 4;

                                return TeIDResultCode.RC_00.getIndex();
                            }
                        }
                        else
                        {
                            if (this.createNow)
                            {
                                HomeFlightContract.FlightDetailQuery("eSEeIDAdapter.createeID BEGIN");

                                rc = eSEeIDAdapter.createEID();

                                HomeFlightContract.FlightDetailQuery("eSEeIDAdapter.createeID END");

                                if (TeSEeIDState.TEID_SUCCESS.getValue() == rc)
                                {
                                    rc = prepareeSEPacket(result);

                                    if (TeIDResultCode.RC_00.getIndex() == rc)
                                    {
                                        this.chatType = 4;

                                        return TeIDResultCode.RC_00.getIndex();
                                    }
                                }
                            }
                        }
                    }

                    TeIDChannelList channelList = new TeIDChannelList();
                    // OMA is preferred over UICC, and only one of them is attempted because of the
                    // else-if. A failed OMA packet therefore ends in the RC_02 below without
                    // trying UICC.
                    rc = simeIDManager.getChannels(SIMeIDChannelSelectPolicy.CH_AUTO, channelList);
                    if (SIMeIDResultCode.RC_00.getIndex() == rc)
                    {
                        if (channelList.channels.contains(TeIDChannel.CH_OMA))
                        {
                            rc = prepareOmaPacket(result, "OMA");

                            if (TeIDResultCode.RC_00.getIndex() == rc)
                            {
                                HomeFlightContract.FlightDetailQuery("releaseChannel begin");

                                ChannelUtils.release(simeIDManager);

                                HomeFlightContract.FlightDetailQuery("releaseChannel end");

                                this.chatType = 3;

                                return TeIDResultCode.RC_00.getIndex();
                            }
                        }
                        else if (channelList.channels.contains(TeIDChannel.CH_UICC))
                        {
                            rc = prepareOmaPacket(result, "UICC");

                            if (TeIDResultCode.RC_00.getIndex() == rc)
                            {
                                HomeFlightContract.FlightDetailQuery("releaseChannel begin");

                                ChannelUtils.release(simeIDManager);

                                HomeFlightContract.FlightDetailQuery("releaseChannel end");

                                this.chatType = 5;

                                return TeIDResultCode.RC_00.getIndex();
                            }
                        }
                    }

                    HomeFlightContract.FlightDetailQuery("releaseChannel begin");

                    ChannelUtils.release(simeIDManager);

                    HomeFlightContract.FlightDetailQuery("releaseChannel end");

                    // Reached when the eSE path and the SIM path both failed to produce a packet.
                    // This code overwrites whatever code the last attempt returned.
                    rc = TeIDResultCode.RC_02.getIndex();

                    buildLastError(rc, "当前设备暂不支持AUTO策略");
                }
                else if (TeIDChannelSelectPolicy.CH_ESE == eIDChannelSelectPolicy)
                {
                    if (ChannelUtils.isAvailable())
                    {
                        HomeFlightContract.FlightDetailQuery("eSEeIDAdapter.eIDAvailable BEGIN");

                        rc = eSEeIDAdapter.getState();

                        HomeFlightContract.FlightDetailQuery("eSEeIDAdapter.eIDAvailable END");

                        if (TeSEeIDState.TEID_EID_AND_EID_DIGID.getValue() == rc)
                        {
                            rc = prepareeSEPacket(result);

                            if (TeIDResultCode.RC_00.getIndex() == rc)
                            {
                                this.chatType = 4;
                            }

                            return rc;
                        }
                        else
                        {
                            if (this.createNow)
                            {
                                HomeFlightContract.FlightDetailQuery("eSEeIDAdapter.createeID BEGIN");

                                rc = eSEeIDAdapter.createEID();

                                HomeFlightContract.FlightDetailQuery("eSEeIDAdapter.createeID END");

                                if (TeSEeIDState.TEID_SUCCESS.getValue() == rc)
                                {
                                    rc = prepareeSEPacket(result);

                                    if (TeIDResultCode.RC_00.getIndex() == rc)
                                    {
                                        this.chatType = 4;
                                    }

                                    return rc;
                                }
                                else
                                {
                                    if (TeSEeIDState.TEID_USER_CANNCELED.getValue() == rc)
                                    {
                                        String errMsg = eSEeIDAdapter.getErrorMessage();

                                        HomeFlightContract.FlightDetailQuery(errMsg);

                                        buildLastError(TeIDResultCode.RC_04.getIndex(), errMsg, "eSE");

                                        return TeIDResultCode.RC_04.getIndex();
                                    }
                                    else
                                    {
                                        String errMsg = this.eSEeIDAdapter.getErrorMessage();

                                        HomeFlightContract.FlightDetailQuery(errMsg);
                                        this.buildLastError(TeIDResultCode.RC_08.getIndex(), errMsg, "eSE");

                                        return TeIDResultCode.RC_08.getIndex();
                                    }
                                }
                            }
                        }
                    }

                    // Reached when ChannelUtils.isAvailable is false, or when the eSE is not ready
                    // and createNow is false.
                    HomeFlightContract.FlightDetailQuery("当前设备暂不支持eSE eID");
                    buildLastError(TeIDResultCode.RC_02.getIndex(), "当前设备暂不支持eSE eID", "eSE");
                    rc = TeIDResultCode.RC_02.getIndex();
                }
                else
                {
                    // The OMA, UICC, SMS and NFC policies each set chatType on success. They all
                    // share the emptiness check at the end of this block.
                    if (TeIDChannelSelectPolicy.CH_OMA == eIDChannelSelectPolicy)
                    {
                        StringResult requestResult = new StringResult();
                        // The OMA channel is opened explicitly before reading the SIM carrier
                        // info. If that fails, the reason comes back in requestResult.data and is
                        // reported under RC_02.
                        if (!ChannelUtils.requestChannel(SIMeIDChannelSelectPolicy.CH_OMA, simeIDManager, requestResult))
                        {
                            HomeFlightContract.FlightDetailQuery("releaseChannel begin");

                            ChannelUtils.release(simeIDManager);

                            HomeFlightContract.FlightDetailQuery("releaseChannel end");

                            rc = TeIDResultCode.RC_02.getIndex();

                            String errorMsg = requestResult.data;

                            buildLastError(rc, errorMsg, "OMA");

                            return rc;
                        }
                        else
                        {
                            // The channel is released whether or not the packet was built, so no
                            // OMA channel stays open after eID_GetInfo returns.
                            rc = prepareOmaPacket(result, "OMA");

                            HomeFlightContract.FlightDetailQuery("releaseChannel begin");

                            ChannelUtils.release(simeIDManager);

                            HomeFlightContract.FlightDetailQuery("releaseChannel end");

                            if (TeIDResultCode.RC_00.getIndex() != rc)
                            {
                                return rc;
                            }

                            this.chatType = 3;
                        }
                    }
                    else if (TeIDChannelSelectPolicy.CH_UICC == eIDChannelSelectPolicy)
                    {
                        TeIDChannelList channelList = new TeIDChannelList();
                        // UICC availability is confirmed through getChannels with the UICC policy
                        // rather than requestChannel. On failure the error text comes from
                        // simeIDManager.getErrorMessage.
                        rc = simeIDManager.getChannels(SIMeIDChannelSelectPolicy.CH_UICC, channelList);
                        if (SIMeIDResultCode.RC_00.getIndex() != rc)
                        {
                            HomeFlightContract.FlightDetailQuery("releaseChannel begin");

                            ChannelUtils.release(simeIDManager);

                            HomeFlightContract.FlightDetailQuery("releaseChannel end");

                            String errorMsg = simeIDManager.getErrorMessage();

                            buildLastError(rc, errorMsg, "UICC");

                            return rc;
                        }
                        else
                        {
                            rc = prepareOmaPacket(result, "UICC");

                            HomeFlightContract.FlightDetailQuery("releaseChannel begin");

                            ChannelUtils.release(simeIDManager);

                            HomeFlightContract.FlightDetailQuery("releaseChannel end");

                            if (TeIDResultCode.RC_00.getIndex() != rc)
                            {
                                return rc;
                            }

                            this.chatType = 5;
                        }
                    }
                    else if (TeIDChannelSelectPolicy.CH_SMS == eIDChannelSelectPolicy)
                    {
                        HomeFlightContract.FlightDetailQuery("strMobileNo = \"" + this.strMobileNo + "\"");

                        // Uses the mobile number that checkReqParams just validated.
                        result.data = prepareSmsPacket(this.strMobileNo);

                        this.chatType = 2;
                    }
                    else if (TeIDChannelSelectPolicy.CH_NFC == eIDChannelSelectPolicy)
                    {
                        result.data = prepareNfcPacket();

                        this.chatType = 1;
                    }

                    // Final guard for this block: if no branch picked a channel (chatType still
                    // 255) or the packet text is empty, the call fails with RC_02.
                    if ((255 == chatType) || TextUtils.isEmpty(result.data))
                    {
                        HomeFlightContract.FlightDetailQuery("获取eID载体信息为空");

                        rc = TeIDResultCode.RC_02.getIndex();

                        buildLastError(rc,"获取eID载体信息为空");
                    }
                    else
                    {
                        rc = TeIDResultCode.RC_00.getIndex();
                    }
                }
            }
        }

        return rc;
    }

    /**
     * The NFC info packet is type 1 and carries no payload; the carrier data for NFC arrives later
     * through eID_ParseSignRequiringData.
     */
    private String prepareNfcPacket()
    {
        String packet = new PacketBuilder().begin().type(1).build();

        return packet;
    }

    /**
     * Type 2 packet carrying only the mobile number supplied for the SMS policy.
     */
    private String prepareSmsPacket(String mobileNo)
    {
        HomeFlightContract.FlightDetailQuery("prepareSmsPacket - mobileNo = \"" + mobileNo + "\"");

        String packet = new PacketBuilder().begin().type(2).mobileNo(mobileNo).build();

        return packet;
    }

    /**
     * Reads the SIM eID info, Base64-decodes carrierBase64, and wraps the bytes as a type 3
     * packet; OMA and UICC produce the same type. channelType only labels the error text. On a SIM
     * error the code becomes RC_02 and result.data is left untouched.
     */
    private long prepareOmaPacket(StringResult result, String channelType)
    {
        SIMeIDManager simeIDManager = SIMeIDManager.getInstance(this.context);
        SIMeIDInfo simeIDInfo = new SIMeIDInfo();

        long rc = simeIDManager.getInfo(simeIDInfo);
        if (SIMeIDResultCode.RC_00.getIndex() != rc)
        {
            String errMsg = simeIDManager.getErrorMessage();

            HomeFlightContract.FlightDetailQuery("getSIMeIDInfo：" + errMsg);

            rc = TeIDResultCode.RC_02.getIndex();

            buildLastError(rc, errMsg, channelType);
        }
        else
        {
            String idcarrier = simeIDInfo.carrierBase64;

            HomeFlightContract.FlightDetailQuery("idcarrier base64 = \"" + idcarrier + "\"");

            byte[] bytes = CommonUtils.decodeBase64(idcarrier);
            String packet = new PacketBuilder().begin().type(3).payload(bytes).build();
            result.data = packet;

            setLastError("");

            rc = TeIDResultCode.RC_00.getIndex();
        }

        return rc;
    }

    /**
     * Same shape as prepareOmaPacket, but it reads the carrier from the eSE adapter and builds a
     * type 4 packet. The adapter's return code is compared with TeIDResultCode.RC_00's index.
     */
    private long prepareeSEPacket(StringResult result)
    {
        ESEeIDInfo eSEeIDInfo = new ESEeIDInfo();

        HomeFlightContract.FlightDetailQuery("prepareeSEPacket - eSEeIDAdapter.geteIDInfo BEGIN");

        long rc = eSEeIDAdapter.getEIDInfo(eSEeIDInfo);

        HomeFlightContract.FlightDetailQuery("prepareeSEPacket - eSEeIDAdapter.geteIDInfo END");

        if (TeIDResultCode.RC_00.getIndex() != rc)
        {
            String errMsg = eSEeIDAdapter.getErrorMessage();

            // Keeps the adapter's raw code visible after rc is replaced with RC_02. For example,
            // message "X" with code 5 becomes "X(5)", and buildLastError then stores the RC_02
            // meaning followed by "(eSE->X(5))".
            errMsg += "(" + rc + ")";

            rc = TeIDResultCode.RC_02.getIndex();

            buildLastError(rc, errMsg, "eSE");
        }
        else
        {
            String idcarrier = eSEeIDInfo.carrierBase64;

            HomeFlightContract.FlightDetailQuery("idcarrier base64 = \"" + idcarrier + "\"");

            byte[] bytes = CommonUtils.decodeBase64(idcarrier);
            String packet = new PacketBuilder().begin().type(4).payload(bytes).build();
            result.data = packet;

            setLastError("");

            rc = TeIDResultCode.RC_00.getIndex();
        }

        return rc;
    }

    /**
     * Translates chatType, as recorded by eID_GetInfo, back into the public channel enum. It
     * returns null while no channel has been chosen or when the value matches no case.
     */
    public TeIDChannel eID_GetUsedChannel()
    {
        TeIDChannel channel = null;

        if (255 != this.chatType)
        {
            switch(this.chatType)
            {
                case 2:
                {
                    channel = TeIDChannel.CH_SMS;
                    break;
                }

                case 3:
                {
                    channel = TeIDChannel.CH_OMA;
                    break;
                }

                case 5:
                {
                    channel = TeIDChannel.CH_UICC;
                    break;
                }

                case 4:
                {
                    channel = TeIDChannel.CH_ESE;
                    break;
                }

                case 1:
                {
                    channel = TeIDChannel.CH_NFC;
                    break;
                }
            }
        }

        return channel;
    }

    /**
     * Allowed only after eID_GetInfo chose NFC (chatType 1). It parses the sign command for that
     * channel and hands the relation ID and the data to sign to the caller, who signs outside the
     * engine. The caller then passes the result to eID_PerformSign(TeIDSignResult, ...). The
     * relation ID goes only into signRequiringData.
     */
    public long eID_ParseSignRequiringData(String signCmd, SignRequiringData signRequiringData)
    {
        long rc = TeIDResultCode.RC_00.getIndex();

        HomeFlightContract.FlightDetailQuery("eID_ParseSignRequiringData - signCmd = \"" + signCmd + "\"");

        HomeFlightContract.FlightDetailQuery("eID_ParseSignRequiringData - chatType = \"" + chatType + "\"");

        // only the NFC channel hands the data to sign back to the caller
        if ((255 == this.chatType) || (1 != this.chatType))
        {
            buildLastError(TeIDResultCode.RC_07.getIndex());

            rc = TeIDResultCode.RC_07.getIndex();
        }
        else if (!CommonUtils.isValid(signCmd))
        {
            buildLastError(TeIDResultCode.RC_01.getIndex(), "参数signCmd无效");

            rc = TeIDResultCode.RC_01.getIndex();
        }
        else if (null == signRequiringData)
        {
            buildLastError(TeIDResultCode.RC_01.getIndex(), "参数signRequiringData无效");

            rc = TeIDResultCode.RC_01.getIndex();
        }
        else
        {
            PacketBuilder packetBuilder = new PacketBuilder();

            // parse takes chatType so the command is interpreted for the channel chosen in
            // eID_GetInfo. A rejected command gives RC_06 with the parser's own message.
            if (!packetBuilder.parse(this.chatType, signCmd))
            {
                rc = TeIDResultCode.RC_06.getIndex();

                buildLastError(rc, packetBuilder.getErrorMessage());
            }
            else
            {
                String strRelationId = packetBuilder.getRelationId();

                HomeFlightContract.FlightDetailQuery("eID_PerformSign - relationId = \"" + strRelationId + "\"");

                signRequiringData.setRelationId(strRelationId);

                String strDataToSignFromSignCmd = packetBuilder.getDataToSign();

                HomeFlightContract.FlightDetailQuery("eID_PerformSign - strDataToSignFromSignCmd = \"" + strDataToSignFromSignCmd + "\"");

                signRequiringData.setDataToSign(strDataToSignFromSignCmd);

                setLastError("");
            }
        }

        return rc;
    }

    /**
     * Builds the NFC reply from a signature made outside the engine. It checks the relation ID,
     * signature, algorithm, certificate serial number, issuer and issuer serial number, in that
     * order. The first invalid field stops the chain with RC_01 and a field-specific message. This
     * overload does not look at chatType. On success it writes a type 1 packet and clears
     * lastError.
     */
    public long eID_PerformSign(TeIDSignResult signResult, StringResult eIDSignPacket)
    {
        long rc = TeIDResultCode.RC_00.getIndex();

        if (null == signResult)
        {
            rc = TeIDResultCode.RC_01.getIndex();

            buildLastError(rc, "参数signResult为空");
        }
        else if (null == eIDSignPacket)
        {
            rc = TeIDResultCode.RC_01.getIndex();

            buildLastError(rc, "参数eIDSignPacket为空");
        }
        else
        {
            String relationId = signResult.getRelationId();

            HomeFlightContract.FlightDetailQuery("eID_PerformSign - relationId = \"" + relationId + "\"");

            if (!CommonUtils.isValid(relationId))
            {
                rc = TeIDResultCode.RC_01.getIndex();

                buildLastError(rc, "参数signResult的关联ID无效");
            }
            else
            {
                String eIDSign = signResult.geteIDSign();

                HomeFlightContract.FlightDetailQuery("eID_PerformSign - eIDSign = \"" + eIDSign + "\"");

                if (!CommonUtils.isValid(eIDSign))
                {
                    rc = TeIDResultCode.RC_01.getIndex();

                    buildLastError(rc, "参数signResult的eIDSign无效");
                }
                else
                {
                    String eIDSignAlg = signResult.geteIDSignAlg();

                    HomeFlightContract.FlightDetailQuery("eID_PerformSign - eIDSignAlg = \"" + eIDSignAlg + "\"");

                    if (!CommonUtils.isValid(eIDSignAlg))
                    {
                        rc = TeIDResultCode.RC_01.getIndex();

                        buildLastError(rc, "参数signResult的eIDSignAlg无效");
                    }
                    else
                    {
                        // Only the two algorithm strings from TeIDSignAlg are accepted, and the
                        // comparison is an exact string match.
                        if (!eIDSignAlg.equals(TeIDSignAlg.TEID_ALG_SHA1_WITH_RSA.getValue())
                                && !eIDSignAlg.equals(TeIDSignAlg.TEID_ALG_SM3_WITH_SM2.getValue()))
                        {
                            rc = TeIDResultCode.RC_01.getIndex();

                            buildLastError(rc, "参数signResult的eIDSignAlg不支持");
                        }
                        else
                        {
                            String eIDCertSN = signResult.geteIDCertSN();

                            HomeFlightContract.FlightDetailQuery("eID_PerformSign - certSN = \"" + eIDCertSN + "\"");

                            if (!CommonUtils.isValid(eIDCertSN))
                            {
                                rc = TeIDResultCode.RC_01.getIndex();

                                buildLastError(rc, "参数signResult的eIDCertSN无效");
                            }
                            else
                            {
                                String eIDCertIssuer = signResult.geteIDCertIssuer();
                                // The formatted issuer is used only to decide validity: the issuer
                                // must be non-empty both raw and after CommonUtils.formatIssuer.
                                // The raw string is what goes into the packet.
                                String formatIssuerString = CommonUtils.formatIssuer(eIDCertIssuer);

                                HomeFlightContract.FlightDetailQuery("eID_PerformSign - certIssuer = \"" + eIDCertIssuer + "\"");

                                if (TextUtils.isEmpty(eIDCertIssuer) || TextUtils.isEmpty(formatIssuerString))
                                {
                                    rc = TeIDResultCode.RC_01.getIndex();

                                    buildLastError(rc, "参数signResult的eIDCertIssuer无效");
                                }
                                else
                                {
                                    String eIDCertIssuerSN = signResult.geteIDCertIssuerSN();

                                    HomeFlightContract.FlightDetailQuery("eID_PerformSign - certIssuerSN = \"" + eIDCertIssuerSN + "\"");

                                    if (!CommonUtils.isValid(eIDCertIssuerSN))
                                    {
                                        rc = TeIDResultCode.RC_01.getIndex();

                                        buildLastError(rc, "参数signResult的eIDCertIssuerSN无效");
                                    }
                                    else
                                    {
                                        PacketBuilder packetBuilder = new PacketBuilder();

                                        // Type 1 matches the NFC channel number, and the packet
                                        // carries every signature detail together with the
                                        // caller's relation ID.
                                        eIDSignPacket.data = packetBuilder.begin()
                                                    .type(1)
                                                    .relationId(relationId)
                                                    .signDetails(eIDSignAlg,
                                                                 eIDCertSN,
                                                                 eIDCertIssuer,
                                                                 eIDCertIssuerSN,
                                                                 eIDSign)
                                                    .build();

                                        HomeFlightContract.FlightDetailQuery("CH_NFC - result.data = \"" + eIDSignPacket.data + "\"");

                                        setLastError("");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return rc;
    }

    /**
     * Starts from RC_05, which is the code reported when no channel has been chosen yet. After the
     * command parses for the recorded chatType, each channel builds its own reply carrying the
     * relation ID. SMS needs nothing more. OMA and UICC send the command's APDU to the SIM and
     * pack the card's response. The eSE passes the APDU string to the adapter.
     */
    public long eID_PerformSign(String signCmd, StringResult eIDSignPacket)
    {
        long rc = TeIDResultCode.RC_05.getIndex();

        HomeFlightContract.FlightDetailQuery("eID_PerformSign - signCmd = \"" + signCmd + "\"");

        if (255 == this.chatType)
        {
            buildLastError(rc);
        }
        else if (!CommonUtils.isValid(signCmd))
        {
            rc = TeIDResultCode.RC_01.getIndex();

            buildLastError(rc, "参数signCmd无效");
        }
        else if (null == eIDSignPacket)
        {
            rc = TeIDResultCode.RC_01.getIndex();

            buildLastError(rc, "参数eIDSignPacket为空");
        }
        else
        {
            PacketBuilder packetBuilder = new PacketBuilder();

            if (!packetBuilder.parse(this.chatType, signCmd))
            {
                rc = TeIDResultCode.RC_06.getIndex();

                buildLastError(rc, packetBuilder.getErrorMessage());
            }
            else
            {
                // Stored in the field so every case of the switch below embeds the same relation
                // ID in its reply packet.
                strRelationId = packetBuilder.getRelationId();

                HomeFlightContract.FlightDetailQuery("eID_PerformSign - strRelationId = \"" + strRelationId + "\"");

                switch (this.chatType)
                {
                    case 2:
                    {
                        HomeFlightContract.FlightDetailQuery("TYPE_SMS");

                        // The SMS reply carries only the relation ID, with no signature data.
                        eIDSignPacket.data = new PacketBuilder().begin()
                                .type(2)
                                .relationId(strRelationId)
                                .build();

                        HomeFlightContract.FlightDetailQuery("TYPE_SMS - result.data = \"" + eIDSignPacket.data + "\"");

                        break;
                    }

                    case 3:
                    {
                        String  apdu = packetBuilder.getApdu();
                        HomeFlightContract.FlightDetailQuery("TYPE_OMA - apdu = \"" + apdu + "\"");

                        SIMeIDManager simeIDManager = SIMeIDManager.getInstance(this.context);

                        StringResult requestResult = new StringResult();
                        // The OMA channel must be opened before the APDU is sent. Every exit from
                        // this case, failure or success, releases the SIM manager.
                        if (!ChannelUtils.requestChannel(SIMeIDChannelSelectPolicy.CH_OMA, simeIDManager, requestResult))
                        {
                            String errorMsg = requestResult.data;

                            rc = TeIDResultCode.RC_03.getIndex();

                            buildLastError(rc, errorMsg, "OMA");

                            HomeFlightContract.FlightDetailQuery("releaseChannel begin");

                            ChannelUtils.release(simeIDManager);

                            HomeFlightContract.FlightDetailQuery("releaseChannel end");

                            return rc;
                        }

                        // The APDU arrives from the parsed command as hex text and is converted to
                        // raw bytes before it goes to simeIDManager.sign.
                        byte[] apduArray = CommonUtils.hexToBytes(apdu);
                        StringResult execApdu = new StringResult();
                        rc = simeIDManager.sign(apduArray, execApdu);
                        if (SIMeIDResultCode.RC_00.getIndex() != rc)
                        {
                            rc = TeIDResultCode.RC_03.getIndex();

                            buildLastError(rc, "执行签名指令失败：" + simeIDManager.getErrorMessage(), "OMA");

                            HomeFlightContract.FlightDetailQuery("releaseChannel begin");

                            ChannelUtils.release(simeIDManager);

                            HomeFlightContract.FlightDetailQuery("releaseChannel end");

                            return rc;
                        }
                        else
                        {
                            HomeFlightContract.FlightDetailQuery("signPacket = " + execApdu.data);
                            // A successful return code with no response text is still treated as a
                            // failed signature, reported as RC_03.
                            if ((null == execApdu.data) || (execApdu.data.length() <= 0))
                            {
                                rc = TeIDResultCode.RC_03.getIndex();

                                buildLastError(rc, "执行签名指令失败：卡片响应为空。", "OMA");

                                HomeFlightContract.FlightDetailQuery("releaseChannel begin");

                                ChannelUtils.release(simeIDManager);

                                HomeFlightContract.FlightDetailQuery("releaseChannel end");

                                return rc;
                            }
                            else
                            {
                                String packetString = execApdu.data;
                                HomeFlightContract.FlightDetailQuery("signPacket = \"" + packetString + "\"");

                                // The channel is released before the reply packet is built, so
                                // nothing stays open after the card has answered.
                                HomeFlightContract.FlightDetailQuery("releaseChannel begin");

                                ChannelUtils.release(simeIDManager);

                                HomeFlightContract.FlightDetailQuery("releaseChannel end");

                                eIDSignPacket.data = new PacketBuilder().begin()
                                        .type(3)
                                        .relationId(strRelationId)
                                        .signData(packetString)
                                        .build();

                                HomeFlightContract.FlightDetailQuery("CH_OMA - result.data = \"" + eIDSignPacket.data + "\"");
                            }
                        }

                        break;
                    }

                    case 5:
                    {
                        String  strApdu = packetBuilder.getApdu();
                        HomeFlightContract.FlightDetailQuery("TYPE_UICC - apdu = \"" + strApdu + "\"");

                        SIMeIDManager simeIDManager = SIMeIDManager.getInstance(this.context);

                        StringResult requestResult = new StringResult();
                        // Mirrors the OMA case but opens the channel with the UICC policy and
                        // labels errors "UICC".
                        if (!ChannelUtils.requestChannel(SIMeIDChannelSelectPolicy.CH_UICC, simeIDManager, requestResult))
                        {
                            String errorMsg = requestResult.data;

                            rc = TeIDResultCode.RC_03.getIndex();

                            buildLastError(rc, errorMsg, "UICC");

                            HomeFlightContract.FlightDetailQuery("releaseChannel begin");

                            ChannelUtils.release(simeIDManager);

                            HomeFlightContract.FlightDetailQuery("releaseChannel end");

                            return rc;
                        }

                        byte[] inputApdu = CommonUtils.hexToBytes(strApdu);
                        StringResult output = new StringResult();
                        rc = simeIDManager.sign(inputApdu, output);

                        if (SIMeIDResultCode.RC_00.getIndex() != rc)
                        {
                            rc = TeIDResultCode.RC_03.getIndex();

                            buildLastError(rc, "执行签名指令失败：" + simeIDManager.getErrorMessage(), "UICC");

                            HomeFlightContract.FlightDetailQuery("releaseChannel begin");

                            ChannelUtils.release(simeIDManager);

                            HomeFlightContract.FlightDetailQuery("releaseChannel end");

                            return rc;
                        }
                        else
                        {
                            HomeFlightContract.FlightDetailQuery("signPacket = " + output.data);
                            if ((null == output.data) || (output.data.length() <= 0))
                            {
                                rc = TeIDResultCode.RC_03.getIndex();

                                buildLastError(rc, "执行签名指令失败：卡片响应为空。", "UICC");

                                HomeFlightContract.FlightDetailQuery("releaseChannel begin");

                                ChannelUtils.release(simeIDManager);

                                HomeFlightContract.FlightDetailQuery("releaseChannel end");

                                return rc;
                            }
                            else
                            {
                                String packetString = output.data;
                                HomeFlightContract.FlightDetailQuery("signPacket = \"" + packetString + "\"");

                                HomeFlightContract.FlightDetailQuery("releaseChannel begin");

                                ChannelUtils.release(simeIDManager);

                                HomeFlightContract.FlightDetailQuery("releaseChannel end");

                                // UICC sign results are packed with the OMA packet type
                                eIDSignPacket.data = new PacketBuilder().begin()
                                        .type(3)
                                        .relationId(strRelationId)
                                        .signData(packetString)
                                        .build();

                                HomeFlightContract.FlightDetailQuery("TYPE_UICC - result.data = \"" + eIDSignPacket.data + "\"");
                            }
                        }
                        break;
                    }

                    case 4:
                    {
                        String  strApdu = packetBuilder.getApdu();
                        HomeFlightContract.FlightDetailQuery("TYPE_ESE - signCmd = \"" + strApdu + "\"");

                        ESEeIDSignResult result = new ESEeIDSignResult();

                        HomeFlightContract.FlightDetailQuery("eSEeIDAdapter.sign BEGIN");

                        // The eSE adapter receives the APDU as a hex string, unlike the SIM path,
                        // which converts it to bytes. A nonzero code is first checked for a user
                        // cancel, which returns RC_04; any other failure returns RC_03.
                        rc = eSEeIDAdapter.sign(strApdu, result);

                        HomeFlightContract.FlightDetailQuery("eSEeIDAdapter.sign END");

                        if (TeIDResultCode.RC_00.getIndex() != rc)
                        {
                            if (TeSEeIDState.TEID_USER_CANNCELED.getValue() == rc)
                            {
                                String errMsg = eSEeIDAdapter.getErrorMessage();

                                HomeFlightContract.FlightDetailQuery(errMsg);

                                buildLastError(TeIDResultCode.RC_04.getIndex(), errMsg, "eSE");

                                return TeIDResultCode.RC_04.getIndex();
                            }
                            else
                            {
                                rc = TeIDResultCode.RC_03.getIndex();

                                String errMsg = eSEeIDAdapter.getErrorMessage();

                                buildLastError(rc, errMsg, "eSE");

                                return rc;
                            }
                        }
                        else
                        {
                            String signPacket = result.signResultData;
                            HomeFlightContract.FlightDetailQuery("TYPE_ESE - signResultData = \"" + signPacket + "\"");

                            // Type 4 marks an eSE reply, and the packet carries the adapter's
                            // signResultData under the current relation ID.
                            eIDSignPacket.data = new PacketBuilder().begin()
                                    .type(4)
                                    .relationId(strRelationId)
                                    .signData(signPacket)
                                    .build();

                            HomeFlightContract.FlightDetailQuery("TYPE_ESE - result.data = \"" + eIDSignPacket.data + "\"");
                        }
                    }
                }

                // Only paths that came through the switch without returning early reach this
                // point. They clear lastError and report RC_00.
                setLastError("");

                rc = TeIDResultCode.RC_00.getIndex();
            }
        }

        return rc;
    }

    /**
     * Copies the policy into the field before any other check, then applies per-policy rules.
     * CH_SMS needs a mobile number that passes PacketBuilder.isMobileNo. CH_ESE and CH_AUTO record
     * createNow and a service ID that must pass CommonUtils.isValid, and pass that ID on to the
     * eSE adapter. The first failure returns RC_01 with a specific message. OMA, UICC and NFC need
     * nothing beyond a policy other than CH_NONE.
     */
    private long checkReqParams(ReqParams params)
    {
        long rc = TeIDResultCode.RC_00.getIndex();

        if (null == params)
        {
            rc = TeIDResultCode.RC_01.getIndex();

            buildLastError(rc, "参数params为空");
        }
        else
        {
            eIDChannelSelectPolicy = params.geteIDChannelSelectPolicy();

            HomeFlightContract.FlightDetailQuery("checkReqParams - eIDChannelSelectPolicy = " + eIDChannelSelectPolicy);

            if (TeIDChannelSelectPolicy.CH_NONE == eIDChannelSelectPolicy)
            {
                rc = TeIDResultCode.RC_01.getIndex();

                buildLastError(rc, "参数params的eID通道选择策略无效");
            }
            else
            {
                if (TeIDChannelSelectPolicy.CH_SMS == eIDChannelSelectPolicy)
                {
                    this.strMobileNo = params.getMobileNo();

                    HomeFlightContract.FlightDetailQuery("checkReqParams - mobileNo = " + this.strMobileNo);

                    if (!PacketBuilder.isMobileNo(this.strMobileNo))
                    {
                        rc = TeIDResultCode.RC_01.getIndex();

                        buildLastError(rc, "参数params的手机号无效");

                        return rc;
                    }
                }

                if ((TeIDChannelSelectPolicy.CH_ESE == eIDChannelSelectPolicy) ||
                    (TeIDChannelSelectPolicy.CH_AUTO == eIDChannelSelectPolicy))
                {
                    createNow = params.isCreateNow();

                    HomeFlightContract.FlightDetailQuery("checkReqParams - createNow = " + createNow);

                    serviceId = params.getServiceId();

                    HomeFlightContract.FlightDetailQuery("checkReqParams - serviceId = " + serviceId);

                    if (!CommonUtils.isValid(serviceId))
                    {
                        rc = TeIDResultCode.RC_01.getIndex();

                        buildLastError(rc, "参数params的服务ID无效");

                        return rc;
                    }

                    ((HomeTicketContract)eSEeIDAdapter).setServiceId(serviceId);
                }
            }
        }

        return rc;
    }

    /**
     * Used on success paths to clear a message left over from an earlier failure.
     */
    private void setLastError(String errMsg)
    {
        lastError = errMsg;
    }

    /**
     * Records only the standard meaning of rc, with no detail and no channel prefix.
     */
    private String buildLastError(long rc)
    {
        return buildLastError(rc, "");
    }

    private String buildLastError(long rc, String errMsg)
    {
        return buildLastError(rc, errMsg, "");
    }

    /**
     * Starts from the standard meaning text that TeIDResultCode holds for rc. With no detail,
     * lastError is just that text. With a detail but no prefix, it becomes meaning(detail); with
     * both, meaning(prefix->detail), such as meaning(OMA->message). The result is stored in
     * lastError and also returned.
     */
    private String buildLastError(long rc, String errMsg, String strChannelNamePrefix)
    {
        String errBuf = TeIDResultCode.getEnum(rc).getMeaning();

        if (TextUtils.isEmpty(errMsg))
        {
            lastError = errBuf;
        }
        else
        {
            if (TextUtils.isEmpty(strChannelNamePrefix))
            {
                lastError = errBuf + "(" + errMsg + ")";
            }
            else
            {
                lastError = errBuf + "(" + strChannelNamePrefix + "->" + errMsg + ")";
            }
        }

        return lastError;
    }

    /**
     * Returns the text from the most recent call that set or cleared lastError, which may be an
     * older failure if later calls neither failed nor cleared it.
     */
    public String eID_GetLastError()
    {
        return lastError;
    }
}
