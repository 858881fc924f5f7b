/*
 * Stores flight trips and boarding-pass records in the shared SQLite database and reads them back.
 * Each trip (S2cTravelSub) is written to the activity table in two forms: selected fields go into
 * searchable columns, and the whole object is Java-serialized into the cont_data blob. Every trip
 * query selects only that blob and deserializes it, so the columns act purely as filters and as
 * the deptdatetz descending sort key. The public batch updateTravels upserts each trip inside one
 * transaction, choosing insert or update by a pid lookup. Passbook rows are keyed by tknum, coupon
 * and username, and their description lists are stored as "##"-joined text that is split again on
 * read.
 */
package com.braranor.android.lib.common.storage.adapter;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.TravelFilter;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cTravel;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.storage.UmeDbHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class SqliteActivityAdapter {

	private static String TAG="SqliteActivityAdapter";
	private static String ACTIVITY_TABLE="UME_ACTIVITY";
	private static String PASSBOOK_TABLE="passbook";
	/**
	 * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
	 * constructed object.
	 */
	private static volatile SqliteActivityAdapter instance=null;
	/**
	 * Captured once, when the class initializes. Statements are compiled on this handle, while
	 * several queries go through UmeDbHelper.select instead.
	 */
	private static SQLiteDatabase sqliteDb=UmeDbHelper.getDb();
    private SqliteActivityAdapter() {
    }
    
    /**
     * Double-checked locking. The outer check skips the lock once the object exists. The inner
     * check stops two threads that both saw null from each creating an instance.
     */
    public static SqliteActivityAdapter getInstance() {
        if (instance == null){  
            synchronized (SqliteActivityAdapter.class) {
                if (instance == null){  
                	instance = new SqliteActivityAdapter();  
                }  
            }  
        }
        return instance; 
    }
    
    /**
     * 插入一条新的行程信息
     * @param subTravel  中行程单个行程对像
     */
    private void insertTravels(S2cTravelSub subTravel){
    	
    	// The 28 columns and the 28 placeholders must stay in the same order as the bind indices
    	// below. Adding a column needs one more '?' and one more bind call.
    	String sql = "insert into " + ACTIVITY_TABLE + " (pid, pacttype,pflydate,pflybegtime,pflyendtime" +
		",pstarttime,pendtime,pcreatetime,pmodifytime,cont_data,runifyuuid, pflytknum, pcoupen, ptktstatus, uid,startPlace,endPlace,statInfo,location,airline" +
		",templateservice,notvalidafter,deptdatetz,depttimetz,destdatetz,desttimetz,destflightdate,isvisible" +
		") "
		+ "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    	
    	// Declared outside the try block so that the finally block can close whatever was opened,
    	// even if compiling or serializing throws partway through.
    	SQLiteStatement statment=null;
    	ByteArrayOutputStream  baos= null;  
    	ObjectOutputStream oos =null;
    	
    	try {
    		 statment = sqliteDb.compileStatement(sql);
    		
    		 statment.bindLong(1, subTravel.getPid());
    		 statment.bindLong(2, subTravel.getPacttype());
    		 // A null string is simply not bound here. SQLite treats an unbound parameter as NULL,
    		 // so the column is stored as NULL.
    		 if(subTravel.getPflydate() !=null) {
    			 statment.bindString(3, subTravel.getPflydate());
    		 }
    		 
    		 if(subTravel.getPflybegtime() !=null) {
    			 statment.bindString(4, subTravel.getPflybegtime());
    		 }
    		 
    		 if(subTravel.getPflyendtime() !=null ){
    			 statment.bindString(5, subTravel.getPflyendtime());
    		 }
    		 
    		 statment.bindLong(6,subTravel.getPstarttime());
    		 statment.bindLong(7,subTravel.getPendtime());
    		 
    		 statment.bindLong(8, subTravel.getPcreatetime());
    		 statment.bindLong(9, subTravel.getPmodifytime());
    		 
    		 //Object -> Binary
    			 baos= new ByteArrayOutputStream();  
    			 oos = new ObjectOutputStream(baos);  
    			 oos.writeObject(subTravel);  
    			 byte[] sTXML = baos.toByteArray();
    			 statment.bindBlob(10, sTXML);

    		 
    		 if(subTravel.getPunifyuuid() !=null) {
    			 statment.bindString(11, subTravel.getPunifyuuid());
    		 } 
    		 
    		 // From here on, strings are bound without null checks. A null value makes bindString
    		 // throw IllegalArgumentException. The catch below then logs and uploads the error,
    		 // and no row is written.
    		 statment.bindString(12, subTravel.getPflytknum());
    		 // A missing coupon is stored as the text "0" instead of NULL.
    		 if(subTravel.getPcoupon()!=null) {
    			 statment.bindString(13, subTravel.getPcoupon());
    		 }else {
    			 statment.bindString(13, "0");
    		 }
    		 statment.bindString(14, subTravel.getPtkstatus());
    		 // The uid column comes from the currently logged-in user in UmeSystem.userInfo, not
    		 // from the trip object.
    		 statment.bindLong(15, UmeSystem.userInfo.getId());
    		 statment.bindString(16, subTravel.getPbegaddress());
    		 statment.bindString(17, subTravel.getPendaddress());
    		 statment.bindString(18, subTravel.getStatInfo());
    		 // location is stored as its string form. getUsedTravels filters on location 0 and
    		 // both getUnusedTravels variants filter on location 1, so this value decides which of
    		 // those groups a trip appears in.
    		 statment.bindString(19, String.valueOf(subTravel.getLocation()));
    		 statment.bindString(20, subTravel.getAirline());
    		 
    		 
    		 statment.bindString(21, subTravel.getTemplateService());
    		 statment.bindString(22, subTravel.getNotvalidafter());
    		 statment.bindString(23, subTravel.getDeptDateTz());
    		 statment.bindString(24, subTravel.getDeptTimeTz());
    		 statment.bindString(25, subTravel.getDestDateTz());
    		 statment.bindString(26, subTravel.getDestTimeTz());
    		 statment.bindString(27, subTravel.getDestFlightDate());
    		 statment.bindLong(28, subTravel.getVisible());
    		  
    		 // Any failure is caught below, logged and uploaded, and this method still returns
    		 // normally. A caller running a batch therefore continues with the next trip.
    		 statment.execute(); 
    	} catch (Exception e) {
    		SystemLog.error(TAG, e);
    		SystemLog.upload(UmeSystem.context, UmeDbHelper.UPLOAD_TAG, e);
    	}finally {
			// The streams are closed in their own try block. An IOException while closing them is
			// only logged, and the statement below is still closed because its close call sits
			// outside that inner try.
			try {
    			if(oos!=null) {
    				oos.close();
    			}
    			if(baos !=null) {
    				baos.close();
    			}
    			
    		}catch(IOException exception) {
    			SystemLog.error(TAG, "insertTravels", exception);
    		}
    		if(statment !=null) {
    			statment.close();
    		}
		}
    	 return ;   
    }
    
    /**
     * 根据行程ID删除行程信息
     * @param pid
     */
    public void deleteTravels(String pid) { 
    	
    	// Removes every row whose pid matches the given text. The statement runs through
    	// UmeDbHelper.update, and no row count is reported back.
    	String sql="DELETE FROM "+ ACTIVITY_TABLE + " WHERE pid = '"+ pid +"'";
    	UmeDbHelper.update(sql);
    }
    
    
    /**
     * 更新一条当前行程的信息
     * @param subTravel  中行程单个行程对像
     */
    private void updateTravels(S2cTravelSub subTravel){
    	
    	// The SET list covers every insert column except pid, pflytknum, pcoupen and uid, which
    	// keep the values written at insert. Binds 1 to 24 follow the SET list, and pid is bound
    	// 25th for the WHERE clause.
    	String sql = "update " + ACTIVITY_TABLE + " set pacttype=?, pflydate=?,pflybegtime=?" +
    			",pflyendtime=?,pstarttime=?,pendtime=?,pcreatetime=?,pmodifytime=?,cont_data=?" +
    			",runifyuuid=?,ptktstatus=? ,startPlace = ?,endPlace = ?,statInfo = ?,location = ?" +
    			",airline = ?,templateservice = ?,notvalidafter = ?,deptdatetz = ?, depttimetz = ?," +
    			"destdatetz= ?, desttimetz =? ,destflightdate = ?, isvisible = ?" +
    			" where pid=?";
    	
    	
    	SQLiteStatement updateStatement=null;
    	
    	ByteArrayOutputStream baos = null;
    	ObjectOutputStream oos = null;
    	try {
    		 updateStatement = sqliteDb.compileStatement(sql);
    		 updateStatement.bindLong(1, subTravel.getPacttype());
    		 // Unlike insertTravels, a null string is bound here as empty text. After an update
    		 // the column holds '' where an insert would have left NULL.
    		 if(subTravel.getPflydate()==null) {
    			 updateStatement.bindString(2, "");
    		 }else {
    			 updateStatement.bindString(2, subTravel.getPflydate());
    		 }
    		 
    		 if(subTravel.getPflybegtime()==null) {
    			 updateStatement.bindString(3, "");
    		 }else {
    			 updateStatement.bindString(3, subTravel.getPflybegtime());
    		 }
    		 
    		 if(subTravel.getPflyendtime()==null) {
    			 updateStatement.bindString(4, "");
    		 }else{
    			 updateStatement.bindString(4, subTravel.getPflyendtime());
    		 }
    		 
    		 updateStatement.bindLong(5,subTravel.getPstarttime());
    		 updateStatement.bindLong(6,subTravel.getPendtime());
    		 
     		updateStatement.bindLong(7, subTravel.getPcreatetime());
     		updateStatement.bindLong(8, subTravel.getPmodifytime());
     		baos = new ByteArrayOutputStream();  
     		oos = new ObjectOutputStream(baos);  
    		oos.writeObject(subTravel);  
    		byte[] sTXML = baos.toByteArray();  
     		updateStatement.bindBlob(9, sTXML);
     		  
     		 if(subTravel.getPunifyuuid() ==null) {
     			updateStatement.bindString(10, "");
     		 }else {
     			updateStatement.bindString(10, subTravel.getPunifyuuid());
     		 }
     		updateStatement.bindString(11, subTravel.getPtkstatus());
     		updateStatement.bindString(12, subTravel.getPbegaddress());
     		updateStatement.bindString(13, subTravel.getPendaddress());
     		updateStatement.bindString(14, subTravel.getStatInfo());
     		updateStatement.bindString(15, String.valueOf(subTravel.getLocation()));
     		
     		updateStatement.bindString(16, subTravel.getAirline());
     		
    		 
    		updateStatement.bindString(17, subTravel.getTemplateService());
    		updateStatement.bindString(18, subTravel.getNotvalidafter());
    		updateStatement.bindString(19, subTravel.getDeptDateTz());
    		updateStatement.bindString(20, subTravel.getDeptTimeTz());
    		updateStatement.bindString(21, subTravel.getDestDateTz());
    		updateStatement.bindString(22, subTravel.getDestTimeTz());
    		updateStatement.bindString(23, subTravel.getDestFlightDate());
    		updateStatement.bindLong(24, subTravel.getVisible());
    		 
    		updateStatement.bindLong(25, subTravel.getPid());
     		updateStatement.execute(); 
		} catch (SQLiteFullException sqLiteFullException) {

			UmeSystem.showToast(UmeSystem.getApp(), "存储空间不足！");
    		SystemLog.error(TAG,sqLiteFullException);

    	} catch (Exception e) {
    		SystemLog.error(TAG,e);
    		SystemLog.upload(UmeSystem.context, UmeDbHelper.UPLOAD_TAG, e);
		}finally {
    		try {
    			if(oos!=null) {
    				oos.close();
    			}
    			if(baos!=null) {
    				baos.close();
    			}
    			
    		}catch(IOException exception) {
    			SystemLog.error(TAG, "updateTravels", exception);
    		}
			if(updateStatement!=null) {
				updateStatement.close();
			}
		}
    	
    	
    }
    /**
     * 用获取到的数据更新到数据库
     * @param travel
     * @return 是否更新到数据库
     */
    public boolean updateTravels(S2cTravel travel){
    	// flag becomes true only after the loop finishes and the transaction is marked successful.
    	// A failure inside the private insert or update methods is swallowed there, so it neither
    	// rolls back the batch nor changes the result.
    	boolean flag = false;
    	try {
			// If the trip array is null, reading .length throws before beginTransaction. The catch
			// logs it and the method returns false.
			S2cTravelSub[] subTravels = travel.getPtraveldata();
			int length = subTravels.length;
			sqliteDb.beginTransaction();
			for (int i = 0; i < length; i++) {
				//process airline flight num
				String airline = subTravels[i].getPflynum();
				// A flight number that is null, empty or one character long replaces the airline
				// with a fixed catch-all label. For example, "C" or "" trigger the replacement,
				// while "CA1" leaves whatever airline the trip already carries.
				if(TextUtils.isEmpty(airline) || airline.length()<2) {
					subTravels[i].setAirline("其他");
				}
				// getInstance returns this same singleton. The pid lookup decides between updating
				// an existing row and inserting a new one.
				if (SqliteActivityAdapter.getInstance().isExistTravel(subTravels[i].getPid())) {
					SqliteActivityAdapter.getInstance().updateTravels(subTravels[i]);
				} else {
					SqliteActivityAdapter.getInstance().insertTravels(subTravels[i]);
				}
			}
			// Marking the transaction successful makes endTransaction commit. If anything throws
			// before this line, endTransaction rolls all the writes back.
			sqliteDb.setTransactionSuccessful();
			flag =true;
		} catch (Exception e) {
			SystemLog.error(TAG, e);
		} finally {
			// endTransaction gets its own try because it also runs when the failure happened
			// before beginTransaction. In that case there is no transaction to end, and the
			// resulting error must not escape the finally block.
			try {
				sqliteDb.endTransaction();
			} catch (Exception e) {
				SystemLog.e(e);
			}

		}
    	
    	
    	return flag;
    	
    }
    
    /**
     * 查看一条行程是否存在于数据库
     * @param pid
     * @return boolean
     */
	private boolean isExistTravel(long pid) {

	    boolean isextisTravel=false;
		Cursor cursor=null;

		try {
			// Only existence matters here. The first row found gives true, and a null cursor or an
			// empty result gives false.
			String sql = "select pid from " + ACTIVITY_TABLE + " where pid=\"" + pid + "\"";
			cursor  = UmeDbHelper.select(sql);
			if (null != cursor && cursor.moveToNext()) {
				isextisTravel = true;
			}
		}finally {
			if(cursor!=null) {
				cursor.close();
			}
		}
		return isextisTravel;
	}

    /**
     * 查询已出行的行程,用于查询
     * @param offset
     * @param pageSize
     * @param visible
     * @return  S2cTravel
     */
    public S2cTravel getUsedTravels(int offset, int pageSize , int visible) {
    	
    	// Paged read of trips with location 0 and the given visibility, newest deptdatetz first.
    	// For example, pageSize 10 with offset 20 returns result rows 21 to 30.
    	String sql = "select cont_data from "+ ACTIVITY_TABLE + " " +
    			"WHERE location = ? and isvisible = ? " +
    			" order by deptdatetz desc " +
    			"limit ? offset ?";
    	Cursor cursor=null;

    	ByteArrayInputStream bais=null;
        ObjectInputStream ois =null;
        S2cTravel travel=new S2cTravel();
        S2cTravelSub[] subTravels = null;
    	S2cTravelSub subTravel =null;
        int i=0;
		int rows =0;
    	try {
			// All four parameters are bound as strings, in placeholder order: location, isvisible,
			// limit, offset.
			cursor = UmeDbHelper.select(sql,new String[] {String.valueOf(0),String.valueOf(visible),String.valueOf(pageSize),String.valueOf(offset)});
			if(null != cursor) {
				rows = cursor.getCount();
			}

			// With zero rows the array stays null, and setPtraveldata receives null. Callers must
			// handle null trip data rather than an empty array; the same holds for every trip
			// reader below.
			if(rows>0) {
				subTravels = new S2cTravelSub[rows];
			}	
    		// The loop is bounded both by the row count taken up front and by moveToNext, so the
    		// array index never exceeds rows - 1.
    		while(i<rows &&(cursor!=null && cursor.moveToNext())) {
    			bais=new ByteArrayInputStream(cursor.getBlob(0));
				// Deserialization errors are caught per row, so one bad blob does not stop the
				// loop. A ClassCastException from the cast is not among these catches; it leaves
				// the method once the finally block has run.
				try {
					ois=new ObjectInputStream(bais);//反序列化对象
					subTravel=(S2cTravelSub) ois.readObject();// 读对象
					subTravels[i] = subTravel;
				} catch (ClassNotFoundException exception) {
					SystemLog.error(TAG, exception);
				} catch (OptionalDataException exception) {
					SystemLog.error(TAG, exception);
				} catch (StreamCorruptedException exception) {
					SystemLog.error(TAG, exception);
				} catch (IOException exception) {
					SystemLog.error(TAG, exception);
				}
				// a row that cannot be read leaves its slot empty
				i++;
    		}
    		travel.setPtraveldata(subTravels);
		} finally {
			if(cursor != null) {
				cursor.close();
			}
			try {
				if(ois !=null) {
					ois.close();
				}
				if(bais!=null) {
					bais.close();
				}
			} catch (IOException exception) {
				SystemLog.error(TAG, exception);
			}
		}
    	return travel;
    	 
    }
    
    /**
     * 查询未出行的行程
     * @return
     */
    public S2cTravel getUnusedTravels() {
    	
    	// Unlike the paged reader, this one has no visibility filter and no paging, and it
    	// compares location with the literal 1.
    	String sql = "select cont_data from "+ ACTIVITY_TABLE
    			      + " WHERE location = 1 order by deptdatetz desc";
    	Cursor cursor=null;

    	ByteArrayInputStream bais=null;
        ObjectInputStream ois =null;
        S2cTravel travel = new S2cTravel();
        S2cTravelSub[] subTravels = null;
        S2cTravelSub subTravel =null;
        int i=0;
        int rows=0;
    	// Any exception, including one from a bad blob or a null cursor, aborts the whole read and
    	// is only logged. The returned S2cTravel then has no trip data assigned by this method.
    	try {
			cursor = UmeDbHelper.select(sql);
    		rows = cursor.getCount();
    		if(rows>0) {
    			subTravels = new S2cTravelSub[rows];
    		}
    		while(i<rows &&(cursor!=null && cursor.moveToNext())) {
    			bais=new ByteArrayInputStream(cursor.getBlob(0));
    			ois=new ObjectInputStream(bais);//反序列化对象
    			subTravel=(S2cTravelSub) ois.readObject();// 读对象
    			// Stores the trip at index i, then increments i for the next row.
    			subTravels[i++] = subTravel;
    		}
    		travel.setPtraveldata(subTravels);
		} catch (Exception e) {
			SystemLog.error(TAG, e);
		}finally {
			if(cursor != null) {
				cursor.close();
			}
			try {
				if(ois !=null) {
					ois.close();
				}
				if(bais!=null) {
					bais.close();
				}
			} catch (IOException exception) {
				SystemLog.error(TAG, exception);
			}
		}
    	return travel;
    	 
    }
    
    
    
    
    /**
     * 查询未出行的行程,用于查询
     * @param visible
     * @return  S2cTravel
     */
    public S2cTravel getUnusedTravels(int visible) {
    	
    	String sql = "select cont_data from "+ ACTIVITY_TABLE
    			      + " WHERE location = ? and isvisible = ? order by deptdatetz desc";
    	Cursor cursor=null;

    	ByteArrayInputStream bais=null;
        ObjectInputStream ois =null;
        S2cTravel travel = new S2cTravel();
        S2cTravelSub[] subTravels = null;
        S2cTravelSub subTravel =null;
        int i=0;
        int rows=0;
    	try {
			// Location is fixed at "1", and visibility is passed as its decimal string.
			cursor = UmeDbHelper.select(sql, new String[] {"1",""+visible});
    		rows = cursor.getCount();
    		if(rows>0) {
    			subTravels = new S2cTravelSub[rows];
    		}
    		while(i<rows &&(cursor!=null && cursor.moveToNext())) {
    			bais=new ByteArrayInputStream(cursor.getBlob(0));
    			ois=new ObjectInputStream(bais);//反序列化对象
    			subTravel=(S2cTravelSub) ois.readObject();// 读对象
    			subTravels[i++] = subTravel;
    		}
    		travel.setPtraveldata(subTravels);
		} catch (Exception e) {
			SystemLog.error(TAG, e);
		}finally {
			if(cursor != null) {
				cursor.close();
			}
			try {
				if(ois !=null) {
					ois.close();
				}
				if(bais!=null) {
					bais.close();
				}
			} catch (IOException exception) {
				SystemLog.error(TAG, exception);
			}
		}
    	return travel;
    	 
    }
    
    /**
     获取金储数据库中的所有数据行程数据信息
     * @return
     */
    public S2cTravel getAllTravels() {
    	
    	String sql = "select cont_data from "+ ACTIVITY_TABLE
    			      + " order by deptdatetz desc";
    	Cursor cursor=null;
    	ByteArrayInputStream bais=null;
        ObjectInputStream ois =null;

        S2cTravel travel = new S2cTravel();
        S2cTravelSub[] subTravels = null;
        S2cTravelSub subTravel =null;
        int i=0;
        int rows =0;
    	try {
			// No WHERE clause, so null is passed as the selection arguments.
			cursor = UmeDbHelper.select(sql,null);
    		rows = cursor.getCount();
    		if(rows>0) {
    			subTravels = new S2cTravelSub[rows];
    		}
    		
    		while(i<rows &&(cursor!=null && cursor.moveToNext())) {
    			bais=new ByteArrayInputStream(cursor.getBlob(0));
    			ois=new ObjectInputStream(bais);//反序列化对象
    			subTravel=(S2cTravelSub) ois.readObject();// 读对象
    			subTravels[i++] = subTravel;
    		}
    		travel.setPtraveldata(subTravels);
		} catch (Exception e) {
			SystemLog.error(TAG, e);
		}finally {
			if(cursor != null) {
				cursor.close();
			}
			try {
				if(ois !=null) {
					ois.close();
				}
				if(bais!=null) {
					bais.close();
				}
			} catch (IOException exception) {
				SystemLog.error(TAG, exception);
			}
		}
    	return travel;
    }
    
    
    
    
    
    /**
     * 查询指定日期的行程
     * @param date
     * @return
     */
    public S2cTravel getTravels(String date) {
    	
    	// pflydate is matched by text prefix. For example, date "12" becomes the pattern "12%" and
    	// matches every pflydate that begins with 12.
    	String sql = "select cont_data from "+ ACTIVITY_TABLE
    			      + " WHERE pflydate like ? order by deptdatetz desc";
    	Cursor cursor=null;
    	ByteArrayInputStream bais=null;
        ObjectInputStream ois =null;

        S2cTravel travel = new S2cTravel();
        // A null or empty date falls back to getAllTravels, which returns every trip.
        if(TextUtils.isEmpty(date)) {
        	travel =getAllTravels();
        }else {
	        S2cTravelSub[] subTravels = null;
	        S2cTravelSub subTravel =null;
	        int i=0;
	        int rows =0;
	    	try {
				// Runs rawQuery directly on the shared handle rather than through
				// UmeDbHelper.select.
				cursor = sqliteDb.rawQuery(sql,new String[] {
						date+"%"
				});
	    		rows = cursor.getCount();
	    		if(rows>0) {
	    			subTravels = new S2cTravelSub[rows];
	    		}
	    		
	    		while(i<rows &&(cursor!=null && cursor.moveToNext())) {
	    			bais=new ByteArrayInputStream(cursor.getBlob(0));
	    			ois=new ObjectInputStream(bais);//反序列化对象
	    			subTravel=(S2cTravelSub) ois.readObject();// 读对象
	    			subTravels[i++] = subTravel;
	    		}
	    		travel.setPtraveldata(subTravels);
			} catch (Exception e) {
				SystemLog.error(TAG, e);
			}finally {
				if(cursor != null) {
					cursor.close();
				}
				try {
					if(ois !=null) {
						ois.close();
					}
					if(bais!=null) {
						bais.close();
					}
				} catch (IOException exception) {
					SystemLog.error(TAG, exception);
				}
			}
        }
    	return travel;
    	 
    }
    
    /**
     * 查询指定日期的行程
     * @param date
     * @param visible
     * @return
     */
    public S2cTravel getTravels(String date , int visible) {
    	
    	String sql = "select cont_data from "+ ACTIVITY_TABLE
    			      + " WHERE pflydate like ? and isvisible = ?  order by deptdatetz desc";
    	Cursor cursor=null;
    	ByteArrayInputStream bais=null;
        ObjectInputStream ois =null;

        S2cTravel travel = new S2cTravel();
        // On this fallback path the visible argument is ignored, because getAllTravels applies no
        // visibility filter.
        if(TextUtils.isEmpty(date)) {
        	travel =getAllTravels();
        }else {
	        S2cTravelSub[] subTravels = null;
	        S2cTravelSub subTravel =null;
	        int i=0;
	        int rows =0;
	    	try {
	    		SystemLog.debug(TAG, sql);
				// Arguments follow placeholder order: first the prefix pattern, then the
				// visibility as a string.
				cursor = sqliteDb.rawQuery(sql,new String[] {
						date+"%",
						""+visible
				});
	    		rows = cursor.getCount();
	    		if(rows>0) {
	    			subTravels = new S2cTravelSub[rows];
	    		}
	    		
	    		while(i<rows &&(cursor!=null && cursor.moveToNext())) {
	    			bais=new ByteArrayInputStream(cursor.getBlob(0));
	    			ois=new ObjectInputStream(bais);//反序列化对象
	    			subTravel=(S2cTravelSub) ois.readObject();// 读对象
	    			subTravels[i++] = subTravel;
	    		}
	    		travel.setPtraveldata(subTravels);
			} catch (Exception e) {
				SystemLog.error(TAG, e);
			}finally {
				if(cursor != null) {
					cursor.close();
				}
				try {
					if(ois !=null) {
						ois.close();
					}
					if(bais!=null) {
						bais.close();
					}
				} catch (IOException exception) {
					SystemLog.error(TAG, exception);
				}
			}
        }
    	return travel;
    	 
    }
    
    
    
    /**
     * 按年份和航空公司查询行程
     * @param filter
     * @param visible
     * @return
     */
    public S2cTravel getTravels(TravelFilter filter,int visible) {
    	
    	// Only the first year and the first airline in the filter are used. An empty list makes
    	// get(0) throw before any try block, so the exception reaches the caller.
    	String fyear = filter.getYears().get(0);
    	String fairline = filter.getAirlines().get(0);
    	
    	
    	String sql = "select cont_data from "+ ACTIVITY_TABLE
    			      + " WHERE pflydate like ? " +
    			      		" and isvisible = ? ";
    	List<String> args = new ArrayList<String>();
    	args.add(fyear+"%");
    	args.add(""+visible);
    	
		// The airline condition is appended only when an airline is given. args must grow in the
		// same order as the placeholders: year pattern, visibility, then airline.
		if(!TextUtils.isEmpty(fairline)) {
			sql += " and airline = ? ";
			args.add(fairline);
		}
    	sql += " order by deptdatetz desc";
    	
    	Cursor cursor=null;
    	ByteArrayInputStream bais=null;
        ObjectInputStream ois =null;

        S2cTravel travel = new S2cTravel();
        // Falls back to all trips only when both year and airline are empty. For example, an empty
        // year with airline "X" gives the pattern "%", which matches any non-null pflydate, so
        // only visibility and airline narrow the result.
        if(TextUtils.isEmpty(fyear)&&TextUtils.isEmpty(fairline)) {
        	travel =getAllTravels();
        }else {
	        S2cTravelSub[] subTravels = null;
	        S2cTravelSub subTravel =null;
	        int i=0;
	        int rows =0;
	    	try {
	    		SystemLog.debug(TAG, sql);
				// The list is converted to an array sized to match the placeholders built above.
				cursor = sqliteDb.rawQuery(sql,args.toArray(new String[0]));
	    		rows = cursor.getCount();
	    		if(rows>0) {
	    			subTravels = new S2cTravelSub[rows];
	    		}
	    		
	    		while(i<rows &&(cursor!=null && cursor.moveToNext())) {
	    			bais=new ByteArrayInputStream(cursor.getBlob(0));
	    			ois=new ObjectInputStream(bais);//反序列化对象
	    			subTravel=(S2cTravelSub) ois.readObject();// 读对象
	    			subTravels[i++] = subTravel;
	    		}
	    		travel.setPtraveldata(subTravels);
			} catch (Exception e) {
				SystemLog.error(TAG, e);
			}finally {
				if(cursor != null) {
					cursor.close();
				}
				try {
					if(ois !=null) {
						ois.close();
					}
					if(bais!=null) {
						bais.close();
					}
				} catch (IOException exception) {
					SystemLog.error(TAG, exception);
				}
			}
        }
    	return travel;
    	 
    }
    
    
    
    /**
     * 向Passbook表里面插入一条数据
     * @param passbookBean
     */
    private void insertPassbook(PassbookBean passbookBean) {
    	
    	// The 20 columns match the 20 values in the Object array below, position by position.
    	String sql = "INSERT INTO " + PASSBOOK_TABLE + 
    			" (username,tknum,coupon,name,flightnum,starttime,depart,departTerminal,arrive,arriveTerminal,boardingTime,gate,seatnum,webServiceURL,message,description_title,description,stamp,ffpno,cabin)" +
    			" VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    	 // Description titles are joined with "##" and the trailing separator is cut off, e.g.
    	 // ["a","b"] becomes "a##b". An empty list gives an empty string.
    	 StringBuffer title=new StringBuffer();
      	 // These joining loops run outside the try block. A failure while building the strings
      	 // therefore propagates to the caller instead of being logged.
      	 for (String s :passbookBean.getDescription_title()) {
			title.append(s).append("##");
		}
      	 if(title.length()>0) {
      		 title.delete(title.length()-2, title.length());
      	 }
	      // Descriptions are joined the same way as the titles, so "##" inside a single element
	      // cannot be told apart from the separator when the text is read back.
	      StringBuffer description=new StringBuffer();
	      for (String s :passbookBean.getDescription()) {
		     description.append(s).append("##");
	      }
	      if(description.length()>0) {
	    	  description.delete(description.length()-2, description.length());
	      }

    	try {
			// Only SQLException is caught. It is logged and uploaded, and the caller sees no
			// failure.
			sqliteDb.execSQL(sql, new Object[] {
					passbookBean.getUsername(),
					passbookBean.getTknum(),
					passbookBean.getCoupon(),
					passbookBean.getName(),
					passbookBean.getFlightnum(),
					passbookBean.getStarttime(),
					passbookBean.getDepart(),
					passbookBean.getDepartTerminal(),
					passbookBean.getArrive(),
					passbookBean.getArriveTerminal(),
					passbookBean.getBoardingTime(),
					passbookBean.getGate(),
					passbookBean.getSeatnum(),
					passbookBean.getWebServiceURL(),
					passbookBean.getMessage(),
					title.toString(),
					description.toString(),
					passbookBean.getStamp(),
					passbookBean.getFfpNo(),
					passbookBean.getCabin()
			});
		}catch(SQLException ex) {
			SystemLog.error(TAG, ex);
			SystemLog.upload(UmeSystem.context, UmeDbHelper.UPLOAD_TAG, ex);
		}
    	 
    }
	/**
	 * A passbook is identified by the combination of tknum, coupon and username. Any matching row
	 * makes this return true.
	 */
	private boolean isExistPassbook(PassbookBean passbookBean) {
    	boolean instance=false;
    	String sql = "SELECT * FROM " + PASSBOOK_TABLE + " WHERE tknum = ? AND coupon = ? AND username = ?";
    	Cursor cursor=null;
    	try {
			cursor = UmeDbHelper.select( sql , new String[] {
					passbookBean.getTknum() ,
					passbookBean.getCoupon(),
					passbookBean.getUsername()
			});
			instance = (cursor.getCount()>0);
		} finally {
			if(cursor!=null){
				cursor.close();
			}
		}
    	return instance;
    }
	
    /**
     * 添加进入数据库中的有声泽的行程
     * @param passbookBean
     */
    public void updatePassbook(PassbookBean passbookBean) {
   
	    // A missing row is inserted first, then the update always runs. After a fresh insert the
	    // update rewrites the same values; for an existing row it replaces every non-key column.
	    SystemLog.debug("sql:", "updatePassbook:" + passbookBean.getTknum() +passbookBean.getFlightnum());
	    if (!isExistPassbook(passbookBean)){
	    	insertPassbook(passbookBean);
	    }
	    // The key columns tknum, coupon and username appear only in the WHERE clause, so an update
	    // never changes them.
	    String sql = "UPDATE " + PASSBOOK_TABLE +
	    		" set name = ? , flightnum=?,starttime=?,depart=?, departTerminal=? , arrive=? , arriveTerminal=?,boardingTime = ? , gate=? , seatnum=? , webServiceURL=? , " +
	    		"message=? , description_title=? , description=? , stamp = ?, ffpno = ?,cabin = ? WHERE tknum = ? AND coupon = ? AND username=?";
	    
	    
	    
	    // The joined strings are rebuilt exactly as in insertPassbook, so both write paths store
	    // the same "##" format.
	    StringBuffer title=new StringBuffer();
     	 for (String s :passbookBean.getDescription_title()) {
			title.append(s).append("##");
		}
     	 if(title.length()>0) {
     		 title.delete(title.length()-2, title.length());
     	 }
	     StringBuffer description=new StringBuffer();
	     for (String s :passbookBean.getDescription()) {
		     description.append(s).append("##");
	     }
	     if(description.length()>0) {
	    	 description.delete(description.length()-2, description.length());
	     }
		 // The 17 SET values come first, followed by the three key values in WHERE order.
		 UmeDbHelper.execSQL(sql, new Object[] {
				passbookBean.getName(),
				passbookBean.getFlightnum(),
				passbookBean.getStarttime(),
				passbookBean.getDepart(),						
				passbookBean.getDepartTerminal(),
				passbookBean.getArrive(),
				passbookBean.getArriveTerminal(),
				passbookBean.getBoardingTime(),
				passbookBean.getGate(),
				passbookBean.getSeatnum(),
				passbookBean.getWebServiceURL(),
				passbookBean.getMessage(),
				title.toString(),
				description.toString(),						
				passbookBean.getStamp(),
				passbookBean.getFfpNo(),
				passbookBean.getCabin(),
				passbookBean.getTknum(),
				passbookBean.getCoupon(),
				passbookBean.getUsername()
		});
    	
    }
    
    /**
     * Deletes only the row matching all three key parts.
     */
    public void deletePassbook(PassbookBean passbookBean) {
  	    String sql = "DELETE FROM " + PASSBOOK_TABLE + " WHERE tknum = ? AND coupon = ? AND username=?";
	    UmeDbHelper.execSQL(sql, new Object[]{ passbookBean.getTknum(), passbookBean.getCoupon(), passbookBean.getUsername() });
    }
    
    /**
     * 根据username + tknum + coupon 搜索数据
     * @param tknum
     * @param coupon
     * @param username
     * @return
     */
    public PassbookBean searchPassbookBean(String tknum,String coupon,String username) {
        // name appears at both index 0 and index 3, so the later index mappings assume this exact
        // select list. Indices 15 and 16 hold the joined lists, 17 stamp, 18 ffpno and 19 cabin.
        // username is not selected, so the returned bean has no username set here.
        String sql = "SELECT name,tknum,coupon,name,flightnum,starttime,depart,departTerminal,arrive,arriveTerminal,boardingTime,gate,seatnum,webServiceURL,message,description_title,description,stamp,ffpno,cabin FROM " + PASSBOOK_TABLE + " WHERE tknum = ? AND coupon = ? AND username=?";
        Cursor cursor = null;
        PassbookBean passbookBean = null;
    	try {
			cursor = UmeDbHelper.select(sql, new String[] { tknum ,coupon , username});
		
	        // Only the first matching row is used. The method returns null when nothing matches.
	        if (cursor != null && cursor.moveToNext()) {
	        	passbookBean = new PassbookBean();
	        	passbookBean.setName(cursor.getString(0));
	        	passbookBean.setTknum(cursor.getString(1));
	        	passbookBean.setCoupon(cursor.getString(2));
		        passbookBean.setName(cursor.getString(3));
		        passbookBean.setFlightnum(cursor.getString(4));
		        passbookBean.setStarttime(cursor.getString(5));
		        passbookBean.setDepart(cursor.getString(6));
		        passbookBean.setDepartTerminal(cursor.getString(7));
		        passbookBean.setArrive(cursor.getString(8));
		        passbookBean.setArriveTerminal(cursor.getString(9));
		        passbookBean.setBoardingTime(cursor.getString(10));
		        passbookBean.setGate(cursor.getString(11));
		        passbookBean.setSeatnum(cursor.getString(12));
		        passbookBean.setWebServiceURL(cursor.getString(13));
		        passbookBean.setMessage(cursor.getString(14));
	            passbookBean.setFfpNo(cursor.getString(18));
	            passbookBean.setCabin(cursor.getString(19));
		        
		        //拆分title
		        String header=cursor.getString(15);
		        List<String> titles = new ArrayList<String>();
		        if(null != header) {
		        	// split drops trailing empty pieces. "a##b" gives [a, b], and a stored "a##"
		        	// gives [a]. An empty stored string gives a one-element list holding "".
		        	String sh[]=header.split("##");	     
		        	for (String s : sh) {
		        		titles.add(s);
		        	}
	        	}
		        passbookBean.setDescription_title(titles);
	            header=cursor.getString(16);
	            //拆分description
	            List<String> descriptions = new ArrayList<String>();
	            if(null != header) {
	            	String sd[]=header.split("##");
	            	for (String s : sd) {
	            		descriptions.add(s);
	            	}
	            }
	            passbookBean.setDescription(descriptions);
	            // Read as a long, matching the numeric stamp that getPassbookStamp aggregates.
	            passbookBean.setStamp(cursor.getLong(17));
	        }
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
        
        return passbookBean;
    }
    
    /**
     * 获取一个用户最新的记录的时间戳
     * @return
     */
    public long getPassbookStamp(String username) {
    	
    	// MAX always yields one row. When the user has no passbooks that row holds NULL, which
    	// getLong reads as 0, so 0 is returned.
    	String sql = "SELECT MAX(stamp) from " + PASSBOOK_TABLE + " WHERE username = ?";
    	Cursor cursor = null;
    	long stamp=0;
    	try {
			cursor = UmeDbHelper.select(sql, new String[] { username });
			if( cursor!=null && cursor.moveToNext() ){
				stamp = cursor.getLong(0);
			}
		} finally {
			if( cursor!=null ) {
				cursor.close();
			}
		}
    	return stamp;
    }
    
    /**
     * Returns every passbook for the user, ordered by starttime descending. No rows give an empty
     * list, never null.
     */
    public List<PassbookBean> getPassbooks4Name(String username){
        String sql = "SELECT name,tknum,coupon,name,flightnum,starttime,depart,departTerminal,arrive" +
        		",arriveTerminal,boardingTime,gate,seatnum,webServiceURL,message,description_title,description" +
        		" ,stamp" +
        		",ffpno,cabin FROM " + PASSBOOK_TABLE + " WHERE username = ? order by starttime desc";
        List<PassbookBean> passbookBeans = new ArrayList<PassbookBean>();
        Cursor cursor = null;
        try {
        	cursor = UmeDbHelper.select(sql, new String[] { username });
        	
	        // Column indices follow the select list, which is identical to the one in
	        // searchPassbookBean.
	        while (cursor.moveToNext()) {
	        	PassbookBean passbookBean = new PassbookBean();
	        	passbookBean.setName(cursor.getString(0));
	        	passbookBean.setTknum(cursor.getString(1));
	        	passbookBean.setCoupon(cursor.getString(2));
	        	passbookBean.setName(cursor.getString(3));
	        	passbookBean.setFlightnum(cursor.getString(4));
	        	passbookBean.setStarttime(cursor.getString(5));
	        	passbookBean.setDepart(cursor.getString(6));
	        	passbookBean.setDepartTerminal(cursor.getString(7));
	        	passbookBean.setArrive(cursor.getString(8));
	        	passbookBean.setArriveTerminal(cursor.getString(9));
	        	passbookBean.setBoardingTime(cursor.getString(10));
	        	passbookBean.setGate(cursor.getString(11));
	        	passbookBean.setSeatnum(cursor.getString(12));
	        	passbookBean.setWebServiceURL(cursor.getString(13));
	        	passbookBean.setMessage(cursor.getString(14));
	        	
	        	passbookBean.setFfpNo(cursor.getString(18));
	        	passbookBean.setCabin(cursor.getString(19));
	        	//拆分title
	        	String header=cursor.getString(15);
	        	List<String> titles = new ArrayList<String>();
	        	if(null != header) {
	        		String sh[]=header.split("##");
	        		for (String s : sh) {
	        			titles.add(s);
		        	}
	        	}
	        	passbookBean.setDescription_title(titles);
	        	header=cursor.getString(16);
	        	//拆分description
	        	List<String> descriptions = new ArrayList<String>();
	        	if(null != header) {
	        		String sd[]=header.split("##");
	        		for (String s : sd) {
	        			descriptions.add(s);
	        		}
	        	}
	        	passbookBean.setDescription(descriptions);
	        	passbookBean.setStamp(cursor.getLong(17));
	        	// username is not in the select list, so it is copied from the argument, which the
	        	// WHERE clause guarantees is equal.
	        	passbookBean.setUsername(username);
	        	passbookBeans.add(passbookBean);
	        }
		} finally {
			if(cursor!=null) {
				cursor.close();
			}
		}
        return passbookBeans;
    }

}
