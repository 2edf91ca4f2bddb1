/*
 * Keeps image bytes in a process-wide map keyed by URL, each held by a SoftReference that the
 * garbage collector may clear under memory pressure.
 */
package com.lv.imanara.core.base.manager;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class CommonCouponImageCacheManager {

    private static final HashMap<String, SoftReference<byte[]>> cache = new HashMap<>();

    public static byte[] getImage(String url){
        if(cache.containsKey(url)){
            // Null here means the bytes were reclaimed; callers treat it like a miss.
            return cache.get(url).get();
        }
        return null;
    }

    public static void setImage(String url, byte[] image){
        SoftReference<byte[]> buffer = new SoftReference<>(image);
        cache.put(url, buffer);
    }

    public static void clear(){
        cache.clear();
    }
}
