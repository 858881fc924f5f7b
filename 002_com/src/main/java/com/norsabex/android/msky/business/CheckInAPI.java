/*
 * Declares, through UmePage.register, the named and typed fields that each check-in, passbook,
 * frequent-flyer card and boarding page accepts. init calls 26 private helpers in a fixed
 * sequence. Each helper builds a fresh raw HashMap from field name to Java class and passes it
 * with a page id string. No map is shared between helpers, so editing one page's fields cannot
 * alter another's. Field types range from boxed primitives and String to request and response
 * entity classes, plus a byte array for one page.
 */
package com.norsabex.android.msky.business;

import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sGetCheckInSMS;
import com.braranor.android.lib.common.c2s.C2sGetPeer;
import com.braranor.android.lib.common.c2s.C2sInternationalCheckIns;
import com.braranor.android.lib.common.c2s.C2sPaCheckIns;
import com.braranor.android.lib.common.entity.CheckinfoIntParam;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.braranor.android.lib.common.s2c.S2cPassengerRecord;
import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;
import com.braranor.android.lib.common.storage.adapter.PassbookBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Raw Map and HashMap are used throughout, and this annotation silences the unchecked-call
 * warnings that put on a raw map produces.
 */
@SuppressWarnings("unchecked")
public class CheckInAPI {

    public static void init() {
        initPassbookListActivity();
        initPassbookBackActivity();
        initPassbookActivity();
        initValidatePhoneNumberActivity();
        initFfpCardSettingsActivity();
        initFFCCardAddActivity();
        initFFCMileageListActivity();
        initFFCCardInputPasswordActivity();
        initFFCCardMemberRightsActivity();
        initFFCDetailWithFullDataActivity();
        initAddPeerActivity();
        initIdentityTypeActivity();
        initCheckinfoFrequentFlyerCardActivity();
        initCheckInfoInterListActivity();
        initSingleSelectorActivity();
        initCheckInfoPassengerProfileActivity();
        initBoardingCard_ShowActivity();
        initCkiFailActivity();
        initCkiResultActivity();
        initBoardingActivity();
        initInternatinalCkiResultActivity();
        initCheckinfoFrequentFlyerCardListActivity();
        initCkiFFCCardListActivity();
        initCkiCommonlyUsedContactActivity();
        initCkiSeatBookActivity();
        initCheckInfoResultActivity();
    }

    private static void initPassbookListActivity() {

        // An empty map registers the page with no declared fields.
        Map pageFileds = new HashMap();

        UmePage.register("211001", pageFileds);

    }

    private static void initPassbookBackActivity() {

        Map pageFileds = new HashMap();

        // Same single PassbookBean field under "data" as the 211003 page below, so both pages take
        // the same payload shape.
        pageFileds.put("data", PassbookBean.class);

        UmePage.register("211002", pageFileds);

    }

    private static void initPassbookActivity() {

        Map pageFileds = new HashMap();

        pageFileds.put("data", PassbookBean.class);

        UmePage.register("211003", pageFileds);

    }

    private static void initValidatePhoneNumberActivity() {

        Map pageFileds = new HashMap();

        // Six fields: three Boolean flags, the C2sGetCheckInSMS request, the
        // InternationalCheckInParam also used by 104116, and an Integer source.
        pageFileds.put("IsChangeSeat", Boolean.class);
        pageFileds.put("C2sGetCheckInSMS", C2sGetCheckInSMS.class);
        pageFileds.put("InternationalCheckInParam", InternationalCheckInParam.class);
        pageFileds.put("isCancelCki", Boolean.class);
        pageFileds.put("isShowAuthCode", Boolean.class);
        pageFileds.put("source", Integer.class);

        UmePage.register("104115", pageFileds);

    }

    private static void initFfpCardSettingsActivity() {

        Map pageFileds = new HashMap();

        // The "ffpitem" key matches Card.CARD_SETTINGS_ITEM, the extra under which
        // Card.openSettings puts its Serializable payload.
        pageFileds.put("ffpitem", S2cGetFFP.class);

        UmePage.register("211005", pageFileds);

    }

    private static void initFFCCardAddActivity() {

        Map pageFileds = new HashMap();

        // Here the origin field "from" is a String, while other pages in this class use an Integer
        // named source.
        pageFileds.put("pointnum", Integer.class);
        pageFileds.put("from", String.class);
        pageFileds.put("ffpAirlineItem", S2cSupportFFPAirline.class);

        UmePage.register("211006", pageFileds);

    }

    private static void initFFCMileageListActivity() {

        Map pageFileds = new HashMap();

        pageFileds.put("airlinecode", String.class);
        pageFileds.put("ffpno", String.class);
        pageFileds.put("type", Integer.class);

        UmePage.register("211007", pageFileds);

    }

    private static void initFFCCardInputPasswordActivity() {

        Map pageFileds = new HashMap();

        // ifNeedVeriCode and modifyno are typed Integer, not Boolean, so callers must put int
        // values for them.
        pageFileds.put("ifNeedVeriCode", Integer.class);
        pageFileds.put("modifyno", Integer.class);
        pageFileds.put("fpNo", String.class);
        pageFileds.put("cardnum", String.class);
        // cardId is a Long, the same type Card registers under cardId for its 107005 page.
        pageFileds.put("cardId", Long.class);

        UmePage.register("211008", pageFileds);

    }

    private static void initFFCCardMemberRightsActivity() {

        Map pageFileds = new HashMap();

        pageFileds.put("airlinecode", String.class);
        pageFileds.put("cardlevel", Integer.class);

        UmePage.register("211009", pageFileds);

    }

    private static void initFFCDetailWithFullDataActivity() {

        Map pageFileds = new HashMap();

        // Shares the S2cGetFFP field under "ffpitem" with 211005 and adds an Integer under
        // "positon".
        pageFileds.put("ffpitem", S2cGetFFP.class);
        pageFileds.put("positon", Integer.class);

        UmePage.register("211010", pageFileds);

    }

    private static void initAddPeerActivity() {

        Map pageFileds = new HashMap();

        // A single C2sGetPeer request object is this page's only input.
        pageFileds.put("addpeer", C2sGetPeer.class);

        UmePage.register("104117", pageFileds);

    }

    private static void initIdentityTypeActivity() {

        Map pageFileds = new HashMap();

        pageFileds.put("tkno_enable", Boolean.class);

        UmePage.register("211012", pageFileds);

    }

    private static void initCheckinfoFrequentFlyerCardActivity() {

        Map pageFileds = new HashMap();

        pageFileds.put("cardType", String.class);
        pageFileds.put("cardNum", String.class);

        UmePage.register("211013", pageFileds);

    }

    private static void initCheckInfoInterListActivity() {

        Map pageFileds = new HashMap();

        // Typed with CheckinfoIntParam, not the InternationalCheckInParam that 104115 and 104116
        // take.
        pageFileds.put("checkinfoIntParam", CheckinfoIntParam.class);

        UmePage.register("104220", pageFileds);

    }

    private static void initSingleSelectorActivity() {

        Map pageFileds = new HashMap();

        // All three selector fields are Strings, so any structured options have to be passed in
        // String form.
        pageFileds.put("selectorData", String.class);
        pageFileds.put("fieldName", String.class);
        pageFileds.put("multipleTag", String.class);

        UmePage.register("211015", pageFileds);

    }

    private static void initCheckInfoPassengerProfileActivity() {

        Map pageFileds = new HashMap();

        pageFileds.put("InternationalCheckInParam", InternationalCheckInParam.class);

        UmePage.register("104116", pageFileds);

    }

    private static void initBoardingCard_ShowActivity() {

        Map pageFileds = new HashMap();

        // The field named bitmap is typed byte[], so callers pass raw bytes rather than an
        // android.graphics.Bitmap object.
        pageFileds.put("bitmap", byte[].class);

        UmePage.register("104500", pageFileds);

    }

    private static void initCkiFailActivity() {

        Map pageFileds = new HashMap();

        pageFileds.put("failReason", String.class);
        pageFileds.put("solution", String.class);
        UmePage.register("104223", pageFileds);

    }

    private static void initCkiResultActivity() {

        Map pageFileds = new HashMap();

        // Shares c2s, resource and c2sChangeSeat, with the same types, with the 104123 page below,
        // so a caller holding those three values can open either page.
        pageFileds.put("c2s", C2sPaCheckIns.class);
        pageFileds.put("resource", Integer.class);
        pageFileds.put("c2sChangeSeat", C2sChangeSeat.class);
        UmePage.register("104127", pageFileds);

    }

    private static void initBoardingActivity() {

        Map pageFileds = new HashMap();

        // Thirteen fields. All are Strings except cid (Integer) and uid (Long), so values such as
        // flightDate travel as text.
        pageFileds.put("certType", String.class);
        pageFileds.put("airline", String.class);
        pageFileds.put("mobile", String.class);
        pageFileds.put("name", String.class);
        pageFileds.put("deptCity", String.class);
        pageFileds.put("flightNo", String.class);
        pageFileds.put("flightDate", String.class);
        pageFileds.put("destCity", String.class);
        pageFileds.put("tktNo", String.class);
        pageFileds.put("coupon", String.class);
        pageFileds.put("cid", Integer.class);
        pageFileds.put("uid", Long.class);
        pageFileds.put("sid", String.class);
        UmePage.register("104130", pageFileds);

    }

    private static void initInternatinalCkiResultActivity() {

        Map pageFileds = new HashMap();

        pageFileds.put("c2scheckin", C2sInternationalCheckIns.class);

        UmePage.register("104119", pageFileds);

    }

    private static void initCheckinfoFrequentFlyerCardListActivity() {

        Map pageFileds = new HashMap();

        pageFileds.put("airline", String.class);

        UmePage.register("104132", pageFileds);

    }

    private static void initCkiFFCCardListActivity() {

        Map pageFileds = new HashMap();

        // Frequent-flyer data arrives as a String under ffp_json, not as an entity class.
        pageFileds.put("ffp_json", String.class);
        pageFileds.put("cardType", String.class);
        pageFileds.put("cardNum", String.class);
        pageFileds.put("", String.class);

        UmePage.register("104131", pageFileds);

    }

    private static void initCkiCommonlyUsedContactActivity() {

        Map pageFileds = new HashMap();

        // Ten fields, three of them Boolean. deptCode, destCode and cabin are the same strings as
        // the extra key constants in Checkin. flightNo, flightDate and coupon reuse the key names
        // and String type of the 104130 boarding page above.
        pageFileds.put("start", String.class);
        pageFileds.put("isGetPassenter", Boolean.class);
        pageFileds.put("isFirstAddPeer", Boolean.class);
        pageFileds.put("cabin", String.class);
        pageFileds.put("deptCode", String.class);
        pageFileds.put("destCode", String.class);
        pageFileds.put("flightNo", String.class);
        pageFileds.put("flightDate", String.class);
        pageFileds.put("isForeign", Boolean.class);
        pageFileds.put("coupon", String.class);
        UmePage.register("104130", pageFileds);

    }

    private static void initCkiSeatBookActivity() {

        Map pageFileds = new HashMap();

        // Keys here use underscores, so callers must write flight_no, not flightNo.
        pageFileds.put("seat_json", String.class);
        pageFileds.put("person_json", String.class);
        pageFileds.put("flight_no", String.class);

        UmePage.register("104124", pageFileds);

    }

    private static void initCheckInfoResultActivity() {

        Map pageFileds = new HashMap();

        // Holds every field of 104127, adds source, and adds the S2cPassengerRecord under
        // mainPassengerInfo.
        pageFileds.put("source", Integer.class);
        pageFileds.put("resource", Integer.class);
        pageFileds.put("c2s", C2sPaCheckIns.class);
        pageFileds.put("c2sChangeSeat", C2sChangeSeat.class);
        pageFileds.put("mainPassengerInfo", S2cPassengerRecord.class);
        UmePage.register("104123", pageFileds);

    }
}
