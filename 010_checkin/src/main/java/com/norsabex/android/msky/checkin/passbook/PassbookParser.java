/*
 * Turns a server boarding-pass package into a PassbookBean and saves it. parse unpacks the
 * pass.json entry from the zipped package bytes and decodes it with Gson into a PassBook.
 * buildBean then copies the barcode message, the caller's data and every front field into a new
 * bean through applyField. It collects the back fields as paired title and text lists and writes
 * the bean through SqliteActivityAdapter.updatePassbook. applyField writes into the static
 * currentBean, so buildBean must create it before any field is applied.
 */
package com.norsabex.android.msky.checkin.passbook;

import android.content.Context;
import android.text.TextUtils;

import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;
import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.util.ConcreteJsonParse;
import com.norsabex.android.msky.checkin.passbook.s2c.BoardingPass;
import com.norsabex.android.msky.checkin.passbook.s2c.PassBook;
import com.norsabex.android.msky.checkin.passbook.s2c.PassbookItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PassbookParser {
	/**
	 * Bean being filled by the current buildBean call. It is shared static state that applyField
	 * reads and writes.
	 */
	private static PassbookBean currentBean;

	public static PassbookBean parse(String username, String tknum, String coupon,
									 long stamp, S2cGetPkPass response,
									 Context context) {
		// If unzipping fails the array is null, so new String below throws inside the try and
		// parse returns null. An archive without pass.json gives an empty string, which Gson
		// decodes to null, so buildBean returns null. The bytes are decoded with the platform
		// default charset.
		final byte[] passJson = extractPassJson(response);
		PassBook passBook;
		try {
			passBook = ConcreteJsonParse.gson.fromJson(new String(passJson), PassBook.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return buildBean(username, tknum, coupon, stamp, passBook, context);
	}

	private static PassbookBean buildBean(String username, String tknum, String coupon, long stamp,
									   PassBook passBook, Context context) {
		PassbookBean bean;
		if (passBook == null) {
			bean = null;
		} else {
			currentBean = new PassbookBean();
			// The barcode message falls back to an empty string when the barcode or its message is
			// missing.
			if (passBook.getBarcode() != null && !TextUtils.isEmpty(passBook.getBarcode().getMessage())) {
				currentBean.setMessage(passBook.getBarcode().getMessage());
			} else {
				currentBean.setMessage("");
			}
			currentBean.setWebServiceURL(passBook.getWebServiceURL());
			currentBean.setUsername(username);
			// The ticket number set here is overwritten if the pass holds a tktNo field.
			currentBean.setTknum(tknum);
			currentBean.setCoupon(coupon);
			currentBean.setStamp(stamp);
			BoardingPass bp = passBook.getBoardingPass();
			// Groups are applied in header, primary, secondary, auxiliary order, so a key found in
			// several groups keeps the value from the last one.
			for (PassbookItem item : bp.getHeaderFields()) { // 头字段
				applyField(item);
			}
			for (PassbookItem item : bp.getPrimaryFields()) { // 一级字段
				applyField(item);
			}
			for (PassbookItem item : bp.getSecondaryFields()) { // 二级字段
				applyField(item);
			}
			for (PassbookItem item : bp.getAuxiliaryFields()) { // 三级字段
				applyField(item);
			}
			PassbookItem[] backFields = bp.getBackFields();
			List<String> des_title = new ArrayList<String>();
			List<String> des = new ArrayList<String>();
			// Each label and value are added at the same index, which is how PassbookBackActivity
			// pairs each title with its text.
			for (PassbookItem backField : backFields) {
				PassbookItem item = backField;
				des_title.add(item.getLabel());
				des.add(item.getValue());
			}
			currentBean.setDescription_title(des_title);
			currentBean.setDescription(des);
			// Saving happens here, so every successful parse also updates the stored pass.
			SqliteActivityAdapter.getInstance().updatePassbook(currentBean);
			bean = currentBean;
		}
		return bean;
	}

	/**
	 * 填充PassbookBean的字段
	 *
	 * @param item The passbook's field.
	 */
	private static void applyField(PassbookItem item) {
		// 登机口
		if (item.getKey().equals("gate")) {
			// Several independent if chains test the same key, so one item can match in more than
			// one chain. For example, "flight" sets the flight number in both the first and the
			// third chain, with the same value.
			currentBean.setGate(item.getValue());
		} else if (item.getKey().equals("flight")) {
			// 航班号
			currentBean.setFlightnum(item.getValue());
		}
		// 出发地和目的地
		if (item.getKey().equals("depart")) {
			// For depart and arrive, the label holds the place and the value holds the code with
			// terminal. The value is stored whole and also as its terminal part.
			currentBean.setDepart(item.getLabel());
			// The terminal is everything from the last space on, space included: "PEK T3" gives "
			// T3". A value without a space gives an empty terminal.
			currentBean.setDepartTerminal(terminalOf(item.getValue()));
			currentBean.setDeptCodeWithTerminal(item.getValue());
		} else if (item.getKey().equals("arrive")) {
			currentBean.setArrive(item.getLabel());
			currentBean.setArriveTerminal(terminalOf(item.getValue()));
			currentBean.setDestCodeWithTerminal(item.getValue());
		}

		// 航班号
		if (item.getKey().equals("flight")) {
			currentBean.setFlightnum(item.getValue());
		}
		// 航班日期
		else if (item.getKey().equals("flightDate")) {
			currentBean.setStarttime(item.getValue());
		}
		// 登机时间
		else if (item.getKey().equals("boardingTime")) {
			currentBean.setBoardingTime(item.getValue());
		}
		// ffp
		else if (item.getKey().equals("ffpNo")) {
			currentBean.setFfpNo(item.getValue());
		} else if (item.getKey().equals("ffpLevel")) {
			currentBean.setFfpClass(item.getValue());
		}
		// 座位
		if (item.getKey().equals("seat")) {
			currentBean.setSeatnum(item.getValue());
		} else if (item.getKey().equals("passenger")) {
			// 乘客姓名
			currentBean.setName(item.getValue());
		}
		// 舱位
		else if (item.getKey().equals("cabin")) {
			currentBean.setCabin(item.getValue());
		}
		// 登机序号
		if (item.getKey().equals("boardingNo")) {
			currentBean.setBoardingNo(item.getValue());
		}
		// 机票号
		if (item.getKey().equals("tktNo")) {
			currentBean.setTknum(item.getValue());
		}
		// 通道
		if (item.getKey().equals("securitychannel")) {
			currentBean.setSecuritychannel(item.getValue());
		}
	}

	private static String terminalOf(String value) {
		int idx = value.lastIndexOf(" ");
		return idx < 0 ? "" : value.substring(idx);
	}

	/**
	 * 解析登机牌包文件. 返回json文件的内容. 登机牌本身是一个ZIP文件, 其中有一个叫pass.json的文件.
	 *
	 * @param response 服务端返回的登机牌包
	 * @return 登机牌json文件
	 */
	private static byte[] extractPassJson(S2cGetPkPass response) {
		byte[] data = response.getPkPassData();
		// The whole package is read from memory.
		return unzipPassJson(new ByteArrayInputStream(data));
	}

	private static byte[] unzipPassJson(ByteArrayInputStream passstream) {
		byte[] jsonStr = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream(passstream);
			ZipEntry ze;
			// Every entry is walked, but only entries named exactly pass.json are copied, so two
			// such entries would have their bytes joined.
			while ((ze = zis.getNextEntry()) != null) {
				byte[] buffer = new byte[1024];
				int count;
				if (ze.getName().equals("pass.json")) {
					// Reads up to 1024 bytes at a time until read returns -1 at the end of the
					// current entry.
					while ((count = zis.read(buffer, 0, 1024)) != -1) {
						baos.write(buffer, 0, count);
					}
					baos.flush();
				}
			}
			// If an exception occurs before this line, jsonStr stays null and null is returned.
			// The stream is closed in either case.
			jsonStr = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return jsonStr;
	}

}
