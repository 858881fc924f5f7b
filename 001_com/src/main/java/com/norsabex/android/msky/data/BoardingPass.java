/*
 * Holds a boarding pass's content as five PassbookItem arrays, one per area of the pass, each null
 * until set. Getters hand back the stored array itself, so callers share it and can change its
 * elements.
 */
package com.norsabex.android.msky.data;

import com.norsabex.android.msky.checkin.passbook.s2c.PassbookItem;

public class BoardingPass {

	/**
	 * 表单主要区域
	 */
	private PassbookItem[] primaryFields;

	/**
	 * 表单二级区域
	 */
	private PassbookItem[] secondaryFields;

	/**
	 * 表单辅助区域
	 */
	private PassbookItem[] auxiliaryFields;

	/**
	 * 表单头
	 */
	private PassbookItem[] headerFields;

	/**
	 * 表单背面
	 */
	private PassbookItem[] backFields;

	public PassbookItem[] getAuxiliaryFields() {
		return auxiliaryFields;
	}

	public PassbookItem[] getBackFields() {
		return backFields;
	}

	public PassbookItem[] getHeaderFields() {
		return headerFields;
	}

	public PassbookItem[] getPrimaryFields() {
		return primaryFields;
	}

	public PassbookItem[] getSecondaryFields() {
		return secondaryFields;
	}

	/**
	 * Every setter keeps the passed array without copying it, so later changes made by the caller
	 * show through here.
	 */
	public void setAuxiliaryFields(PassbookItem[] auxiliaryFields) {
		this.auxiliaryFields = auxiliaryFields;
	}

	public void setBackFields(PassbookItem[] backFields) {
		this.backFields = backFields;
	}

	public void setHeaderFields(PassbookItem[] headerFields) {
		this.headerFields = headerFields;
	}

	public void setPrimaryFields(PassbookItem[] primaryFields) {
		this.primaryFields = primaryFields;
	}

	public void setSecondaryFields(PassbookItem[] secondaryFields) {
		this.secondaryFields = secondaryFields;
	}

}
