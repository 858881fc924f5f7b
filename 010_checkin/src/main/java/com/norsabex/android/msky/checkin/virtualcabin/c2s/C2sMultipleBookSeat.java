/*
 * Request parameters for booking seats for several passengers at once, as a list of
 * C2sPassengerBookSeat entries, each with its own passenger name. The list is held by reference
 * and stays null until setBookList is called.
 */
package com.norsabex.android.msky.checkin.virtualcabin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

public class C2sMultipleBookSeat implements C2sParamInf {
    /**
     * bookList : [{"coupon":"string","ffpNo":"string","ffpType":"string","seatInfo":{"seatNo":"7A","letter":"A","seatPropertyInfo":"string","status":true},"mobile":"string","passengerName":"string","tktNo":"string"}]
     */

    private List<C2sPassengerBookSeat> bookList;

    public List<C2sPassengerBookSeat> getBookList() {
        return bookList;
    }

    public void setBookList(List<C2sPassengerBookSeat> bookList) {
        this.bookList = bookList;
    }

}
