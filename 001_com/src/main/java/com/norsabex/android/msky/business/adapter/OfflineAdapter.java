/*
 * Stores offline trips and their pictures in two local SQL tables through DatabaseStorage, and
 * reads them back by trip id. The insert methods build SQL text with quoted, escaped strings. The
 * read methods run a query, copy rows into an ArrayList or into an inner TripInfo or Picture
 * object, and close the cursor in a finally block. instance() creates one shared object on its
 * first call and hands the same object out after that. Trips and pictures are linked only by the
 * integer tripId column.
 */
package com.norsabex.android.msky.business.adapter;

import android.database.Cursor;

import com.braranor.android.lib.common.storage.DatabaseStorage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OfflineAdapter implements Serializable {

    /**
     * Created on the first instance() call and reused by every later call.
     */
    private static OfflineAdapter instance;

    public static OfflineAdapter instance() {
        if (instance == null)
            instance = new OfflineAdapter();

        return instance;
    }

    /**
     * Private, so instance() is the only way to get an OfflineAdapter.
     */
    private OfflineAdapter() {

    }

    // Doubles single quotes so a value cannot break out of its SQL string literal.
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public boolean insertTripInfo(int tripId, String offlineRoute, String flightNo, String std) {
        // tripId is an int and goes into the SQL unquoted, while each of the three strings is
        // escaped and wrapped in single quotes.
        String sql = "insert into OfflineTrip(tripId, offlineRoute, flightNo, std) values("+tripId+","+
                "'"+escape(offlineRoute)+"',"+ "'"+escape(flightNo)+"'," + "'"+escape(std)+"')";
        return DatabaseStorage.execute(sql);
    }

    public boolean insertPicture(int tripId, String latitude, String longitude, String localPath) {
        // A null latitude or longitude is stored as an empty string rather than being passed to
        // escape.
        String sql = "insert into OfflineTripPicture(tripId, latitude, longitude, localPath) values("+tripId+","+
                "'"+(latitude == null ? "" : escape(latitude))+"',"+ "'"+(longitude == null ? "" : escape(longitude))+"',"+
                "'"+escape(localPath)+"')";
        return DatabaseStorage.execute(sql);
    }

    public List<Integer> getAllTripId() {
        ArrayList<Integer> tmpValue = new ArrayList<Integer>();
        Cursor cursor = null;
        try {
            cursor = DatabaseStorage.query("select tripId from OfflineTrip");
            // The null check makes a query that returns no cursor yield an empty list instead of
            // throwing.
            while (cursor != null && cursor.moveToNext()) {

                tmpValue.add(cursor.getInt(0));

            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return tmpValue;
    }


    public TripInfo getTripInfo(int tripId) {
        TripInfo value = null;
        Cursor cursor = null;
        try {
            cursor = DatabaseStorage.query("select offlineRoute, flightNo, std from " +
                    "OfflineTrip where tripId = "+tripId);
            // Only the first matching row is read, and null is returned when no row has this
            // tripId.
            if(cursor != null && cursor.moveToNext()) {
                value = new TripInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return value;
    }


    public List<Picture> getPictures(int tripId) {

        List<Picture> tmpValue = new ArrayList<Picture>();
        Cursor cursor = null;
        try {
            cursor = DatabaseStorage.query("select latitude, longitude, localPath, id from "+
                    "OfflineTripPicture where tripId = "+tripId+" order by id");
            while (cursor != null && cursor.moveToNext()) {
                String latitude = cursor.getString(0);
                String longitude = cursor.getString(1);
                String localPath = cursor.getString(2);
                int id = cursor.getInt(3);
                tmpValue.add(new Picture(latitude, longitude, localPath, id));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return tmpValue;
    }


    /**
     * As an inner class, each Picture holds a reference to its OfflineAdapter, so serializing a
     * Picture also serializes the adapter, which is itself Serializable.
     */
    public class Picture implements Serializable {

        String latitude;
        String longitude;
        String path;
        String thumbPath;
        int id = 0;

        public Picture(String latitude, String longitude, String path, int id) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.path = path;
            // The thumbnail path is made by appending a suffix to the full path, for example
            // "/p/a.jpg" becomes "/p/a.jpg_thumb.jpg". No file is checked or created here.
            this.thumbPath = path+"_thumb.jpg";
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getPath() {
            return path;
        }

        public String getThumbPath() {
            return thumbPath;
        }
    }

    /**
     * Holds one OfflineTrip row as public fields and, unlike Picture, is not Serializable.
     */
    public class TripInfo {

        public String offlineRoute;
        public String flightNo;
        public String std;

        public TripInfo(String offlineRoute, String flightNo, String std) {
            this.offlineRoute = offlineRoute;
            this.std = std;
            this.flightNo = flightNo;
        }
    }
}
