/*
 * Keeps the pending request queue as a single Java-serialized file named RequestData under
 * UmeStorageManager's internal file directory. saveQueue merges new entries with what is stored
 * and rewrites the file. loadQueue reads the file back and substitutes an empty LinkedList when it
 * is missing, unreadable or holds null. clearStorage writes null, so the next load is empty.
 * Writes go to a .tmp file that is then renamed over the target.
 */
package com.norsabex.android.msky.app.social.flightcomment.asyncRequest.data;

import android.content.Context;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.UmeStorageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;
import java.util.Queue;

public class RequestDataStore
{
    /**
     * loadQueue never returns null, so stored entries always come first: stored [A, B] plus queue
     * [C] writes [A, B, C].
     */
    public static void saveQueue(Context context, Queue<RequestData> queue)
    {
        Queue<RequestData> storedQueue = loadQueue(context);
        if (storedQueue != null)
        {
            storedQueue.addAll(queue);
            queue = storedQueue;
        }
        writeToFile(context, queue);
    }

    /**
     * Writing null instead of deleting the file makes the next read yield null, which loadQueue
     * turns into an empty list.
     */
    public static void clearStorage(Context context)
    {
        writeToFile(context, null);
    }

    public static Queue<RequestData> loadQueue(Context context)
    {
        Queue<RequestData> object = (Queue<RequestData>) readFromFile(context);
        if (object == null)
        {
            object = new LinkedList<>();
        }
        return object;
    }

    private static void writeToFile(Context context, Object object)
    {
        String filePath = UmeStorageManager.getInstance().getDefaultDir(
                UmeStorageManager.Dir.InternalFile)
                + "RequestData";
        SystemLog.debug("RequestDataSaver", " RequestData will save to "
                + filePath);
        File tmpFile = new File(filePath + ".tmp");
        try
        {
            FileOutputStream fos = new FileOutputStream(tmpFile);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.close();
            fos.close();
            // A failed rename is turned into an IOException so that the catch removes the
            // temporary file.
            if (!tmpFile.renameTo(new File(filePath)))
            {
                throw new IOException("rename failed");
            }
            SystemLog.debug("RequestDataSaver", "save success ");
        }
        catch (Exception e)
        {
            // Failures are only logged and the caller is not told; the data is written to a
            // separate file first, so the stored file keeps its previous content.
            tmpFile.delete();
            e.printStackTrace();
            SystemLog.debug("RequestDataSaver", "save fail ");
        }
    }

    /**
     * Any exception, such as a missing file on first use, is logged and yields null.
     */
    private static Object readFromFile(Context context)
    {
        Object object = null;
        String filePath = UmeStorageManager.getInstance().getDefaultDir(
                UmeStorageManager.Dir.InternalFile)
                + "RequestData";
        try
        {
            FileInputStream fis = new FileInputStream(filePath);
            ObjectInputStream ois = new ObjectInputStream(fis);
            SystemLog.debug("RequestDataSaver", "read success");
            object = ois.readObject();
            ois.close();
        }
        catch (Exception e)
        {
            SystemLog.debug("RequestDataSaver", "read Exception");
            e.printStackTrace();
        }
        return object;
    }
}
