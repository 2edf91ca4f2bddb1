/*
 * Handles the app's own package-replaced broadcast. It restarts the periodic alert fetch and
 * clears Glide's image caches. The memory cache is cleared on the calling thread, and the disk
 * cache on a new thread, because Glide refuses to clear disk cache on the main thread.
 */
package com.lv.imanara.module.eventlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.lv.imanara.core.base.util.LogUtil;

import java.util.Objects;

public class PackageReplacedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtil.d("PackageReplacedReceiver onReceive");
        String action = intent.getAction();
        // Other actions delivered to this receiver are ignored.
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            // The application context is used because the receiver's context lasts only as long as
            // this call.
            AlertConditionUtil.startPeriodicFetchForAlert(context.getApplicationContext());
            // 画像キャッシュを削除(ディスクキャッシュは別スレッドで削除)
            Glide glide = com.bumptech.glide.Glide.get(context);
            // Glide's memory cache must be cleared on the main thread, which is where onReceive
            // runs.
            glide.clearMemory();
            Objects.requireNonNull(glide);
            // The disk cache is cleared on a new thread; the receiver returns without waiting for
            // it.
            Runnable mRunnable = glide::clearDiskCache;
            Thread thread = new Thread(mRunnable);
            thread.start();
        }
    }
}
