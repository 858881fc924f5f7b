/*
 * Groups five lists, airlines, airports, car cities, nations and share templates, each wrapped in
 * an inner class with its own lastModifyTime, independent of the other four. No setters exist, so
 * the fields are filled only by reflection or by code inside these classes, and every getter
 * returns null or 0 until that happens.
 */
package com.braranor.android.lib.common.s2c;

import java.util.List;

import share.data.ShareTemplateData;

public class S2cUpdateService{

	private AircorpArray aircorpArray;
	private AirportArray airportArray;
	private CarcityArray carcityArray;
	private NationArray nationArray;
	private ShareArray sharedArray;

	public AircorpArray getAircorpArray() {
		return this.aircorpArray;
	}


	public AirportArray getAirportArray() {
		return this.airportArray;
	}

	public CarcityArray getCarcityArray() {
		return this.carcityArray;
	}

	public NationArray getNationArray() {
		return this.nationArray;
	}

	public ShareArray getSharedArray() {
		return this.sharedArray;
	}

	/**
	 * Non-static inner class: creating one with new needs an enclosing instance, as in outer.new
	 * AircorpArray(); the same holds for the four sibling classes.
	 */
	public class AircorpArray {
		/**
		 * 0 until set, the Java default for long.
		 */
		private long lastModifyTime;
		private List<S2cAirCorpSearchUpdateSubV2> aircorpList;

		public long getLastModifyTime() {
			return this.lastModifyTime;
		}


		/**
		 * Returns the list itself, so edits by the caller change this object.
		 */
		public List<S2cAirCorpSearchUpdateSubV2> getAircorpList() {
			return this.aircorpList;
		}
	}

	public class AirportArray {
		private long lastModifyTime;
		private List<S2cAirPortSearchUpdateSubV2> airportList;

		public long getLastModifyTime() {
			return this.lastModifyTime;
		}

		public List<S2cAirPortSearchUpdateSubV2> getAirportList() {
			return this.airportList;
		}

	}

	public class NationArray {
		private long lastModifyTime;
		private List<S2cCkiNationUpdateSub> nationList;

		public long getLastModifyTime() {
			return this.lastModifyTime;
		}

		public List<S2cCkiNationUpdateSub> getNationList() {
			return this.nationList;
		}
	}

	public class CarcityArray {
		private long lastModifyTime;
		private List<S2cCarCityUpdateSub> carcityList;

		public long getLastModifyTime() {
			return this.lastModifyTime;
		}

		public List<S2cCarCityUpdateSub> getCarcityList() {
			return this.carcityList;
		}
	}

	public class ShareArray {
		private long lastModifyTime;
		private List<ShareTemplateData> sharedList;

		public List<ShareTemplateData> getSharedList() {
			return this.sharedList;
		}

		public long getLastModifyTime() {
			return this.lastModifyTime;
		}

	}

}
