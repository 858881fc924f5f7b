/*
 * Holds a server response listing receipt enterprises as string maps and lazily splits them into
 * two parallel lists of enterprise names and taxpayer identification numbers. Whichever getter is
 * called first fills both lists in one pass over the same maps, so entry i of each list comes from
 * the same enterprise.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class S2cTextMath implements S2cParamInf{
	
	private static final String ENTERPRISENAME = "enterpriseName";
	private static final String TAXPSYERIDENTINUMBER = "taxpayerIdentiNumber";
	
	private int perrcode;
	private List<HashMap<String ,String >> receiptEnterprises;
	private CopyOnWriteArrayList enterpriseName;
	private CopyOnWriteArrayList invoiceNums;
	public List<String> getEnterpriseName() {
		// The lists stay null until receiptEnterprises is set, and once built they are never
		// rebuilt, so later changes to receiptEnterprises are not reflected.
		if (enterpriseName == null && receiptEnterprises != null) {
			enterpriseName = new CopyOnWriteArrayList();
			invoiceNums = new CopyOnWriteArrayList();
			for (HashMap<String, String> map : receiptEnterprises) {
				enterpriseName.add(map.get(ENTERPRISENAME).toString());
				invoiceNums.add(map.get(TAXPSYERIDENTINUMBER).toString());
			}
		}
		return enterpriseName;
	}
	public List<String> getInvoiceNums() {
		if (invoiceNums == null && receiptEnterprises != null) {
			invoiceNums = new CopyOnWriteArrayList();
			enterpriseName = new CopyOnWriteArrayList();
			for (HashMap<String, String> map : receiptEnterprises) {
				enterpriseName.add(map.get(ENTERPRISENAME).toString());
				invoiceNums.add(map.get(TAXPSYERIDENTINUMBER).toString());
			}
		}
		return invoiceNums;
	}

	/**
	 * Returns the enterprise names as an array in list order; two maps give a two-element array.
	 */
	public String [] getResArr() {
		return getEnterpriseName().toArray(new String[getEnterpriseName().size()]);
	}

}
