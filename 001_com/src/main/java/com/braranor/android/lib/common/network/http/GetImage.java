/*
 * Fetches an image over HTTP on a background thread and tells a caller's Handler whether the bytes
 * decode as an image. request stores the caller's handler, url and id, then starts NetThread.
 * NetThread runs HttpNet's GET request and posts the resulting Bundle to netHandler, which checks
 * the payload with checkImage and forwards it through callback. The caller receives what 1 with
 * the "response_data" bytes on success, or what 5 with no data on any failure, each carrying
 * "requestid".
 */
package com.braranor.android.lib.common.network.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.util.BitmapTool;

public class GetImage {
	
	/**
	 * These fields hold only the latest request call; netHandler falls back to them when a
	 * response has no data Bundle.
	 */
	private int requestId = -1;
	private Handler handler = null;
	private String url = null;
	
	public void request(String url,Handler handler,int requestId){
		this.handler = handler;
		this.url = url;
		this.requestId = requestId;
		
        Bundle request = new Bundle();
        request.putString("request_url", url);
        request.putInt("requestid", requestId);
        request.putInt("request_type", 2);
        NetThread thread = new NetThread(request);
        thread.start();
	}
	
	/**
	 * Only "requestid" and, when non-null, the image bytes reach the caller; nothing is sent if no
	 * handler was given.
	 */
	private void callback(byte[] data,int what,String requestUrl,int requestId){
		
		if(handler == null)
			return;
		
		Message message = handler.obtainMessage();
		message.what = what;
		
		Bundle set = new Bundle();
		set.putInt("requestid", requestId);

		if(data != null){
			set.putByteArray("response_data", data);
		}
		
        message.setData(set);
        handler.sendMessage(message);
		
	}
	
	/**
	 * Receives HttpNet results from NetThread, where "response" 1 means HTTP 200 with the body
	 * read. Any other code (timeout, HTTP error, cancel) and any payload that is not a decodable
	 * image both map to what 5.
	 */
	private Handler netHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			Bundle response = msg.getData();
			
			if(response != null){
	            int resultFlag = response.getInt("response");
	            
	            if( 1 == resultFlag){
	
	    		   //校验返回的数据是否为有效图片
	    		   if(checkImage(response.getByteArray("response_data"))){
	    				callback(response.getByteArray("response_data"), resultFlag,response.getString("request_url"),response.getInt("requestid"));  
	    		   }else{  
	    				callback(null, 5,response.getString("request_url"),response.getInt("requestid")); 
	    				SystemLog.error("GetImage.netHandler", "get error image."); 
	    		   }  			
	               
	            }else{
	            	
	    			SystemLog.error("GegImage.netHandler", "net response error.response code:"+resultFlag);
	            	
	    			callback(null, 5,response.getString("request_url"),response.getInt("requestid"));
	            	
	            }
			}else{
				
				callback(null, 5,url,requestId);
				
			}

		}
		
	};
	
	/**
	 * Bytes count as an image when BitmapTool can read their dimensions; null data or an exception
	 * during the check counts as invalid.
	 */
	private boolean checkImage(byte[] data){
		boolean res = false;
		try {
			if(data != null){
				
				   if (BitmapTool.getImageDimension(data) != null) {
					   return true;
				   }
			}
		} catch (Exception e) {
			res = false;
		}  

		return res;
	}
	
	
	/**
	 * Runs the blocking GET off the caller's thread and hands the Bundle back through netHandler;
	 * HttpNet has already put request_url and requestid into that Bundle.
	 */
	private class NetThread extends Thread{
		
		private Bundle requestData = null;
	
		public NetThread(Bundle requestData){
			this.requestData = requestData;
		}
	
		@Override
		public void run() { 
			
			Bundle responseData = new HttpNet().request(requestData.getString("request_url"),requestData.getInt("requestid"));
			
			Message message = netHandler.obtainMessage();
			message.setData(responseData);
			netHandler.sendMessage(message);
		} 
	}
}
