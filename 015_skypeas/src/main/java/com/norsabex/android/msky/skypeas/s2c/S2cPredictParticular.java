/*
 * Carries a page of SkypeasOrderDetail entries plus bonus, participant, nextPage and hasAccount
 * values as plain fields, implementing S2cParamInf.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.c2s.SkypeasOrderDetail;
import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cPredictParticular implements S2cParamInf{

    private List<SkypeasOrderDetail> predictDetails;
    /**
     * bonus is a boxed Long, unlike the int fields, so it can be null. Unboxing the result of
     * getBonus() into a long while it is null throws NullPointerException.
     */
    private Long bonus;
    private int participant;
    /**
     * nextPage and hasAccount are ints that default to 0 when they are never set.
     */
    private int nextPage;
    private int hasAccount;

    public List<SkypeasOrderDetail> getPredictDetails() {
        return predictDetails;
    }

    public void setPredictDetails(List<SkypeasOrderDetail> predictDetails) {
        this.predictDetails = predictDetails;
    }

    public Long getBonus() {
        return bonus;
    }

    public void setBonus(Long bonus) {
        this.bonus = bonus;
    }

    public int getParticipant() {
        return participant;
    }

    public void setParticipant(int participant) {
        this.participant = participant;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getHasAccount() {
        return hasAccount;
    }

    public void setHasAccount(int hasAccount) {
        this.hasAccount = hasAccount;
    }
}
