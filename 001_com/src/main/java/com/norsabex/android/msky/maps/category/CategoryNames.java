/*
 * Maps category codes such as "AM1004" to fixed Chinese display labels for facilities and shop
 * types, such as restroom, boarding gate or duty-free shop. One static switch does the lookup,
 * with no state kept between calls.
 */
package com.norsabex.android.msky.maps.category;

public class CategoryNames {
	/**
	 * A switch on a String calls category.hashCode() first, so a null category throws
	 * NullPointerException instead of reaching the default branch.
	 */
	public static String getCategoryName(String category) {
		// Starts as the empty string, so any code without a case comes back as "" rather than
		// null. For example "AM0005" has no case and returns "". Callers can test isEmpty() to
		// detect an unknown code.
		String name = "";
		switch (category) {
		case "AM1000":
			name = "自助售票机";
			break;
		case "AM1001":
			name = "饮水处";
			break;
		case "AM1002":
			name = "咨询台";
			break;
		case "AM1003":
			name = "充电处";
			break;
		case "AM1004":
			name = "洗手间";
			break;
		case "AM1005":
			name = "ATM机";
			break;
		case "AM1006":
			name = "自助值机";
			break;
		case "AM1007":
			name = "吸烟室";
			break;
		case "AM1008":
			name = "登机口";
			break;
		case "AM1009":
			name = "收银台";
			break;
		case "AM1010":
			name = "客梯";
			break;
		case "AM1011":
			name = "扶梯";
			break;
		case "AM1012":
			name = "安全出口";
			break;
		case "AM1013":
			name = "楼梯";
			break;
		case "AM0022":
			name = "交通出行";
			break;
		case "AM0023":
			name = "货币兑换";
			break;

		case "AM0018":
			name = "服务咨询";
			break;
		case "AM0019":
			name = "行李相关";
			break;
		case "AM0020":
			name = "休息室";
			break;

		case "AM0011":
			name = "电影院";
			break;
		case "AM0012":
			name = "图书";
			break;
		case "AM0013":
			name = "化妆品";
			break;
		case "AM0014":
			name = "免税店";
			break;
		case "AM0015":
			name = "购物";
			break;
		case "AM0016":
			name = "票务";
			break;

		case "AM0001":
			name = "服装";
			break;
		case "AM0002":
			name = "珠宝";
			break;
		case "AM0003":
			name = "时尚家居";
			break;
		case "AM0004":
			name = "母婴室";
			break;
		case "AM0007":
			name = "运动品牌";
			break;
		case "AM0008":
			name = "数码家电";
			break;
		case "AM0010":
			name = "餐饮";
			break;
		case "AM0021":
			name = "出发到达";
			break;

		case "AM0024":
			name = "值机柜台";
			break;

		default:
			break;
		}
		return name;
	}
}
