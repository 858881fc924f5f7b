/*
 * Groups small data holders as static nested classes with public fields: an image's three paths, a
 * praise flag with its count, and field-less marker types that carry meaning only through their
 * class.
 */
package com.norsabex.android.msky.app.social.flightcomment.model;

public class FlightCommentModels {

	public static class ImagePaths{

		public ImagePaths(String _smallPath,String _bigPath, String _displayPath){
			this.smallPath = _smallPath;
			this.bigPath = _bigPath;
			this.displayPath = _displayPath;
		}

		public String smallPath;
		public String bigPath;
		public String displayPath;
	}

	public static class EmptyMarker {
		
	}
	public static class BlankMarker {
		
	}
	
	public static  class PraiseState{
		public PraiseState(boolean _praised,long _count){
			this.praised = _praised;
			this.count = _count;
		}
		public boolean praised;
		public long count;
	}
	
	public static class RefreshHistoryData {
		
	}

}
