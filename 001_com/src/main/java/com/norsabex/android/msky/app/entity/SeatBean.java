/*
 * Describes one cell of a seat map: its grid position (line, row), a display type code as listed
 * in the class comment, booking identifiers, a flag for the user's own seat, and the RectF area it
 * occupies. Every field is a plain value read and written through accessors, with no cross-checks
 * between them.
 */
package com.norsabex.android.msky.app.entity;

import android.graphics.RectF;

/**
 * 
 * 座位信息 
 * <ul>
 *	<li>type  0://座位不可用,显示白色</li> 
 *	<li>type  1://普通座位,显示 底色深灰色[不可选择](表示已选择）</li>
 *	<li>type  2://选择的座位，显示 蓝色[可选择](已被备选,选中)</li>
 *	<li>type  3://选择的座位，显示 红色[不可选择](已被占用)</li>
 *	<li>type  4://选择的座位,显示成字母 (8X)</li>  加载出来的时候，辅助元素
 *	<li>type  5://选择的座位,显示成单个字母</li>加载出来的时候，辅助元素
 *	<li>type  6://选择的座位,显示靠窗口，靠过道</li> 加载出来的时候，辅助元素
 *              <li>type 7:自己选择的座位，无论是什么仓，都显示为屏幕中心，无法更改，无法再选择别的，显示绿色的</li>
 * </ul>
 *
 */
public class SeatBean {

    /** 座位的编号 */
    public String name;
    
    private int line;
    
    private int row;
    
    /**
     * Takes the display codes 0 to 7 listed above; the setter stores any int without checking its
     * range.
     */
    private int type;
    
    private String seatNo;//座位号
    
    private String reservedSeatNum;//预留座位
    
    private String ffpNum;//飞行卡号
    
    private String ffpType;//飞行卡名（暂不用）
    
    private String coupon;//生成该座位时所用的票联号
    
    private String tktNo;//生成该座位时所用的电子票号
    
    /**
     * Kept apart from type, so setting this flag does not change the display code; callers must
     * keep the two consistent themselves.
     */
    private boolean isSelf;//是不是我自己选的座位
    /**
     * 座位这块的坐标和尺寸
     */
    private RectF rectf;
    
    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getFfpType() {
        return ffpType;
    }

    public void setFfpType(String ffpType) {
        this.ffpType = ffpType;
    }

    public String getFfpNum() {
        return ffpNum;
    }

    public void setFfpNum(String ffpNum) {
        this.ffpNum = ffpNum;
    }
    
    public String getReservedSeatNum() {
		return reservedSeatNum;
	}

	public void setReservedSeatNum(String reservedSeatNum) {
		this.reservedSeatNum = reservedSeatNum;
	}

	public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored RectF reference itself, so edits made through it change this seat's area.
     * It is null until setRectF runs.
     */
    public RectF getRectF() {
        return rectf;
    }

    /**
     * Keeps the caller's object rather than a copy, so later edits to that object show up here.
     */
    public void setRectF(RectF rect) {
        this.rectf = rect;
    }
}
