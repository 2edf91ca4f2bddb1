/*
 * Loads either the coupon image or the barcode image of a CommonCoupon in the background and shows
 * it in an ImageView. Bytes already on the coupon are used first, then
 * CommonCouponImageCacheManager keyed by URL, and only then a network download, which also fills
 * the cache. Fetched bytes are written back onto the coupon so later tasks for the same object
 * skip the lookup. A static lock lets only one task across all instances run its fetch and decode
 * at a time. On the UI thread the result is shown only if the view's tag still matches the tag
 * captured at construction.
 */
package com.lv.imanara.module.coupon.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lv.imanara.core.base.manager.CommonCouponImageCacheManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 画像のダウンロードタスククラスです.
 */
public class CommonCouponImageDownloadTask extends AsyncTask<CommonCoupon, Void, Bitmap> { //<入力データ型,進行度型,結果データ型>

    public static final int TYPE_DOWNLOAD_IMAGE_BARCODE = 1;

    /**
     * 40 * 1000 = 40,000 milliseconds, applied as the connect timeout.
     */
    private static final int CONNECT_DATA_GET_TIMEOUT_VALUE = 40 * 1000;

    /**
     * Static, so it is shared by all instances.
     */
    private static final Object lock = new Object();

    private static final int TYPE_DOWNLOAD_IMAGE_COMMON_COUPON = 0;

    private final int downloadType;
    private final ImageView mImageView;
    private final ProgressBar mProgressBar;
    private final Drawable noImg;
    /**
     * Captured at construction. When the view or its tag is null it stays null, and onPostExecute
     * then never shows the downloaded bitmap.
     */
    private String matchTag;

    public CommonCouponImageDownloadTask(final int downloadType, final ImageView imageView, final ProgressBar progressBar, final Drawable noImg) {
        this.downloadType = downloadType;
        this.mImageView = imageView;
        this.mProgressBar = progressBar;
        this.noImg = noImg;

        if (imageView != null && imageView.getTag() != null) {
            this.matchTag = imageView.getTag().toString();
        }
    }

    @Override
    protected Bitmap doInBackground(final CommonCoupon... params) {

        // ロックして排他処理を行う。
        synchronized (lock) {
            try {
                // Only the first coupon is processed. Any exception, including
                // IllegalArgumentException for an unknown download type, becomes a null result,
                // which leaves the placeholder in place.
                return connectAndSave(params[0]);
            } catch (Exception e) {
                return null;
            }
        }
    }

    @Override
    protected void onPostExecute(final Bitmap image) {
        if (mImageView != null) {
            // The placeholder is set first, so a null result, an undecodable image or a changed
            // tag all end with noImg showing. For example, a view tagged "A" at construction and
            // re-tagged "B" for another row keeps noImg.
            mImageView.setImageDrawable(noImg);

            if (matchTag != null && matchTag.equals(mImageView.getTag()) && image != null) {

                mImageView.setImageBitmap(image);
            }
        }

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("resource")
    private byte[] connect(final String targetImageUrl) throws IOException {
        final URL url = new URL(targetImageUrl);
        // URLからHttp通信
        final URLConnection urlConnection = url.openConnection();
        // タイムアウト(ミリ秒)
        urlConnection.setConnectTimeout(CONNECT_DATA_GET_TIMEOUT_VALUE);
        urlConnection.connect();

        final InputStream inputStream = urlConnection.getInputStream();
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte data[] = new byte[1024];
        int size = -1;
        // Reads in 1024-byte chunks until read returns -1. A 2,500-byte image arrives as 1024,
        // 1024 and 452 bytes.
        while ((size = inputStream.read(data)) >= 0) {
            byteArrayOutputStream.write(data, 0, size);
        }

        LogUtil.e("CC:byte_size:" + byteArrayOutputStream.toByteArray().length);

        // Caches the full body under the URL string, the same key that connectAndSave looks up
        // with getImage.
        CommonCouponImageCacheManager.setImage(targetImageUrl, byteArrayOutputStream.toByteArray());

        return byteArrayOutputStream.toByteArray();
    }

    private Bitmap connectAndSave(final CommonCoupon commonCoupon) {
        LogUtil.e("outof:start_do");

        if (commonCoupon == null) {
            return null;
        }

        String url;
        byte[] binary;
        // The download type picks which URL and byte-array fields are read here, and which field
        // setEntityBinary writes later.
        if (downloadType == TYPE_DOWNLOAD_IMAGE_COMMON_COUPON) {
            url = commonCoupon.commonCouponImageUrl;
            binary = commonCoupon.commonCouponImageByteArray;
        } else if (downloadType == TYPE_DOWNLOAD_IMAGE_BARCODE) {
            url = commonCoupon.barcodeImageUrl;
            binary = commonCoupon.barcodeImageByteArray;
        } else {
            throw new IllegalArgumentException();
        }
        // A null URL ends the task even when bytes are already on the entity, because this check
        // comes before the byte-array shortcut.
        if (url == null) {
            return null;
        }

        // Bytes already on the entity skip both the cache and the network.
        if (binary != null) {
            return createBitmap(binary);
        }

        try {
            final byte[] cacheImage = CommonCouponImageCacheManager.getImage(url);
            if (cacheImage != null) {

                // キャッシュがある
                setEntityBinary(commonCoupon, cacheImage);
                return createBitmap(cacheImage);
            }

            // キャッシュがないので、URLに接続し、キャッシュにも保存
            final byte[] image = connect(url);

            if (image == null) return null;

            setEntityBinary(commonCoupon, image);

            return createBitmap(image);
        } catch (final IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Types other than the two constants write nothing, but connectAndSave has already thrown for
     * them before reaching this point.
     */
    private void setEntityBinary(final CommonCoupon article, final byte[] image) {
        if (downloadType == TYPE_DOWNLOAD_IMAGE_COMMON_COUPON) {
            article.commonCouponImageByteArray = image;
        } else if (downloadType == TYPE_DOWNLOAD_IMAGE_BARCODE) {
            article.barcodeImageByteArray = image;
        }
    }

    private Bitmap createBitmap(final byte[] imageByte) {
        // A cancelled task skips decoding and returns null.
        if (isCancelled()) return null;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory returns null for bytes it cannot decode, and onPostExecute treats that
        // like a failed download.
        return BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, options);
    }

}
