/*
 * Converts design-space sizes into screen pixels and gives the rectangles the cabin view draws
 * into. These are a header, one band per cabin code stacked top to bottom, the content area and a
 * footer. The singleton is built with the first Context it receives and sets
 * DesignDimens.designWidth to the screen width, which every CanvasUtils.scaleToScreen call then
 * uses. configure must run before the row and rectangle methods: it stores the cabin codes, the
 * compact flag, the header and footer heights and the SeatRectCalculator. setSeatUnit picks the
 * block number every band height is measured for.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

import android.content.Context;
import android.graphics.Rect;

import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.PlaneBitmaps;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatBitmapCache;

import java.util.HashMap;
import java.util.List;

/**
 * 可以根据配置情况生成Rect
 * 获取整体座椅高度、行列数量等信息
 *
 */
public class CabinLayout {

    private SeatBitmapCache bitmapFrames;
    private PlaneBitmaps screenMetrics;

    /* 单例对象 */
    private volatile static CabinLayout instance;

    /* 上下文对象 */
    private Context context;

    /* 手机屏幕尺寸 */
    private int screenWidth;

    /* 机舱高度 */
    private int cabinHeight;

    /* padding-bottom */
    private int bottomPadding;

    /* 底部高度 */
    private int footerHeight;

    //内容高度
    private int contentHeight;

    //是否为紧凑模式
    private boolean compactMode;

    //分组序号
    private int seatUnit;

    //计算座椅尺寸大小
    private SeatWidthCalculator seatMetrics;

    //确认座位平面图布局大小
    private SeatRectCalculator viewConfig;

    //机舱代码列表
    private List<String> cabinCodes;

    //获取机舱对象
    public static CabinLayout getInstance(Context context) {
        // Later calls return the existing instance and ignore their context.
        if (instance == null) {
            synchronized (CabinLayout.class) {
                if (instance == null) {
                    instance = new CabinLayout(context);
                }
            }
        }
        return instance;
    }

    private CabinLayout(Context context) {
        if (context != null) {
            this.context = context;
            //初始化屏幕尺寸
            this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            //初始座椅bitmap工具类
            this.bitmapFrames = SeatBitmapCache.getInstance(this.context);
            //初始化不同尺寸飞机图片的配置高度数据
            this.screenMetrics = PlaneBitmaps.getInstance(this.context);
            //设置设计图尺寸大小
            DesignDimens.designWidth = screenWidth;
        }
    }


    /**
     * 配置机舱属性参数
     *
     * @param cabinCodes
     * @param mergeCells
     * @param isCompact  是否紧凑模式
     */
    public void configure(List<String> cabinCodes, HashMap<String, Float> mergeCells,
                          boolean isCompact) {

        //是否为空
        if(Tools.hasEmptyObject(cabinCodes)) return;

        this.cabinCodes = cabinCodes;
        // compactMode is stored before getCabinWidthPx runs below. Passing true there keeps that
        // call away from viewConfig, which is only assigned at the end of this method.
        this.compactMode = isCompact;

        //通过屏幕尺寸来初始化机舱高度
        float headRatio = screenMetrics.getPlaneHeadRatio();
        float tailRatio = screenMetrics.getPlaneTailRatio();
        int cabinWidth = getCabinWidthPx(true);
        // Header and footer heights scale with the cabin width. For example, a 720-pixel screen
        // gives a width of 569, and a head ratio of 0.5 then gives a header of 284.
        this.cabinHeight = (int) (headRatio * cabinWidth);
        this.footerHeight = (int) ((float) cabinWidth * tailRatio);

        //初始化座位大小信息
        viewConfig = SeatRectCalculator.getInstance(context);
        //是否为紧凑模式
        viewConfig.setMirrored(isCompact);
    }

    /**
     * 设置分组序号
     *
     * @param unit
     */
    public void setSeatUnit(int unit) {
        this.seatUnit = unit;
    }

    /**
     * 计算座位的大小
     */
    private int measureSeatWidth(String groupName,int row) {

        if (seatMetrics == null){
            seatMetrics = SeatWidthCalculator.getInstance();
        }

        // The second argument fills the block index, and row and column are -1. The row's height is
        // the sum of the cabin's line heights on that block; the float result is truncated.
        SeatPositionDesc location = new SeatPositionDesc(row, groupName,-1,-1);
        // The value passed as row fills the first constructor slot, which traverseSection uses for
        // the block index. Every band is therefore measured at block number seatUnit.
        float rectCalculator = seatMetrics.getLeftSum(location);

        return (int) rectCalculator;
    }

    /**
     * 获取舱位Rect
     *
     * @param groupName
     * @param isFullSeat
     * @return
     */
    public Rect getSymbolRect(String groupName, boolean isFullSeat) {
        int left = getLeftMarginPx(isFullSeat);
        // top is the band's y offset below the header. makeRect adds the width and height to left
        // and top.
        int top = getRowOffset(groupName);
        return CanvasUtils.makeRect(
                left, top,
                getCabinWidthPx(isFullSeat),
                getRowHeight(groupName));
    }

    /**
     * content区域的Rect
     *
     * @param isFullSeat
     * @return
     */
    public Rect getLayoutRect(boolean isFullSeat) {
        int left = getLeftMarginPx(isFullSeat);
        return CanvasUtils.makeRect(
                left, getFreeHeight(), getCabinWidthPx(isFullSeat), getTotalRowsHeight());
    }

    /**
     * 头部区域,没有座位的部分
     *
     * @return
     */
    public int getFreeHeight() {
        return cabinHeight - contentHeight;
    }

    /**
     * content内容区域
     *
     * @return
     */
    public Rect getContentRect() {
        return CanvasUtils.makeRect(getContentLeft(), getFreeHeight(), getContentHeightPx(), getTotalRowsHeight());
    }

    public Rect getFooterRect(String headAreaGroup) {
        return CanvasUtils.makeRect(
                0, getRowOffset(headAreaGroup) + getRowHeight(headAreaGroup),
                getScreenDesignWidth(), footerHeight);
    }

    public int getRowHeight(String selectedCabinCode) {
        return measureSeatWidth(selectedCabinCode,seatUnit);
    }

    public int getTotalRowsHeight() {
        int total = 0;
        if (cabinCodes != null)
            for (String cabinCode : cabinCodes) {
                total += measureSeatWidth(cabinCode,seatUnit);
            }
        return total;
    }

    /**
     * 获取行在单位的Y偏移量
     *
     * @param selectedCabinCode
     * @return
     */
    public int getRowOffset(String selectedCabinCode) {
        // Starts from the header height and adds the height of each band listed before the
        // selected code. For codes [F, Y] with an F band of 300, Y starts 300 below the header. An
        // unknown code falls back to the first code, which gives the header height alone; null
        // gives 0.
        if (selectedCabinCode == null) return 0;
        int rowsHeight = cabinHeight - contentHeight;
        int size = cabinCodes == null ? 0 : cabinCodes.size();
        if (size == 0) return 0;
        if (!cabinCodes.contains(selectedCabinCode)) {
            selectedCabinCode = cabinCodes.get(0);
        }
        for (int i = 0; i < size; i++) {
            String code = cabinCodes.get(i);
            if (selectedCabinCode.equals(code)) {
                break;
            } else {
                rowsHeight += measureSeatWidth(code,seatUnit);
            }
        }
        return rowsHeight;
    }

    /**
     * 计算机舱宽度大小
     *
     * @param isFullSeat
     * @return
     */
    public int getCabinWidthPx(boolean isFullSeat) {

        //定义机舱在设计图的长度
        int designedCabinWidth = 854;

        //是紧凑模式并且参数不满座，那么减去两侧的缩进
        if (compactMode && !isFullSeat) {
            // In compact mode, a band that is not full loses the padding on both sides. The
            // padding is subtracted before scaling, so it acts as a design-space amount.
            designedCabinWidth -= 2 * viewConfig.getPaddingPx();
        }

        // For example, 854 on a 720-pixel screen becomes 854 * 720 / 1080 = 569.
        return CanvasUtils.scaleToScreen(designedCabinWidth);
    }

    /**
     * 黑色头部大小
     */
    private int getContentHeightPx() {
        return CanvasUtils.scaleToScreen(936);
    }

    /**
     * 头部区域的Rect
     */
    public Rect getHeaderRect() {
        int width = getContentHeightPx();
        int height = cabinHeight;

        //该方法获取左侧距计算的偏移量
        int left = getTopMarginPx();
        return CanvasUtils.makeRect(left, 0, width, height);
    }

    /**
     * 计算黑色头部部分的宽度
     */
    private int getTopMarginPx() {
        return CanvasUtils.scaleToScreen(72);
    }

    /**
     * 根据参数，获得机舱的左边距离
     *
     * @param isFullSeat
     * @return
     */
    private int getLeftMarginPx(boolean isFullSeat) {
        //设计图上的机舱左边距
        int left = 113;
        // The left edge moves in by one padding, matching the two paddings taken from the width,
        // so a compact band stays centred on the full one.
        if (compactMode && !isFullSeat)
            left += viewConfig.getPaddingPx();
        return CanvasUtils.scaleToScreen(left);
    }

    /**
     * 内容区域的左边距离
     *
     * @return
     */
    public int getContentLeft() {
        return CanvasUtils.scaleToScreen(72);
    }

    /**
     * 计算总高度
     *
     * @return
     */
    public int getTotalHeight() {
        return (cabinHeight - contentHeight) + getTotalRowsHeight() + -bottomPadding + footerHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * 获取设计图尺寸
     *
     * @return
     */
    private int getScreenDesignWidth() {
        return DesignDimens.designWidth;
    }

}
