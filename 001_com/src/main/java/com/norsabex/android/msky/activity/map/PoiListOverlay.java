package com.norsabex.android.msky.activity.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.norsabex.android.msky.bean.PoiInfo;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * The indoor map's points of one chosen sub-category, each as a dot with its name.
 */
public class PoiListOverlay extends Overlay {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Point pixels = new Point();
	private List<PoiInfo> pois = new ArrayList<PoiInfo>();

	public PoiListOverlay(Context context) {
		super(context);
		paint.setColor(0xff1e88e5);
		paint.setStyle(Paint.Style.FILL);
		textPaint.setColor(0xff212121);
		textPaint.setTextSize(24f);
	}

	public void setPois(List<PoiInfo> pois) {
		this.pois = pois == null ? new ArrayList<PoiInfo>() : pois;
	}

	public List<PoiInfo> getPois() {
		return pois;
	}

	@Override
	protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		for (PoiInfo poi : pois) {
			if (poi.getPoint() == null) {
				continue;
			}
			mapView.getProjection().toPixels(poi.getPoint(), pixels);
			canvas.drawCircle(pixels.x, pixels.y, MarkedPoiOverlay.RADIUS, paint);
			if (poi.getName() != null) {
				canvas.drawText(poi.getName(), pixels.x + MarkedPoiOverlay.RADIUS, pixels.y, textPaint);
			}
		}
	}
}
