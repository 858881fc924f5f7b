package com.norsabex.android.msky.user.card.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.io.Serializable;
import java.util.List;

/**
 * One page of mileage records.
 */
public class S2cGetMileageRecord implements S2cParamInf {
	private int totalPage;
	private List<PointChangeListBean> pointChangeList;

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<PointChangeListBean> getPointChangeList() {
		return pointChangeList;
	}

	public void setPointChangeList(List<PointChangeListBean> pointChangeList) {
		this.pointChangeList = pointChangeList;
	}

	public static class PointChangeListBean implements Serializable {
		private String title;
		private String date;
		private List<PointDatailBean> pointDetail;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public List<PointDatailBean> getPointDetail() {
			return pointDetail;
		}

		public void setPointDetail(List<PointDatailBean> pointDetail) {
			this.pointDetail = pointDetail;
		}

		public static class PointDatailBean implements Serializable {
			private String title;
			private String data;

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getData() {
				return data;
			}

			public void setData(String data) {
				this.data = data;
			}
		}
	}
}
