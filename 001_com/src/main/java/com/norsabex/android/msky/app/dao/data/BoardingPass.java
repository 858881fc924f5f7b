/*
 * Groups passbook items into five arrays, one per section of a pass: header, primary, secondary,
 * auxiliary and back. Each setter stores the array it is given and each getter hands back that
 * same array, so edits made through either side change what every holder sees.
 */
package com.norsabex.android.msky.app.dao.data;

import com.norsabex.android.msky.checkin.passbook.s2c.PassbookItem;

public class BoardingPass {

    /**
     * Each array stays null until its setter runs, so readers must handle null as well as an empty
     * array.
     */
    private PassbookItem[] headerFields;
    private PassbookItem[] primaryFields;
    private PassbookItem[] secondaryFields;
    private PassbookItem[] auxiliaryFields;
    private PassbookItem[] backFields;

    public PassbookItem[] getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(PassbookItem[] headerFields) {
        this.headerFields = headerFields;
    }

    public PassbookItem[] getPrimaryFields() {
        return primaryFields;
    }

    public void setPrimaryFields(PassbookItem[] primaryFields) {
        this.primaryFields = primaryFields;
    }

    public PassbookItem[] getSecondaryFields() {
        return secondaryFields;
    }

    public void setSecondaryFields(PassbookItem[] secondaryFields) {
        this.secondaryFields = secondaryFields;
    }

    public PassbookItem[] getAuxiliaryFields() {
        return auxiliaryFields;
    }

    public void setAuxiliaryFields(PassbookItem[] auxiliaryFields) {
        this.auxiliaryFields = auxiliaryFields;
    }

    public PassbookItem[] getBackFields() {
        return backFields;
    }

    public void setBackFields(PassbookItem[] backFields) {
        this.backFields = backFields;
    }

}
