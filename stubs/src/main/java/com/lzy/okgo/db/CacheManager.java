// Stand-in for OkGo (com.lzy.okgo, not served on Maven Central): an HTTP request builder that hands the
// requests on to okhttp3 (served) and calls back on the main thread.
// CacheManager: the response cache, by cache key: the raw bytes and headers of the last good response,
// kept in memory and, once OkGo is initialised, in files under the application's cache folder.
package com.lzy.okgo.db;

import com.lzy.okgo.OkGo;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheManager {

    public static class Entry {
        public final String key;
        public final long time;
        public final int code;
        public final List<String> headers;
        public final byte[] body;

        public Entry(String key, long time, int code, List<String> headers, byte[] body) {
            this.key = key;
            this.time = time;
            this.code = code;
            this.headers = headers;
            this.body = body;
        }

        public boolean isExpired(long cacheTime) {
            return cacheTime > 0 && System.currentTimeMillis() - time > cacheTime;
        }
    }

    private static final CacheManager INSTANCE = new CacheManager();
    private final Map<String, Entry> memory = new HashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private File dir() {
        if (OkGo.getInstance().getContext() == null) {
            return null;
        }
        File dir = new File(OkGo.getInstance().getContext().getCacheDir(), "okgo-cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    private File file(String key) {
        File dir = dir();
        return dir == null ? null : new File(dir, Integer.toHexString(key.hashCode()) + "-" + key.length());
    }

    public synchronized Entry get(String key) {
        if (key == null) {
            return null;
        }
        Entry entry = memory.get(key);
        if (entry != null) {
            return entry;
        }
        File file = file(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            String storedKey = in.readUTF();
            if (!storedKey.equals(key)) {
                return null;
            }
            long time = in.readLong();
            int code = in.readInt();
            int headerCount = in.readInt();
            List<String> headers = new ArrayList<>();
            for (int i = 0; i < headerCount; i++) {
                headers.add(in.readUTF());
            }
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            entry = new Entry(key, time, code, headers, body);
            memory.put(key, entry);
            return entry;
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void put(Entry entry) {
        memory.put(entry.key, entry);
        File file = file(entry.key);
        if (file == null) {
            return;
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeUTF(entry.key);
            out.writeLong(entry.time);
            out.writeInt(entry.code);
            out.writeInt(entry.headers.size());
            for (String header : entry.headers) {
                out.writeUTF(header);
            }
            out.writeInt(entry.body.length);
            out.write(entry.body);
        } catch (IOException e) {
            file.delete();
        }
    }

    public synchronized boolean remove(String key) {
        memory.remove(key);
        File file = file(key);
        return file == null || !file.exists() || file.delete();
    }

    /** Empties the cache; true when every cached file was deleted. */
    public synchronized boolean clear() {
        memory.clear();
        File dir = dir();
        boolean ok = true;
        if (dir != null) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    ok &= file.delete();
                }
            }
        }
        return ok;
    }

    static byte[] toBytes(java.io.InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
