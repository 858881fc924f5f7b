/*
 * Models one aircraft drawn on an osmdroid MapView. It stores its route points, its current
 * GeoPoint, a rotation angle and timing values that a FlyCalculator reads and updates through
 * refreshState. drawSelf draws the plane bitmap rotated and centred on its current pixel position,
 * and when the plane is selected it first draws the track already flown. drawUnFLyLine draws the
 * remaining route with a path effect and adds airport icons at both ends. The bitmaps are
 * transient, so setDrawBitmap must be called before any drawing, including after deserialization.
 * setCalculate must run before refreshState.
 */
package cn.hx.msky.mob.p1.s2c.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;

import com.norsabex.android.msky.activity.radar.calculator.FlyCalculator;

import java.io.Serializable;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

import com.norsabex.android.msky.airport.radar.s2c.PlanePosition;

/**
 * 地图上的一架飞机
 * @设置坐标，大小，旋转角度，根据当前时间计算作画点位置
 */
public class PlaneFlyPath implements Serializable
{
    /**
     * The four Bitmap fields are transient and are not written during serialization, so a restored
     * object has all of them null until setDrawBitmap is called again.
     */
    private static final long serialVersionUID = 3121724297655792244L;

    
    /** 航班级联更新:1是关联更新航班 */
    private int isSub = 0;
    
    /** 机型 */
    private String equipnumber;
    
    /** 出发机场三字码 */
    private String deptCityCode;

    /** 到达机场三字码 */
    private String destCityCode;

    /** 航班号 */
    private String flightNo;

    /** 航线坐标点 */
    private List<PlanePosition> planePositionList;
    
    /** 当前坐标点 */
    private GeoPoint currentPoint;

    /** 飞机旋转角度 */
    private float degree;
    
    /** 飞机飞行计时起始时间, 开始飞行的时刻 */
    private long startFlyTime;
    
    /** 飞机飞行计时总时长 */
    private long startDuration;
    
    /** 作为计时基数的时间 */
    private long baseFlyTime;
    
    /** 当前飞机作图图片 */
    private transient Bitmap drawBitmap;
    
    /** 飞机飞行位置计算器 */
    private FlyCalculator calculate;
    
    /** 标识是否被选择 */
    private boolean isSelected = false;
    
    /** 飞机选中图标 */
    private transient Bitmap selectBmp;
    
    /** 机场图标 */
    private transient Bitmap airportBmp;
    
    /** 最后一次更新时间 */
    private long lastRefreshTime;
    
    /** 飞行关注图标 */
    private transient Bitmap attentionBmp;
    
    /**
     * 点行的计算实现
     * @param canvas 画布
     * @param projection 放缩处理可以
     * @param tempGeoPoint 临时点对象
     * @param dstPoint 目标点
     * @param tempPoint 临时点对象
     * @param startPoint 开始点对象
     * @param endPoint 结束点对象
     * @param paint 画笔
     */
    private void drawLine(Canvas canvas, Projection projection,
            GeoPoint tempGeoPoint, Point dstPoint, Point tempPoint,
            PlanePosition startPoint, PlanePosition endPoint, Paint paint)
    {
        // Converts degrees to the integer micro-degrees GeoPoint uses, truncating toward zero. For
        // example, 39.9042 becomes 39904200. The caller supplies the scratch GeoPoint and Points
        // so that drawFlyLine's loop allocates nothing per segment.
        tempGeoPoint.setLatitudeE6(((int) (startPoint.getLatitude() * 1e6)));
        tempGeoPoint.setLongitudeE6(((int) (startPoint.getLongitude() * 1e6)));
        // The start point must be projected into dstPoint before tempGeoPoint is overwritten with
        // the end coordinates, because one GeoPoint carries both points in turn.
        projection.toPixels(tempGeoPoint, dstPoint);

        tempGeoPoint.setLatitudeE6(((int) (endPoint.getLatitude() * 1e6)));
        tempGeoPoint.setLongitudeE6(((int) (endPoint.getLongitude() * 1e6)));
        projection.toPixels(tempGeoPoint, tempPoint);

        canvas.drawLine(dstPoint.x, dstPoint.y, tempPoint.x, tempPoint.y,
                paint);
    }
    
    /**
     * 利用GeoPoint地理对象画线
     * @param canvas 画布
     * @param projection 放缩对象
     * @param start 起点
     * @param end 终点
     * @param paint 画笔
     */
    private void drawLine(Canvas canvas, Projection projection,
    GeoPoint start, GeoPoint end, Paint paint)
    {
        // Passing null as the reuse point makes the projection return a newly allocated Point, so
        // this overload allocates on each call.
        Point startPoint = projection.toPixels(start, null);
        Point endPoint = projection.toPixels(end, null);
        
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y,
                paint);
    }
    
    
    /**
     * 取消选中此飞机
     */
    public void clearSelect()
    {
        // Once cleared, drawSelf returns to the normal or attention bitmap and stops drawing the
        // flown track.
        this.isSelected = false;
        
    }

    /**
     * 画此飞机
     * @param canvas 画布
     * @param mapView 地图主体对象
     * @param paint 画笔
     * @param matrix 变换矩阵
     * @param tempPoint 临时点
     */
    public void drawSelf(Canvas canvas, MapView mapView, Paint paint,
    Matrix matrix, Point tempPoint)
    {
        // Nothing is drawn until a current position exists.
        if (currentPoint != null)
        {
            // Picks the bitmap in priority order: selectBmp when selected, attentionBmp when isSub
            // is 1, otherwise drawBitmap.
            Bitmap flight = drawBitmap;
            if (this.isSelected)
            {
                flight = selectBmp;
                // The track is drawn before the plane bitmap so the plane appears on top of its
                // own line.
                drawFlyLine(canvas, mapView, paint, tempPoint);
            } else
            {
            	if(isSub == 1)
            	{
            		flight = attentionBmp;
            	}
            }

            mapView.getProjection().toPixels(currentPoint, tempPoint);
            // The matrix is passed in by the caller and may hold the previous plane's transform,
            // so it is reset before use.
            matrix.reset();
            // The rotation pivot and the offset come from drawBitmap's size even when selectBmp or
            // attentionBmp is drawn. The other bitmaps therefore land centred only if they match
            // its size. Example: a 40x40 bitmap at pixel (200,300) rotates about (20,20), then
            // shifts by (180,280), so its centre sits on (200,300).
            matrix.setRotate(degree, drawBitmap.getWidth() / 2,  drawBitmap.getHeight() / 2);
            matrix.postTranslate(tempPoint.x - drawBitmap.getWidth() / 2, tempPoint.y - drawBitmap.getHeight() / 2);
            canvas.drawBitmap(flight, matrix, null);
        }
    }

    /**
     * 画未飞行的路线
     * @param canvas 画布
     * @param mapView 地图主体对象
     * @param fromAirport 从机场地理位置对象
     * @param toAirport 到机场地理位置对象
     * @param paint 画笔
     * @param pathEffect 路径效果
     */
    public void drawUnFLyLine(Canvas canvas, MapView mapView, GeoPoint fromAirport, GeoPoint toAirport, Paint paint, PathEffect pathEffect)
    {
    	
    	 // Drawing needs the plane's position, both airports and at least one route point. If any
    	 // is missing, nothing at all is drawn.
    	 if(this.currentPoint != null && toAirport != null && fromAirport != null)
         {
	    	 if(planePositionList != null && planePositionList.size() != 0)
	    	 {
	    		PlanePosition currentPlanePosition = planePositionList.get(0);
		    	GeoPoint currentGeoPoint = new GeoPoint(currentPlanePosition.getLatitude(), currentPlanePosition.getLongitude());
		    	Projection projection = mapView.getProjection();
		    	
		    	// A solid segment runs from the departure airport to the first route point, drawn
		    	// before the path effect is applied.
		    	drawLine(canvas, projection, fromAirport, currentGeoPoint, paint);
		        
		        // The path effect is applied only to the line from the current position to the
		        // destination.
		        paint.setPathEffect(pathEffect);
		        Point tempCurrent = projection.toPixels(currentPoint, null);
				Point to = projection.toPixels(toAirport, null);
				canvas.drawLine(tempCurrent.x, tempCurrent.y, to.x, to.y, paint);
		        
		        // Clearing the effect afterwards leaves the shared paint without a path effect,
		        // which the solid lines drawn later rely on.
		        paint.setPathEffect(null);
		        
		        Point tempFrom = projection.toPixels(fromAirport, null);
		        Point tempTo = projection.toPixels(toAirport, null);
                
		        // Icons are anchored bottom-centre, so the icon's base sits on the airport.
		        // Example: a 32x48 icon for an airport at (100,200) is drawn from (84,152).
		        canvas.drawBitmap(airportBmp, tempFrom.x - airportBmp.getWidth() / 2,  tempFrom.y - airportBmp.getHeight(), null);
		        canvas.drawBitmap(airportBmp, tempTo.x - airportBmp.getWidth() / 2,  tempTo.y - airportBmp.getHeight(), null);
        	}
         }
    }
    
    /**
     * 画已飞行路线
     * @param canvas 画布
     * @param mapView 地图主体对象
     * @param paint 画笔
     * @param tempPoint 临时点
     */
    private void drawFlyLine(Canvas canvas, MapView mapView, Paint paint, Point tempPoint)
    {
        // At least two route points are needed. With fewer, no flown track is drawn at all, not
        // even the segment to the current position.
        if (null != planePositionList && planePositionList.size() > 1)
        {
        	
            Projection projection = mapView.getProjection();
            GeoPoint geoPoint = new GeoPoint(0, 0);
            Point nextPoint = new Point();

            // Without a calculator every route point counts as passed. Otherwise count is the last
            // passed index plus one, so a passed index of 3 gives count 4.
            int total = planePositionList.size();
            
            // 只画到当前时刻已飞过的坐标点
            int count = null == calculate ? total : (calculate.getPassedIndex(this, System.currentTimeMillis()) + 1);
            
            PlanePosition startPoint = planePositionList.get(0);
            PlanePosition endPoint;

            // Draws segment i-1 to i for each i below count. With count 4 that gives segments 0-1,
            // 1-2 and 2-3, and startPoint ends on index 3.
            for (int i = 1; i < count; i++)
            {
                endPoint = planePositionList.get(i);
                drawLine(canvas, projection, geoPoint, tempPoint, nextPoint, startPoint, endPoint, paint);
                startPoint = endPoint;
            }
            
            // A final segment joins the last passed point to the plane's current position, so the
            // track always ends under the plane. If count is 1 or less, only this segment is
            // drawn, starting from the first route point.
            drawLine(canvas, projection, new GeoPoint(startPoint.getLatitude(), startPoint.getLongitude()), currentPoint, paint);
            
        }
    }

    
    /**
     * Equality depends only on flightNo, so two objects for the same flight are equal whatever
     * their position or state. Two null flight numbers are also equal. The getClass check keeps
     * subclasses from ever equalling this class.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj == null)
        {
            return false;
        }

        if (getClass() != obj.getClass())
        {
            return false;
        }

        PlaneFlyPath other = (PlaneFlyPath) obj;
        if (flightNo == null)
        {
            if (other.flightNo != null)
            {
                return false;
            }
        } else if (!flightNo.equals(other.flightNo))
        {
            return false;
        }
        return true;
    }

    /*------------------------------------------------Getters and Setters--------------------------------------------------*/
    public String getDeptCityCode()
    {
        return deptCityCode;
    }

    public String getDestCityCode()
    {
        return destCityCode;
    }

    public String getFlightNo()
    {
        return flightNo;
    }
    
    
    /**
     * Selection makes drawSelf use selectBmp and draw the flown track.
     */
    public void setSelect()
    {
        this.isSelected = true;
        
    }

    

    public List<PlanePosition> getPlanePositionList()
    {
        return planePositionList;
    }
    
    public GeoPoint getCurrentPoint()
    {
        return currentPoint;
    }

    public float getDegree()
    {
        return degree;
    }

    public void setDeptCityCode(String deptCityCode)
    {
        this.deptCityCode = deptCityCode;
    }

    public void setDestCityCode(String destCityCode)
    {
        this.destCityCode = destCityCode;
    }

    public void setFlightNo(String flightNo)
    {
        this.flightNo = flightNo;
    }

    public void setPlanePositionList(List<PlanePosition> planePositionList)
    {
        this.planePositionList = planePositionList;
    }

    public void setCurrentPoint(GeoPoint currentPoint)
    {
        this.currentPoint = currentPoint;
    }

    public void setDegree(float degree)
    {
        this.degree = degree;
    }
    
    public long getStartFlyTime()
    {
        return startFlyTime;
    }
    
    public long getBaseFlyTime()
    {
        return baseFlyTime;
    }
    
    public void setBaseFlyTime(long baseFlyTime)
    {
        this.baseFlyTime = baseFlyTime;
    }

    public void setStartFlyTime(long startFlyTime)
    {
        this.startFlyTime = startFlyTime;
    }

    public long getStartDuration()
    {
        return startDuration;
    }

    public void setStartDuration(long startDuration)
    {
        this.startDuration = startDuration;
    }

    /**
     * All four bitmaps are set in one call. drawBitmap must be non-null before drawSelf because
     * its size positions every plane icon, and airportBmp is needed by drawUnFLyLine.
     */
    public void setDrawBitmap(Bitmap bitmap , Bitmap select , Bitmap airport , Bitmap attention )
    {
        this.drawBitmap = bitmap;
        this.selectBmp = select;
        this.airportBmp = airport;
        this.attentionBmp = attention;
    }

    /**
     * The calculator is stored before the static init runs, so init(this) can already see it
     * through this object.
     */
    public void setCalculate(FlyCalculator calculate)
    {
        this.calculate = calculate;
        FlyCalculator.init(this);
    }

    /**
     * 刷新航班状态
     * @param now 当前时间
     */
    public void refreshState(long  now)
    {
    	// Delegates the refresh entirely to the calculator, which must have been set with
    	// setCalculate first.
    	this.calculate.refresh(this, now);
    }
    
    public long getLastRefreshTime()
    {
        return lastRefreshTime;
    }

    public void setLastRefreshTime(long lastRefreshTime)
    {
        this.lastRefreshTime = lastRefreshTime;
    }

    public int getIsSub() {
		return isSub;
	}

	public void setIsSub(int isSub) {
		this.isSub = isSub;
	}

	public String getEquipnumber() {
		return equipnumber;
	}

	public void setEquipnumber(String equipnumber) {
		this.equipnumber = equipnumber;
	}

	/**
	 * The hash uses only flightNo, matching equals. A null flight number gives 31*1+0 = 31.
	 */
	@Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((flightNo == null) ? 0 : flightNo.hashCode());
        return result;
    }
}
