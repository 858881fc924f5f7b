/*
 * Request parameters for a search for nearby flights: departure and arrival codes, flight number,
 * a time value and a flight date, all held as strings. The accessors come before the fields but
 * work the same way.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sSearchCloseFlights implements C2sParamInf {
	
		public String getRbeg3code() {
			return rbeg3code;
		}
		public void setRbeg3code(String rbeg3code) {
			this.rbeg3code = rbeg3code;
		}
		public String getRend3code() {
			return rend3code;
		}
		public void setRend3code(String rend3code) {
			this.rend3code = rend3code;
		}
		public String getRflightno() {
			return rflightno;
		}
		public void setRflightno(String rflightno) {
			this.rflightno = rflightno;
		}
		public String getRptd() {
			return rptd;
		}
		public void setRptd(String rptd) {
			this.rptd = rptd;
		}
		public String getRflightdate() {
			return rflightdate;
		}
		public void setRflightdate(String rflightdate) {
			this.rflightdate = rflightdate;
		}
		/**
		 * All five fields start null, and nothing here checks their format or length.
		 */
		private String rbeg3code;
		private String rend3code;
		private String rflightno;
		private String rptd;
		private String rflightdate;
}
