/*
 * Static helpers that open airline screens, pick an airline logo and save airline data sent by the
 * server. Each launcher builds an explicit Intent. Its target class comes from UmeClass, and its
 * extra keys are the public string fields declared below, so the receiving screen must read those
 * same keys. A logo comes first from the code-to-URL map in BaseData, loaded through the shared
 * ImageLoader, and otherwise from a bundled drawable chosen by getAirPortIcon. saveAircorp passes
 * server updates and that same BaseData map to StaticDataAircorpAdapter on a background thread.
 */
package com.norsabex.android.msky.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cAirCorpSearchUpdateSubV2;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.bean.BaseData;
import com.braranor.android.lib.common.util.Globar;
import com.braranor.android.lib.common.util.UmeClass;

import java.util.List;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class Airline {
	// Extra keys for the airline detail screen; goToAircorpPhone writes both, and AirlineAPI
	// registers the same names for pages 102003 and 211054.
	public static String AIRLINE_DETAIL_CODE = "aircorp_code";
	public static String AIRLINE_DETAIL_NAME = "aircorp_name";

	// Extra keys for the plane screen, all written by openPlane; AirlineAPI registers the same
	// four names for page 106313.
	public static String AIRLINE_PLANE_NAME = "local_plane_name";
	public static String AIRLINE_PLANE_CODE = "local_aircorp_code";
	public static String AIRLINE_PLANE_SOURCE = "source";
	public static String AIRLINE_PLANE_SEAT = "local_seatnum";

	// Extra key for the airline picker, written by select; it matches the aircorpCode entry
	// AirlineAPI registers for page 102001.
	public static String AIRLINE_SELECT_CODE = "aircorpCode";

	// Extra keys for the baggage query screen, written by queryBag; aircorp and cabin also appear
	// in the map AirlineAPI registers for page 118001.
	public static String AIRLINE_BAG_FROM = "from";
	public static String AIRLINE_BAG_TO = "to";
	public static String AIRLINE_BAG_AIRCORP = "aircorp";
	public static String AIRLINE_BAG_CABIN = "cabin";

	// Log tag for the error that queryBag catches.
	private static String TAG = "Airline";

	/**
	 * 打开航空公司电话 TODO方法名字改为show
	 * 
	 * @param context
	 * @param aircorpCode
	 * @param aircorpName
	 */
	public static void goToAircorpPhone(Context context, String aircorpCode, String aircorpName) {
		Intent intent = new Intent();
		intent.putExtra(AIRLINE_DETAIL_CODE, aircorpCode);
		intent.putExtra(AIRLINE_DETAIL_NAME, aircorpName);
		// setClassName with a Context resolves the class name inside the caller's own package, so
		// UmeClass.AIRLINE_DETAIL must name an activity declared in this app.
		intent.setClassName(context, UmeClass.AIRLINE_DETAIL);
		// Unlike queryBag, nothing is caught here, so an activity that cannot be resolved throws
		// to the caller.
		context.startActivity(intent);
	}

	/**
	 * 打开飞机和航空公司的信息 TODO方法名字改为show
	 * 
	 * @param context
	 * @param aircorpCode
	 * @param planeCode
	 * @param site
	 * @param type
	 */
	public static void openPlane(Context context, String aircorpCode, String planeCode, String site,
			int type) {
		Intent intent = new Intent();
		intent.setClassName(context, UmeClass.AIRLINE_PLANE);
		intent.putExtra(AIRLINE_PLANE_NAME, planeCode);
		intent.putExtra(AIRLINE_PLANE_CODE, aircorpCode);
		// type goes in as an int extra under the source key, so the receiver must read it with
		// getIntExtra; site goes under the local_seatnum key as a String.
		intent.putExtra(AIRLINE_PLANE_SOURCE, type);
		intent.putExtra(AIRLINE_PLANE_SEAT, site);
		context.startActivity(intent);
	}

	/**
	 * 选择航空公司页面 TODO 方法名字改为show
	 * 
	 * @param context
	 * @param aircorpCode
	 * @param requestCode
	 */
	public static void select(Context context, String aircorpCode, int requestCode) {
		Intent intent = new Intent();
		intent.setClassName(context, UmeClass.AIRLINE_SELECT);
		// The launch below casts context to Activity, so passing a service or application Context
		// throws ClassCastException. The picked result returns to that Activity's onActivityResult
		// under requestCode.
		intent.putExtra(AIRLINE_SELECT_CODE, aircorpCode);

		((Activity) context).startActivityForResult(intent, requestCode);
	}

	// Opens the baggage query screen. from and to go under their matching keys, the fourth
	// argument goes under AIRLINE_BAG_AIRCORP and the fifth under AIRLINE_BAG_CABIN, so callers
	// must pass values in that position order.
	public static void queryBag(Context context, String from, String to, String fromCode,
			String aircorpCode) {
		try {
			Intent intent = new Intent();
			intent.setClassName(context, UmeClass.QUERY_FLY_BAG);
			intent.putExtra(AIRLINE_BAG_FROM, from);
			intent.putExtra(AIRLINE_BAG_TO, to);
			intent.putExtra(AIRLINE_BAG_AIRCORP, fromCode);
			intent.putExtra(AIRLINE_BAG_CABIN, aircorpCode);

			context.startActivity(intent);
		} catch (Exception e) {
			// Any failure, including a target activity that cannot be found, is only logged, so
			// the caller gets no signal that nothing opened.
			SystemLog.error(TAG, e);
		}
	}

	/**
	 * 获取机场图标 TODO 方法名字改为get
	 * 
	 * @param code
	 * @return 图标资源id
	 */
	public static int getAirPortIcon(String code) {
		// null and "" both return the noairport placeholder before any comparison, which also
		// keeps equalsIgnoreCase from being called on a null receiver.
		if (code == null)
			return R.drawable.noairport;
		if (code.equalsIgnoreCase(""))
			return R.drawable.noairport;
		// Every check ignores case, so "CA" and "ca" both return aircorp_ca. Checks run top to
		// bottom and the first match returns. The branches follow the pattern aircorp_ plus the
		// lower-case code, so a new code needs both a branch and a drawable with that name.
		if (code.equalsIgnoreCase("3u"))
			return R.drawable.aircorp_3u;
		if (code.equalsIgnoreCase("8l"))
			return R.drawable.aircorp_8l;
		if (code.equalsIgnoreCase("9c"))
			return R.drawable.aircorp_9c;
		if (code.equalsIgnoreCase("bk"))
			return R.drawable.aircorp_bk;
		if (code.equalsIgnoreCase("br"))
			return R.drawable.aircorp_br;
		if (code.equalsIgnoreCase("ca"))
			return R.drawable.aircorp_ca;
		if (code.equalsIgnoreCase("ci"))
			return R.drawable.aircorp_ci;
		if (code.equalsIgnoreCase("cn"))
			return R.drawable.aircorp_cn;
		if (code.equalsIgnoreCase("cx"))
			return R.drawable.aircorp_cx;
		if (code.equalsIgnoreCase("cy"))
			return R.drawable.aircorp_cy;
		if (code.equalsIgnoreCase("cz"))
			return R.drawable.aircorp_cz;
		if (code.equalsIgnoreCase("eu"))
			return R.drawable.aircorp_eu;
		if (code.equalsIgnoreCase("fm"))
			return R.drawable.aircorp_fm;
		if (code.equalsIgnoreCase("fu"))
			return R.drawable.aircorp_fu;
		if (code.equalsIgnoreCase("g5"))
			return R.drawable.aircorp_g5;
		if (code.equalsIgnoreCase("gs"))
			return R.drawable.aircorp_gs;
		if (code.equalsIgnoreCase("ho"))
			return R.drawable.aircorp_ho;
		if (code.equalsIgnoreCase("hu"))
			return R.drawable.aircorp_hu;
		if (code.equalsIgnoreCase("jd"))
			return R.drawable.aircorp_jd;
		if (code.equalsIgnoreCase("ka"))
			return R.drawable.aircorp_ka;
		if (code.equalsIgnoreCase("kn"))
			return R.drawable.aircorp_kn;
		if (code.equalsIgnoreCase("ky"))
			return R.drawable.aircorp_ky;
		if (code.equalsIgnoreCase("mf"))
			return R.drawable.aircorp_mf;
		if (code.equalsIgnoreCase("mu"))
			return R.drawable.aircorp_mu;
		if (code.equalsIgnoreCase("ns"))
			return R.drawable.aircorp_ns;
		if (code.equalsIgnoreCase("nx"))
			return R.drawable.aircorp_nx;
		if (code.equalsIgnoreCase("oq"))
			return R.drawable.aircorp_oq;
		if (code.equalsIgnoreCase("pn"))
			return R.drawable.aircorp_pn;
		if (code.equalsIgnoreCase("sc"))
			return R.drawable.aircorp_sc;
		if (code.equalsIgnoreCase("vd"))
			return R.drawable.aircorp_vd;
		if (code.equalsIgnoreCase("zh"))
			return R.drawable.aircorp_zh;
		if (code.equalsIgnoreCase("tv"))
			return R.drawable.aircorp_tv;
		if (code.equalsIgnoreCase("aa"))
			return R.drawable.aircorp_aa;
		if (code.equalsIgnoreCase("hx"))
			return R.drawable.aircorp_hx;
		if (code.equalsIgnoreCase("jr"))
			return R.drawable.aircorp_jr;
		if (code.equalsIgnoreCase("kl"))
			return R.drawable.aircorp_kl;
		if (code.equalsIgnoreCase("lh"))
			return R.drawable.aircorp_lh;
		if (code.equalsIgnoreCase("nh"))
			return R.drawable.aircorp_nh;
		if (code.equalsIgnoreCase("sk"))
			return R.drawable.aircorp_sk;
		if (code.equalsIgnoreCase("tv"))
			return R.drawable.aircorp_tv;
		if (code.equalsIgnoreCase("dl"))
			return R.drawable.aircorp_dl;
		if (code.equalsIgnoreCase("jl"))
			return R.drawable.aircorp_jl;
		if (code.equalsIgnoreCase("nz"))
			return R.drawable.aircorp_nz;
		if (code.equalsIgnoreCase("qf"))
			return R.drawable.aircorp_qf;
		if (code.equalsIgnoreCase("tk"))
			return R.drawable.aircorp_tk;
		if (code.equalsIgnoreCase("ua"))
			return R.drawable.aircorp_ua;
		if (code.equalsIgnoreCase("gj"))
			return R.drawable.aircorp_gj;
		if (code.equalsIgnoreCase("qw"))
			return R.drawable.aircorp_qw;
		if (code.equalsIgnoreCase("dr"))
			return R.drawable.aircorp_dr;
		if (code.equalsIgnoreCase("2p"))
			return R.drawable.aircorp_2p;
		if (code.equalsIgnoreCase("3v"))
			return R.drawable.aircorp_3v;
		if (code.equalsIgnoreCase("4j"))
			return R.drawable.aircorp_4j;
		if (code.equalsIgnoreCase("5j"))
			return R.drawable.aircorp_5j;
		if (code.equalsIgnoreCase("5m"))
			return R.drawable.aircorp_5m;
		if (code.equalsIgnoreCase("5x"))
			return R.drawable.aircorp_5x;
		if (code.equalsIgnoreCase("6u"))
			return R.drawable.aircorp_6u;
		if (code.equalsIgnoreCase("7c"))
			return R.drawable.aircorp_7c;
		if (code.equalsIgnoreCase("8c"))
			return R.drawable.aircorp_8c;
		if (code.equalsIgnoreCase("8m"))
			return R.drawable.aircorp_8m;
		if (code.equalsIgnoreCase("8y"))
			return R.drawable.aircorp_8y;
		if (code.equalsIgnoreCase("9w"))
			return R.drawable.aircorp_9w;
		if (code.equalsIgnoreCase("ab"))
			return R.drawable.aircorp_ab;
		if (code.equalsIgnoreCase("ac"))
			return R.drawable.aircorp_ac;
		if (code.equalsIgnoreCase("af"))
			return R.drawable.aircorp_af;
		if (code.equalsIgnoreCase("ah"))
			return R.drawable.aircorp_ah;
		if (code.equalsIgnoreCase("ai"))
			return R.drawable.aircorp_ai;
		if (code.equalsIgnoreCase("ak"))
			return R.drawable.aircorp_ak;
		if (code.equalsIgnoreCase("am"))
			return R.drawable.aircorp_am;
		if (code.equalsIgnoreCase("aq"))
			return R.drawable.aircorp_aq;
		if (code.equalsIgnoreCase("ay"))
			return R.drawable.aircorp_ay;
		if (code.equalsIgnoreCase("az"))
			return R.drawable.aircorp_az;
		if (code.equalsIgnoreCase("b7"))
			return R.drawable.aircorp_b7;
		if (code.equalsIgnoreCase("ba"))
			return R.drawable.aircorp_ba;
		if (code.equalsIgnoreCase("bi"))
			return R.drawable.aircorp_bi;
		if (code.equalsIgnoreCase("bx"))
			return R.drawable.aircorp_bx;
		if (code.equalsIgnoreCase("ck"))
			return R.drawable.aircorp_ck;
		if (code.equalsIgnoreCase("co"))
			return R.drawable.aircorp_co;
		if (code.equalsIgnoreCase("dd"))
			return R.drawable.aircorp_dd;
		if (code.equalsIgnoreCase("dt"))
			return R.drawable.aircorp_dt;
		if (code.equalsIgnoreCase("dz"))
			return R.drawable.aircorp_dz;
		if (code.equalsIgnoreCase("e8"))
			return R.drawable.aircorp_e8;
		if (code.equalsIgnoreCase("ek"))
			return R.drawable.aircorp_ek;
		if (code.equalsIgnoreCase("et"))
			return R.drawable.aircorp_et;
		if (code.equalsIgnoreCase("ey"))
			return R.drawable.aircorp_ey;
		if (code.equalsIgnoreCase("fd"))
			return R.drawable.aircorp_fd;
		if (code.equalsIgnoreCase("fe"))
			return R.drawable.aircorp_fe;
		if (code.equalsIgnoreCase("fg"))
			return R.drawable.aircorp_fg;
		if (code.equalsIgnoreCase("fi"))
			return R.drawable.aircorp_fi;
		if (code.equalsIgnoreCase("fl"))
			return R.drawable.aircorp_fl;
		if (code.equalsIgnoreCase("ge"))
			return R.drawable.aircorp_ge;
		if (code.equalsIgnoreCase("gf"))
			return R.drawable.aircorp_gf;
		if (code.equalsIgnoreCase("hy"))
			return R.drawable.aircorp_hy;
		if (code.equalsIgnoreCase("hz"))
			return R.drawable.aircorp_hz;
		if (code.equalsIgnoreCase("ib"))
			return R.drawable.aircorp_ib;
		if (code.equalsIgnoreCase("ir"))
			return R.drawable.aircorp_ir;
		if (code.equalsIgnoreCase("jq"))
			return R.drawable.aircorp_jq;
		if (code.equalsIgnoreCase("js"))
			return R.drawable.aircorp_js;
		if (code.equalsIgnoreCase("kc"))
			return R.drawable.aircorp_kc;
		if (code.equalsIgnoreCase("ke"))
			return R.drawable.aircorp_ke;
		if (code.equalsIgnoreCase("kq"))
			return R.drawable.aircorp_kq;
		if (code.equalsIgnoreCase("kz"))
			return R.drawable.aircorp_kz;
		if (code.equalsIgnoreCase("la"))
			return R.drawable.aircorp_la;
		if (code.equalsIgnoreCase("lj"))
			return R.drawable.aircorp_lj;
		if (code.equalsIgnoreCase("lo"))
			return R.drawable.aircorp_lo;
		if (code.equalsIgnoreCase("lx"))
			return R.drawable.aircorp_lx;
		if (code.equalsIgnoreCase("ly"))
			return R.drawable.aircorp_ly;
		if (code.equalsIgnoreCase("m0"))
			return R.drawable.aircorp_m0;
		if (code.equalsIgnoreCase("ma"))
			return R.drawable.aircorp_ma;
		if (code.equalsIgnoreCase("md"))
			return R.drawable.aircorp_md;
		if (code.equalsIgnoreCase("mh"))
			return R.drawable.aircorp_mh;
		if (code.equalsIgnoreCase("mi"))
			return R.drawable.aircorp_mi;
		if (code.equalsIgnoreCase("mk"))
			return R.drawable.aircorp_mk;
		if (code.equalsIgnoreCase("mm"))
			return R.drawable.aircorp_mm;
		if (code.equalsIgnoreCase("mr"))
			return R.drawable.aircorp_mr;
		if (code.equalsIgnoreCase("ms"))
			return R.drawable.aircorp_ms;
		if (code.equalsIgnoreCase("nw"))
			return R.drawable.aircorp_nw;
		if (code.equalsIgnoreCase("os"))
			return R.drawable.aircorp_os;
		if (code.equalsIgnoreCase("ox"))
			return R.drawable.aircorp_ox;
		if (code.equalsIgnoreCase("oz"))
			return R.drawable.aircorp_oz;
		if (code.equalsIgnoreCase("pg"))
			return R.drawable.aircorp_pg;
		if (code.equalsIgnoreCase("pk"))
			return R.drawable.aircorp_pk;
		if (code.equalsIgnoreCase("pr"))
			return R.drawable.aircorp_pr;
		if (code.equalsIgnoreCase("q4"))
			return R.drawable.aircorp_q4;
		if (code.equalsIgnoreCase("qh"))
			return R.drawable.aircorp_qh;
		if (code.equalsIgnoreCase("qr"))
			return R.drawable.aircorp_qr;
		if (code.equalsIgnoreCase("qv"))
			return R.drawable.aircorp_qv;
		if (code.equalsIgnoreCase("ra"))
			return R.drawable.aircorp_ra;
		if (code.equalsIgnoreCase("rg"))
			return R.drawable.aircorp_rg;
		if (code.equalsIgnoreCase("s7"))
			return R.drawable.aircorp_s7;
		if (code.equalsIgnoreCase("sa"))
			return R.drawable.aircorp_sa;
		if (code.equalsIgnoreCase("sq"))
			return R.drawable.aircorp_sq;
		if (code.equalsIgnoreCase("su"))
			return R.drawable.aircorp_su;
		if (code.equalsIgnoreCase("sv"))
			return R.drawable.aircorp_sv;
		if (code.equalsIgnoreCase("t5"))
			return R.drawable.aircorp_t5;
		if (code.equalsIgnoreCase("tg"))
			return R.drawable.aircorp_tg;
		if (code.equalsIgnoreCase("tr"))
			return R.drawable.aircorp_tr;
		if (code.equalsIgnoreCase("tw"))
			return R.drawable.aircorp_tw;
		if (code.equalsIgnoreCase("u6"))
			return R.drawable.aircorp_u6;
		if (code.equalsIgnoreCase("ul"))
			return R.drawable.aircorp_ul;
		if (code.equalsIgnoreCase("uo"))
			return R.drawable.aircorp_uo;
		if (code.equalsIgnoreCase("uq"))
			return R.drawable.aircorp_uq;
		if (code.equalsIgnoreCase("ux"))
			return R.drawable.aircorp_ux;
		if (code.equalsIgnoreCase("vn"))
			return R.drawable.aircorp_vn;
		if (code.equalsIgnoreCase("vs"))
			return R.drawable.aircorp_vs;
		if (code.equalsIgnoreCase("vt"))
			return R.drawable.aircorp_vt;
		if (code.equalsIgnoreCase("vv"))
			return R.drawable.aircorp_vv;
		if (code.equalsIgnoreCase("xf"))
			return R.drawable.aircorp_xf;
		if (code.equalsIgnoreCase("yi"))
			return R.drawable.aircorp_yi;
		if (code.equalsIgnoreCase("z2"))
			return R.drawable.aircorp_z2;
		if (code.equalsIgnoreCase("za"))
			return R.drawable.aircorp_za;
		if (code.equalsIgnoreCase("ze"))
			return R.drawable.aircorp_ze;
		if (code.equalsIgnoreCase("zp"))
			return R.drawable.aircorp_zp;
		if (code.equalsIgnoreCase("ga"))
			return R.drawable.aircorp_ga;
		if (code.equalsIgnoreCase("gx"))
			return R.drawable.aircorp_gx;
		if (code.equalsIgnoreCase("te"))
			return R.drawable.aircorp_te;
		if (code.equalsIgnoreCase("th"))
			return R.drawable.aircorp_th;
		// Any code not listed falls through to the same placeholder that null and empty input get,
		// for example a three-letter string or a code with surrounding spaces.
		return R.drawable.noairport;
	}

	// Shows a logo for an airline code. The code is upper-cased before the map lookup, so keys in
	// the BaseData URL map must be upper-case to be found; "ca" looks up "CA". A non-empty URL is
	// loaded asynchronously, and otherwise the bundled drawable is set at once.
	public static void setAirCorpIcon(ImageView mImg, String code) {
		try {
			// A null code throws NullPointerException at toUpperCase. The catch below swallows it,
			// and the ImageView keeps whatever it showed before.
			String url = BaseData.getAirCorpURL().get(code.toUpperCase());
			if (!TextUtils.isEmpty(url)) {
				// A null listener means no callback on completion or failure; the display options
				// from Globar decide what the view shows while loading or after an error.
				ImageLoader.getInstance().displayImage(url, mImg, Globar.getAirCorpIconOpitions(), null);
			} else {
				mImg.setImageResource(getAirPortIcon(code));
			}
		} catch (Exception e) {
			// Errors here go only to the stack trace and not to SystemLog, unlike queryBag.
			e.printStackTrace();
		}
	}

	/**
	 * 保存航空公司信息
	 */
	public static void saveAircorp(final List<S2cAirCorpSearchUpdateSubV2> airCorpSearchUpdateSubV2List) {
		// 检查要保存的航空公司信息是否为空
		if (airCorpSearchUpdateSubV2List == null || airCorpSearchUpdateSubV2List.size() <= 0)
			return;

		// 在后台线程中更新航空公司数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each call starts its own thread and returns before the update finishes, so data
				// read right afterwards may still be the old set. The list is used by reference
				// from this thread and is not copied, so the caller should leave it unchanged
				// after passing it in.
				StaticDataAircorpAdapter.update_aircorps(airCorpSearchUpdateSubV2List,
						BaseData.getAirCorpURL());
			}
		}).start();

	}

	/**
	 * 保存航空公司Version
	 */
	public static void saveAircorptimestamp(long timestamp) {
		// 只保存大于0的时间戳
		if (timestamp > 0) {
			// Zero or negative values are dropped without notice, so the stored timestamp stays as
			// it was.
			SqliteConfigAdapter.updateAircorpTimestamp(timestamp);
		}
	}
}
