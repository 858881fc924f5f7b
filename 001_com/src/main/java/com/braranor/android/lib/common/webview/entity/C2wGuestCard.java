package com.braranor.android.lib.common.webview.entity;

import com.braranor.android.lib.common.s2c.S2cFFCCard;

/**
 * The frequent-flyer card chosen for the web page, in a C2wBase envelope.
 */
public class C2wGuestCard {
    private long id;
    private String cardNo;
    private String airlineCode;
    private String level;

    public C2wGuestCard(long id, String cardNo, String airlineCode, String level) {
        this.id = id;
        this.cardNo = cardNo;
        this.airlineCode = airlineCode;
        this.level = level;
    }

    public long getId() {
        return id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getLevel() {
        return level;
    }

    public static C2wBase<C2wGuestCard> create(S2cFFCCard card) {
        return C2wBase.createSuccess(new C2wGuestCard(card.getId(), card.getCardNo(), card.getAirlineCode(), card.getLevel()));
    }
}
