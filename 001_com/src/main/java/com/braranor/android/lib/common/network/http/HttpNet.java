/*
 * Performs blocking HTTP calls with Apache HttpClient and returns the outcome as a Bundle rather
 * than throwing. The four-argument request sends a POST, optionally with an encrypted body,
 * retries up to three times, and returns either a text body or raw bytes. The two-argument request
 * sends a single GET and returns raw bytes. Both put a code under "response" (1 success, 3
 * timeout, 4 non-200 status with "http_error", 5 other failure, 6 cancelled; the GET also uses 2
 * for a socket error), plus "requestid" and "request_url". stop sets a shared cancel flag that
 * turns the code into 6.
 */
package com.braranor.android.lib.common.network.http;

import android.os.Bundle;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.util.DesUtilTool;
import com.braranor.android.lib.common.util.GzipUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpNet {
	
	/**
	 * The post is kept in a field so stop can abort it while it is in flight.
	 */
	private HttpPost post = null;

	private HttpGet get = null;
	
	/**
	 * Set only by stop and never cleared, so later calls on the same instance also report 6,
	 * except a POST that ends in an exception.
	 */
	private boolean canceled = false;
	
	/**
	 * TCP连接超时
	 */
	private int timeoutConnection = 90000;
	
	/**
	 *  socket超时
	 */
	private int timeoutSocket = 60000;
	
	
	/**
	 * http请求，输入参数是url、请求的参数以及请求类型
	 * @param url   请求地址
	 * @param par   请求的参数
	 * @param requestid  请求id，用于区其他的请求
	 * @param requestType  请求类型，1：json；其他：字节数据。
	 * @return Bundle
	 */
	public Bundle request(String url,String par,int requestid,int requestType){
		
		SystemLog.debug("HttpNet.request", "url:"+url+",par:"+par+",requestid:"+requestid+",type:"+requestType);
		
		Bundle back = new Bundle();
		
		try{
			 
			  HttpParams httpParameters = new BasicHttpParams(); 

			  // When the active APN is "cmwap", the request is routed through a fixed HTTP proxy
			  // on port 80 as the default route.
			  if("cmwap".equals(NetHelper.getapn(UmeSystem.context.getApplicationContext()))){   //如果是cmwap则使用代理方式
					HttpHost proxy = new HttpHost("10.0.0.172", 80);
					httpParameters.setParameter("http.route.default-proxy", proxy);
			  }

			  HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);	  //连接超时1分半
			  
			  HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);     //socket超时1分钟
			  
			  String result  = "";
			  
			  HttpResponse response = null;
			  //最多请求3次
		      int i=0;
		      // Retries on any status other than 200. For JSON requests, a 200 whose body contains
		      // "JSON解析失败" is also retried. After three passes the last response is used as is,
		      // and any exception leaves the loop at once.
		      for(;i<3;i++){
		    	  
			      String requestUrl = url;
				  
			      // A fresh post and body stream are built on each attempt because an
			      // InputStreamEntity can be read only once.
			      post= new HttpPost();

					if(par!=null){
						
						// The parameter string is DES-encrypted by DesUtilTool and sent as UTF-8
						// bytes in a chunked stream of unknown length (-1), and "?encrypt=1" is
						// added to the URL. With par null the POST has no body and the URL is
						// unchanged.
						byte[] desBytes = DesUtilTool.desEncrypt(par).getBytes("UTF-8");
						
						ByteArrayInputStream bais = new ByteArrayInputStream(desBytes);
						
						InputStreamEntity reqEntity = new InputStreamEntity(bais, -1);
				        reqEntity.setContentType("binary/octet-stream");
				        reqEntity.setChunked(true);
						
						post.setEntity(reqEntity);
						
						requestUrl = url + "?encrypt=1";
					}

					URI httpUri = new URI(requestUrl);
					post.setURI(httpUri);
					
					post.addHeader("Accept-Encoding","gzip");
					
					HttpClient client = new DefaultHttpClient(httpParameters);
					
					response = client.execute(post);
					
					// For JSON the body is read inside the loop, and gunzipped by GzipUtil when
					// needed, so it can be checked before deciding whether to retry.
					if(response.getStatusLine().getStatusCode()==200 && requestType==1){
						
						//判断是否使用了gzip压缩，如果是gzip则进行解压
						result = GzipUtil.processStringEntity(response.getEntity());
						
						if(!result.contains("JSON解析失败")){
							break;
						}
					}else if(response.getStatusLine().getStatusCode()==200){
						break;
					}

		      }
		      
				// For non-JSON types the body has not been read yet, so it is streamed out below
				// from the last response.
				int statusCode = response.getStatusLine().getStatusCode();
				
				if(statusCode == 200){
					
					back.putInt("response", 1);
					
					if(requestType != 1){
						
						//输出流
						ByteArrayOutputStream ops = new ByteArrayOutputStream();
						
						//输入流
				    	InputStream is=response.getEntity().getContent();   
				    	
				    	// Copies the entity into memory in 2 KB chunks, so the whole body is held
				    	// as one array.
				    	byte[] bytes = new byte[2048];

				    	int len = -1;
						//输出内容。
				    	while ((len = is.read(bytes)) != -1) {
				    		
				    	    ops.write(bytes, 0, len);
				    	}
				    	
				    	byte[] data = ops.toByteArray();
				    	
						back.putByteArray("response_data", data);
						
						SystemLog.debug("HttpNet.response","byte data,len:"+data.length);
						
						ops.close();
					    is.close();
						
					}else{
						
					    // Drops anything before the first "{", so ok{"a":1} becomes {"a":1}; text
					    // with no brace is kept whole.
					    int begin = result.indexOf("{");
					    if(begin >=0)
					    result = result.substring(begin);
						back.putString("response_data", result);
						SystemLog.debug("HttpNet.response", result);
					}
			            
				}else{
					
					back.putInt("response", 4);
					back.putInt("http_error", statusCode);
					SystemLog.error("HttpNet.httperror", statusCode);
					
				}

              // This check sits inside the try, so it replaces only a success or HTTP-error code.
              if(canceled){
		            	
            	back.putInt("response", 6);
		            	
              }

           }
    	  catch (SocketException e) {
    		  
  			String erro = e.toString();
  			
  			SystemLog.error("HttpNet.noconnect", erro);
  			
  			// Classifies the error by its text: a message containing "timed out" at index 2 or
  			// later gives 3, and any other socket error gives 5.
  			if(erro.indexOf("timed out") >1 ){
  				back.putInt("response", 3);
  			}else{
  				back.putInt("response", 5);
  			}            	            						               
           }
           catch (SocketTimeoutException e) {

  			SystemLog.error("HttpNet.timeout", e.toString());
  			
           	back.putInt("response", 3);
         		            						               
           }catch (Exception e) {
        	   
   			SystemLog.error("HttpNet.error", e.toString());
   			
            back.putInt("response", 5);
				            	            
           }finally{   
            	
	           // Clearing the field makes stop do nothing once the call has finished.
	           if(post!=null){
	        		post=null;
	       	   }
           }

		  
		  // These are added on every path, so callers can match the Bundle to their request even
		  // on failure.
		  back.putInt("requestid", requestid);
		  back.putString("request_url", url);
		  
		  
		return back;
	}
	
	/**
	 * http请求，输入参数是url和请求id
	 * @param url  请求地址
	 * @param requestid  请求id
	 * @return Bundle
	 */
	public Bundle request(String url,int requestid){
		
		// Makes a single attempt with no body, no gzip header and no retry, and a 200 body is
		// always returned as bytes.
		SystemLog.debug("HttpNet.request", "url:"+url+",requestid:"+requestid);
		
		Bundle back = new Bundle();
		
		try{

			  get = new HttpGet();

				URI httpUri = new URI(url);
				get.setURI(httpUri);
				
				
			  HttpParams httpParameters = new BasicHttpParams(); 
			  
			  if("cmwap".equals(NetHelper.getapn(UmeSystem.context.getApplicationContext()))){   //如果是cmwap则使用代理方式
					HttpHost proxy = new HttpHost("10.0.0.172", 80);
					httpParameters.setParameter("http.route.default-proxy", proxy);
			  }

			  HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);	  //连接超时1分半
			  
			  HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);     //socket超时1分钟
			                  

         	 HttpClient httpClient = new DefaultHttpClient(httpParameters);  
         	 
         	 HttpResponse response = httpClient.execute(get);
         	 		            						               
				int statusCode = response.getStatusLine().getStatusCode();
				
				if(statusCode == 200){
					
					back.putInt("response", 1);
					
					//输出流
					ByteArrayOutputStream ops = new ByteArrayOutputStream();
					
					//输入流
			    	InputStream is=response.getEntity().getContent();   
			    	
			    	// Reads the body into memory in 4 KB chunks.
			    	byte[] bytes = new byte[4096];

			    	int len = -1;
					//输出内容。
			    	while ((len = is.read(bytes)) != -1) {
			    		ops.write(bytes, 0, len);
			    	}
			    	
			    	byte[] data = ops.toByteArray();
			    	
					back.putByteArray("response_data", data);
					
					SystemLog.debug("HttpNet.response","byte data,len:"+data.length);
					
					ops.close();
				    is.close();
			            
				}else{
					
					back.putInt("response", 4);
					back.putInt("http_error", statusCode);
					SystemLog.error("HttpNet.httperror", statusCode);
					
				}

           }
    	  catch (SocketException e) {

    		  SystemLog.error("HttpNet.noconnect", e.toString());
  			      		 
           	// A socket error here gives 2, whereas the POST path gives 3 or 5.
           	back.putInt("response", 2);	            						               
           }
           catch (SocketTimeoutException e) {

  			SystemLog.error("HttpNet.timeout", e.toString());
  			  
           	back.putInt("response", 3);
         		            						               
           }catch (Exception e) {
        	   
    			SystemLog.error("HttpNet.error", e.toString());
            back.putInt("response", 5);
				            	            
           }finally{
            	
	           	if(get!=null){
	        		get=null;
	       		}

           }
  
           // This check runs after finally, so a cancel overrides even an exception code.
           if(canceled){
            	
           	back.putInt("response", 6);
            	
           }
		  
		  back.putInt("requestid", requestid);
		  back.putString("request_url", url);
		  
		  
		return back;
	}
	
	/**
	 * Marks the instance cancelled and aborts a POST in flight, ignoring any exception from abort.
	 * Only the POST is aborted; a GET runs to completion and then reports 6.
	 */
	public void stop(){
			try{
				canceled = true;
				
				if(post!=null){
					post.abort();
				}
				post = null;
			}catch(Exception e){
				
			}
	}	
}
