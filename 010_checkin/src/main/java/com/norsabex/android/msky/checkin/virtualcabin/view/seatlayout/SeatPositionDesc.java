/*
 * A mutable value naming one seat slot: cabin key, level, row (line), column and the seat part it
 * covers, plus a per-row height ratio. Layout classes use copies of it as hash keys, with line or
 * column set to -1 to mean a whole cabin or a whole row. Equality therefore looks only at level,
 * cabin key, line and column.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

import android.text.TextUtils;

public class SeatPositionDesc {
	/**
	 * Part code for a whole seat; SeatRectCalculator also lays out parts 1 and 2, each with its
	 * own width share.
	 */
	public static final int PART_BOTH = 3;
	private int level;
	private String cabinKey;
	private int line;
	private int column;
	private int seatPart = SeatPositionDesc.PART_BOTH;
	/**
	 * Row height multiplier that SeatWidthCalculator sets from the widest seat symbol in a row. It
	 * defaults to 1 and takes no part in equals, hashCode or copy.
	 */
	private float lineHeightRatio = 1;
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}
	
	public SeatPositionDesc(){
		
	}
	
	public SeatPositionDesc(int level, String cabinKey, int line, int column){
		this.level = level;
		this.cabinKey = cabinKey;
		this.line = line;
		this.column = column;
	}
	
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getCabinKey() {
		return cabinKey;
	}
	public void setCabinKey(String cabinKey) {
		this.cabinKey = cabinKey;
	}
	public int getLine() {
		return line;
	}
	public void setLine(int line) {
		this.line = line;
	}
	public int getColumn() {
		return column;
	}

	public float getLineHeightRatio() {
		return lineHeightRatio;
	}

	public void setLineHeightRatio(float lineHeightRatio) {
		this.lineHeightRatio = lineHeightRatio;
	}

	public void setColumn(int column) {
		this.column = column;
	}
	public int getSeatPart() {
		return seatPart;
	}
	public void setSeatPart(int seatPart) {
		this.seatPart = seatPart;
	}

	// The seat map code names the same position as section (cabin key), block index (level),
	// row (line) and column index (column).
	public String getSection() {
		return cabinKey;
	}
	public void setSection(String section) {
		this.cabinKey = section;
	}
	public String getCabinCode() {
		return cabinKey;
	}
	public int getBlockIndex() {
		return level;
	}
	public void setBlockIndex(int blockIndex) {
		this.level = blockIndex;
	}
	public int getRow() {
		return line;
	}
	public void setRow(int row) {
		this.line = row;
	}
	public void setColumnIndex(int columnIndex) {
		this.column = columnIndex;
	}
	public void setCabinCode(String cabinCode) {
		this.cabinKey = cabinCode;
	}
	public String getKey() {
		return cabinKey;
	}
	public int getSeatIndex() {
		return column;
	}
	public void setSeatIndex(int seatIndex) {
		this.column = seatIndex;
	}
	/**
	 * Valid only with a non-empty cabin key, and with line and column both different from -1, the
	 * placeholder that lookup keys use.
	 */
	public boolean isValid() {
		return hasCabinKey() && line != -1 && column != -1;
	}
	
	/**
	 * Compares level, line, column and cabin key (null-safe). seatPart and lineHeightRatio are
	 * ignored, so a copy with a different part or ratio is still an equal map key.
	 */
	@Override
	public boolean equals(Object o) {
		if (this==o){
			return true;
		}
		if (o==null||getClass()!=o.getClass()){
			return false;
		}
        SeatPositionDesc that = (SeatPositionDesc) o;
        if (level!=that.level){
        	return false;
        }
        if (line!=that.line){
        	return false;
        }
        if (column!=that.column){
        	return false;
        }
        return cabinKey!=null ? cabinKey.equals(that.cabinKey):that.cabinKey==null;
    }

    @Override
    
    public int hashCode() {
        // Mixes the same four fields as equals with the usual multiplier 31, so equal objects give
        // equal hashes.
        int hash=level;
        hash=hash*31+(cabinKey!=null?cabinKey.hashCode():0);
        hash=hash*31+line;
        hash=hash*31+column;
        return hash;
    }
    
    /**
     * Carries over level, cabin key, line, column and seat part; lineHeightRatio starts again at 1
     * in the copy.
     */
    public SeatPositionDesc copy(){
    	SeatPositionDesc d = new SeatPositionDesc();
    	d.setLevel(this.level);
    	d.setCabinKey(this.cabinKey);
    	d.setLine(this.line);
    	d.setColumn(this.column);
    	d.setSeatPart(this.seatPart);
    	return d;
    }
    
    public boolean hasCabinKey(){
    	return !TextUtils.isEmpty(this.cabinKey);
    }
    
    public boolean isSameCabinAndLevel(SeatPositionDesc other){
    	return isSameCabin(other)&&isSameLevel(other);
    }
    
    /**
     * This object's cabinKey must be non-null, because equals is invoked on it; a null key on
     * other just gives false.
     */
    public boolean isSameCabin(SeatPositionDesc other){
    	return cabinKey.equals(other.getCabinKey());
    }
    
    public boolean isSameLevel(SeatPositionDesc other){
    	return level==other.getLevel();
    }
    
    @Override
    public String toString() {
    	return "SeatPositionDesc{"+
    	        "level="+level+
				", cabinKey='"+cabinKey+'\''+
                ", line="+line+
    		    ", column="+column+
    		    ", seatPart="+seatPart+
    			", lineHeightRatio="+lineHeightRatio+
                '}';
    }
}
