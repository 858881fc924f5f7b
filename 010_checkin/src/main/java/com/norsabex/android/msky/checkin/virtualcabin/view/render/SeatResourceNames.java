/*
 * Builds string keys for seat, handle and person resources from a cabin type, a seat type code, a
 * selection mark and an animation frame index. Each key joins a prefix, a cabin segment from
 * cabinTypeName, a state or role segment and, for some keys, a frame suffix. Example:
 * buildSeatName(CABIN_BUSINESS, false, "@", "A", 3) gives
 * "seat_business_selected_by_touch_3_other_cabin".
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.render;

import com.norsabex.android.msky.checkin.virtualcabin.view.constants.CabinType;

/**
 * seat animation keys
 *
 */
public class SeatResourceNames {
    private String buildSeatKey(CabinType cabinType, String selectMark, String seatTypeCode, int animIndex) {
        StringBuilder builder = new StringBuilder();
        builder.append("seat_").append(cabinTypeName(cabinType));
        builder.append("_").append(seatStateName(selectMark, seatTypeCode));
        builder.append(seatIndexSuffix(animIndex));
        return builder.toString();
    }

    public String buildSeatName(CabinType cabinType, boolean requiresFlag, String selectMark, String seatTypeCode, int animIndex) {
        String key = buildSeatKey(cabinType, selectMark, seatTypeCode, animIndex);
        // When requiresFlag is false the key takes the _other_cabin variant, the same suffix that
        // seatHandleName uses for handles outside the current cabin.
        if (!requiresFlag) {
            key += "_other_cabin";
        }
        return key;
    }

    public String buildReservedSeatName(CabinType cabinType, int animIndex, boolean flag) {
        // Example: CABIN_CHEAP with frame 2 gives "seat_cheap_reserved_2".
        StringBuilder builder = new StringBuilder();
        builder.append("seat_").append(cabinTypeName(cabinType));
        builder.append("_reserved");
        builder.append(seatIndexSuffix(animIndex));
        return builder.toString();
    }

    /**
     * Example: CABIN_FIRST with mainPeer false gives "seat_first_sub_peer_check_in"; no frame
     * suffix is added.
     */
    public String buildPeerCheckInName(CabinType cabinType, boolean mainPeer) {
        StringBuilder builder = new StringBuilder();
        builder.append("seat_").append(cabinTypeName(cabinType)).append("_");
        if (mainPeer) {
            builder.append("main_peer_check_in");
        } else {
            builder.append("sub_peer_check_in");
        }
        return builder.toString();
    }

    public String seatHandleName(boolean inCurrentCabin) {
        return inCurrentCabin ? "seat_handle" : "seat_handle_other_cabin";
    }

    public String buildAnimationName(CabinType cabinType, String state) {
        String prefix;
        // Example: CABIN_CHEAP gives "seat_cheap_occupy_without_person" for
        // AnimationSeatBackground and "person_cheap" for AnimationPersonOnSeat.
        if ("AnimationPersonOnSeat".equals(state)) {
            prefix = "person_";
        } else if ("AnimationSeatBackground".equals(state)) {
            prefix = "seat_";
        } else {
            prefix = "no_a_seat";
        }
        String key = prefix + cabinTypeName(cabinType);
        if ("AnimationSeatBackground".equals(state)) {
            key += "_occupy_without_person";
        }
        return key;
    }

    private String cabinTypeName(CabinType cabinType) {
        // CABIN_LUXURY and CABIN_FIRST share the "first" segment, and CABIN_SUPER_CHEAP shares
        // "business"; any other value, including null, gives "no_a_seat".
        if (cabinType == CabinType.CABIN_LUXURY) {
            return "first";
        }
        if (cabinType == CabinType.CABIN_FIRST) {
            return "first";
        }
        if (cabinType == CabinType.CABIN_BUSINESS) {
            return "business";
        }
        if (cabinType == CabinType.CABIN_CHEAP) {
            return "cheap";
        }
        if (cabinType == CabinType.CABIN_SUPER_CHEAP) {
            return "business";
        }
        return "no_a_seat";
    }

    private String seatStateName(String selectMark, String seatTypeCode) {
        String stateName = seatStatusCode(seatTypeCode);
        // A mark of "@" or "@@" overrides the state derived from the type code.
        if ("@".equals(selectMark) || "@@".equals(selectMark)) {
            stateName = "selected_by_touch";
        }
        return stateName;
    }

    private String seatStatusCode(String seatTypeCode) {
        // Type codes map in pairs, A/H, B/I and C/J, and anything else, including null, gives
        // "no_a_seat".
        if ("A".equals(seatTypeCode) || "H".equals(seatTypeCode)) {
            return "can_be_select";
        }
        if ("B".equals(seatTypeCode) || "I".equals(seatTypeCode)) {
            return "locked";
        }
        if ("C".equals(seatTypeCode) || "J".equals(seatTypeCode)) {
            return "occupy";
        }
        return "no_a_seat";
    }

    private String seatIndexSuffix(int animIndex) {
        // Only frames 1 to 6 add "_n": 6 gives "_6", while 0, negative values and 7 give an empty
        // suffix.
        return animIndex > 0 && animIndex < 7 ? "_" + animIndex : "";
    }
}
