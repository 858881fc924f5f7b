package cn.hx.msky.mob.p1.s2c.data;

import java.io.Serializable;
import java.util.List;

/**
 * 室内地图热点: the hot points (设施) of the floor asked for by C2sMapInfo, each with its name, its kind
 * (category such as 登机口 or 餐饮) and its place on the indoor map (x longitude, y latitude).
 */
public class S2cMapHotPoint implements Serializable {
	private List<HotPointItem> hotPoints;

	public List<HotPointItem> getHotPoints() {
		return hotPoints;
	}

	public void setHotPoints(List<HotPointItem> hotPoints) {
		this.hotPoints = hotPoints;
	}

	/** One hot point. */
	public static class HotPointItem implements Serializable {
		private String name;
		private String kind;
		private double x;
		private double y;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getKind() {
			return kind;
		}

		public void setKind(String kind) {
			this.kind = kind;
		}

		public double getX() {
			return x;
		}

		public void setX(double x) {
			this.x = x;
		}

		public double getY() {
			return y;
		}

		public void setY(double y) {
			this.y = y;
		}
	}
}
