/*
 * Holds one chart's drawing model: a Marker2 style plus lists of ChartSeries lines, Label texts
 * and CircleMark points. Each setter stores the caller's list itself, so later edits to that list
 * show through the matching getter.
 */
package com.norsabex.android.msky.app.flight.chart.model;

import java.util.ArrayList;

public class ChartData {

	private Marker2 style;
	private ArrayList<ChartSeries> lines;
	private ArrayList<Label> labels;
	private ArrayList<CircleMark> points;

	public void setLines(ArrayList<ChartSeries> lines){
		this.lines = lines;
	}
	
	public void setLabels(ArrayList<Label> labels){
		this.labels = labels;
	}
	
	public void setPoints(ArrayList<CircleMark> points){
		this.points = points;
	}
	
	public ArrayList<ChartSeries> getLines(){
		return lines;
	}
	public ArrayList<Label> getLabels(){
		return labels;
	}
	public ArrayList<CircleMark> getPoints(){
		return points;
	}

	public Marker2 getStyle() {
		return style;
	}

	public void setStyle(Marker2 style) {
		this.style = style;
	}
}
