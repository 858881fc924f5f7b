/*
 * Plain holder for a boarding pass's content, with its PassbookItem entries split into header,
 * primary, secondary, auxiliary and back groups. Each setter stores the array it is given and each
 * getter returns that same array, so changes a caller makes to it show in the bean. Groups that
 * are never set stay null.
 */
package com.norsabex.android.msky.checkin.passbook.s2c;

public class BoardingPass {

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
