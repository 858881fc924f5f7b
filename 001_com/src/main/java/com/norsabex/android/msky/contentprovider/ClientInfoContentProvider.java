/*
 * Content provider that serves a single read-only file: a small JavaScript function that returns
 * the app's version name. openFile builds or rewrites that file in the app's private storage when
 * it is missing or older than the last package update, which isStale checks. It then opens the
 * file read-only. The query, getType, insert, delete and update methods all throw
 * UnsupportedOperationException.
 */
package com.norsabex.android.msky.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 客户端信息提供者
 * 本provider用于获取版本号，为js提供外部接口函数。
 *
 */
public class ClientInfoContentProvider extends ContentProvider {


	//本类中未实现的父类原有方法，抛出异常
	//不支持query，getType，insert，delete，update方法，只支持打开文件
	
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public String getType(final Uri uri) {
		throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
		throw new UnsupportedOperationException("Not supported by this provider");
    }

    /**
     * 提供者无初始化操作
     */
    @Override
    public boolean onCreate() {				
		return false;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
		throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String where, final String[] whereArgs) {
		throw new UnsupportedOperationException("Not supported by this provider");
    }


    /**
     * 文件早于当前安装包的更新时间则视为过期
     */
    private boolean isStale(File file) {
        try {
            // Compares the file's modification time with the package's lastUpdateTime, both in
            // milliseconds. For example, a file written before an upgrade at time T has
            // lastModified < T, so it is rebuilt.
            return file.lastModified() < getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info can't be found, the file counts as stale, so openFile rewrites
            // it rather than serving old content.
            return true;
        }
    }

    /**
     * 打开一个文件作为返回值，服务于js外部接口getclientversion函数。
     * 原理：在方法内对文件检测是否存在或过期，不存在或过期则新建并写入内容（获取当前客户端版本号）。
     * 然后打开文件为本方法返回值
     */
    @Override
	 public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException { 
	    	//文件路径=包路径+文件名
		    File file = getContext().getFileStreamPath("getclientversion");
		    //首次调用或应用更新后则创建文件
		    if(!file.exists() || isStale(file)){

	    		//1获取版本
	    		String packageName = getContext().getApplicationContext().getPackageName();	
	    		// If the package lookup below fails, the exception is ignored and this empty
	    		// default is written into the function.
	    		String versionName = "";
    			try {
    				versionName = getContext().getPackageManager().
					getPackageInfo(packageName, 
							PackageManager.GET_CONFIGURATIONS).versionName;
				} catch (PackageManager.NameNotFoundException e) {
				}
    			
	    		//2创建文件并写入内容
	    		FileOutputStream out = getContext().openFileOutput("getclientversion",Context.MODE_PRIVATE);
	    		StringBuilder clientVersionJs = new StringBuilder();
	    		// Builds the text function getclientversion(){ return '<versionName>'; }, so
	    		// version 1.2 yields return '1.2';.
	    		clientVersionJs.append("function ").
				append("getclientversion").
				append("(){ ").append("return '").
				append(versionName).append("'; ").
				append("}");
	    		// The file is written when missing or older than the installed package, so a
	    		// version change shows after an upgrade.
	    		try {
					// The bytes use the platform default charset. The file is looked up again
					// afterwards so the returned descriptor refers to the freshly written file.
					out.write(clientVersionJs.toString().getBytes());
					out.close();
					file = getContext().getFileStreamPath("getclientversion");
				} catch (IOException e) {				
					// A write failure is only logged. The method still opens whatever file exists,
					// and throws FileNotFoundException if none was created.
					e.printStackTrace();
				}
	    	}
			//3打开文档为返回值
	    	return ParcelFileDescriptor.open(file,
	                ParcelFileDescriptor.MODE_READ_ONLY);
        
	 }
	    
}
