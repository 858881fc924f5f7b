/*
 * Email request for travel proofs, holding traffic ids, ticket and coupon pairs in nested
 * TicketProofSend objects, and an address. Each field is numbered with protostuff @Tag, so its
 * serialized form is keyed by number rather than by name.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import io.protostuff.Tag;

import java.util.List;

/**出行证明的发送邮箱
 */
public class C2sTravelProofSendEmail implements C2sParamInf {

    @Tag(1)
    private List<String> trafficIdList;

    @Tag(2)
    private List<TicketProofSend> ticketList;

    @Tag(3)
    private String email;

    /**
     * Its tags restart at 1 because protostuff numbers each class's fields on their own.
     */
    public static class TicketProofSend{
        @Tag(1)
        private String coupon;

        @Tag(2)
        private String tktNo;

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getTktNo() {
            return tktNo;
        }

        public void setTktNo(String tktNo) {
            this.tktNo = tktNo;
        }
    }

    public List<String> getTrafficIdList() {
        return trafficIdList;
    }

    public void setTrafficIdList(List<String> trafficIdList) {
        this.trafficIdList = trafficIdList;
    }

    public List<TicketProofSend> getTicketList() {
        return ticketList;
    }

    /**
     * Stored by reference without a copy, so the caller's later edits show through getTicketList.
     * The traffic id list setter works the same way.
     */
    public void setTicketList(List<TicketProofSend> ticketList) {
        this.ticketList = ticketList;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
