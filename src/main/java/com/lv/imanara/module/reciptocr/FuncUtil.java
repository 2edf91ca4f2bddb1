/*
 * Helpers for the receipt OCR code: reading the full display size, turning packed RGB pixels into
 * 8-bit luma values, writing, reading and deleting files in the app's private internal storage,
 * and classifying a width and height as 4:3, 16:9 or other. The class has no fields, so the
 * methods share no state. ImageConvertRGB888toY calls ColorConvertRGB888toY once per pixel. The
 * file methods all use the Context files directory, so deleteAllLocalFiles also removes what
 * createFile wrote. Null arguments give a neutral result, such as a zero point, null, false or no
 * action, rather than an exception.
 */
package com.lv.imanara.module.reciptocr;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;

import com.lv.imanara.core.base.util.LogUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 各種ユーティリティー
 *
 */

public class FuncUtil {
    /**
     * APIから取得できる画面サイズ(ナビゲーションバー含む)
     *
     * @param    display 画面のdisplay
     * @return    画面サイズ
     */
    public Point getRealDisplaySize(final Display display) {
        Point realSize = new Point(0, 0);
        if (display == null) {
            return realSize;        // 初期値(0, 0)
        }
        // getRealSize fills the point in place with the whole display, including system bars such
        // as the navigation bar.
        display.getRealSize(realSize);
        return realSize;
    }

    /**
     * 色付きのRGBイメージデータをグレースケール用のY成分のビットマップデータに変換する
     *
     * @param    rgb RGB888のイメージデータ
     * @return    YUV形式のY成分
     */
    public byte[] ImageConvertRGB888toY(final int[] rgb) {
        if (rgb == null) {
            return null;
        }
        int imgSize = rgb.length;
        byte[] img = new byte[imgSize];
        // The output has one byte per input pixel. The byte cast keeps the low 8 bits, so lumas
        // above 127 read as negative in Java but keep their unsigned bit pattern.
        for (int i = 0; i < imgSize; i++) {
            img[i] = (byte) ColorConvertRGB888toY(rgb[i]);
        }

        return img;
    }

    /**
     * ファイルを作成する
     *
     * @param    context コンテキスト
     * @param fileName ファイル名
     * @param fileData ファイルデータ
     * @return    true ファイル作成OK
     * false ファイル作成失敗
     */
    public boolean createFile(final Context context, final String fileName, final byte[] fileData) {
        boolean result = false;
        if ((context == null) || (fileName == null) || (fileData == null)) {
            return result;
        }
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(fileData);
            result = true;
        } catch (final Exception e) {
            result = false;
        } finally {
            // Closing is tried even after a failed write. A close error is only logged and does
            // not change the returned result.
            if (fos != null) {
                try {
                    fos.close();
                } catch (final Exception e) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        LogUtil.e("FuncUtil: " + e.getMessage());
                    }
                }
            }
        }
        return result;
    }

    /**
     * ローカルのファイルを読み込む
     *
     * @param    context コンテキスト
     * @param    fileName ファイル名
     * @return    ファイルデータ
     */
    public byte[] readFile(final Context context, final String fileName) {
        byte[] imgBuffer = null;
        FileInputStream fis = null;
        if ((context == null) || (fileName == null)) {
            return imgBuffer;
        }
        try {
            fis = context.openFileInput(fileName);
            // available() is used as the file length, and one read() fills the buffer. An empty
            // file therefore returns null, as do null arguments and an open failure.
            int fSize = fis.available();
            if (fSize > 0) {
                final byte[] buf = new byte[fSize];
                fis.read(buf);
                imgBuffer = buf;
            }

        } catch (final Exception e) {
            // 読み込み失敗時はそれまでの結果を返す
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (final Exception e) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        LogUtil.e("FuncUtil: " + e.getMessage());
                    }
                }
            }
        }
        return imgBuffer;
    }

    /**
     * ローカルのファイルをすべて削除する
     *
     * @param mContext コンテキスト
     */
    public void deleteAllLocalFiles(final Context mContext) {
        if (mContext == null) {
            return;
        }

        String[] fileList = mContext.fileList();
        if (fileList == null) {
            return;
        }

        for (String fileName : fileList) {
            mContext.deleteFile(fileName);
        }
    }

    /**
     * Integer form of the BT.601 luma weights 0.299, 0.587 and 0.114: 306 + 601 + 117 = 1024, so
     * >> 10 divides by 1024. Bits above 24, such as alpha, are masked off. Example: red 0xFF0000
     * gives 255*306 = 78030, and 78030 >> 10 = 76; white gives 255.
     */
    public int ColorConvertRGB888toY(int rgb) {
        int y = ((rgb & 0xFF0000) >> 16) * 306;
        y += ((rgb & 0x00FF00) >> 8) * 601;
        y += (rgb & 0x0000FF) * 117;
        y = y >> 10;
        y = y & 0x000000FF;

        return y;
    }

    public int getAspectRatioKind(final int width, final int height) {

        // Cross-multiplying avoids division. 640x480 gives 1920 == 1920 and returns 1, and
        // 1920x1080 gives 17280 == 17280 and returns 2. Portrait 480x640 returns 0, and 0x0
        // returns 1.
        if (width * 3 == height * 4) {
            //4:3
            return 1;
        }

        if (width * 9 == height * 16) {
            //16:9
            return 2;
        }

        //その他
        return 0;
    }
}
