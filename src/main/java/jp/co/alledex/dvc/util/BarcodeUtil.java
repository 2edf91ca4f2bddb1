/*
 * Converts a physical size to screen pixels and renders a string as an Android bitmap barcode with
 * ZXing. The symbology is fixed by the static barcodeFormatType, currently Code 128.
 * createBarcodeImage checks the value against that type's maxLength, picks a ZXing writer by
 * format and copies the resulting BitMatrix into black and white pixels.
 * getBarcodeNumWithoutStartStopCode strips the letters a to d from a barcode number.
 */
package jp.co.alledex.dvc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.EAN13Writer;
import com.lv.imanara.core.base.util.LogUtil;

import java.io.ByteArrayOutputStream;

public class BarcodeUtil {

  public static final BarcodeFormatType barcodeFormatType = BarcodeFormatType.Code128;

  /**
   * Uses the display's densityDpi, so the result follows the density bucket and not the physical
   * panel; for example, 480 dpi and 2 cm give round(2 * 480 / 2.54) = 378 px.
   */
  public static int calcCmToPx(Context context, float cm) {
    int dpi = context.getResources().getDisplayMetrics().densityDpi;
    // 1cm = dpi / 2.54 px
    long widthPx = Math.round(cm * (dpi / 2.54));
    LogUtil.d("[会員証画面] dpi: " + dpi);
    LogUtil.d("[会員証画面] widthPx: " + widthPx);
    return (int) widthPx;
  }

  public static Bitmap createBarcodeImage(String value, int widthPx, int heightPx) {
    // Null, empty or over-length values return null before any encoding; with Code128 the limit is
    // 50 characters.
    if (TextUtils.isEmpty(value) || barcodeFormatType.maxLength < value.length()) {
      LogUtil.d("BarcodeUtil#createBarcodeImage パラメーターエラー");
      return null;
    }

    try {
      BitMatrix bitMatrix = null;
      // A format with no case here leaves bitMatrix null, so the method returns null below.
      switch (barcodeFormatType.barcodeFormat) {
        case CODABAR:
          bitMatrix = new CodaBarWriter().encode(
              value, barcodeFormatType.barcodeFormat, widthPx, heightPx);
          break;

        case EAN_13:
          bitMatrix = new EAN13Writer().encode(
              value, barcodeFormatType.barcodeFormat, widthPx, heightPx);
          break;

        case CODE_128:
          bitMatrix = new Code128Writer().encode(
              value, BarcodeFormat.CODE_128, widthPx, heightPx);
          break;

        default:
          break;
      }

      if (bitMatrix == null) {
        return null;
      }

      int w = bitMatrix.getWidth();
      int h = bitMatrix.getHeight();
      // Row-major buffer of w * h ARGB ints: set modules become opaque black and unset modules
      // opaque white.
      int[] pixels = new int[w * h];
      for (int y = 0; y < h; y++) {
        int offset = y * w;
        for (int x = 0; x < w; x++) {
          pixels[offset + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
        }
      }

      final Bitmap bitmapImage = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
      bitmapImage.setPixels(pixels, 0, w, 0, 0, w, h);

      ByteArrayOutputStream bm = new ByteArrayOutputStream();
      bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, bm);
      bm.close();
      return bitmapImage;
    } catch (Exception e) {
      return null;
    }
  }

  public static String getBarcodeNumWithoutStartStopCode(String barcodeNum) {
    if (TextUtils.isEmpty(barcodeNum)) {
      return barcodeNum;
    }
    // Removes these letters anywhere in the string, not only at the ends; for example, "A1234B"
    // becomes "1234".
    return barcodeNum.replaceAll("[abcdABCD]", "");
  }

  public enum BarcodeFormatType {
    NW7(BarcodeFormat.CODABAR, 0x08, 16),
    JAN(BarcodeFormat.EAN_13, 0x20, 13),
    Code128(BarcodeFormat.CODE_128, 0x01, 50);

    public final BarcodeFormat barcodeFormat;
    public final int barcode;
    /**
     * Upper bound on the input length, enforced by createBarcodeImage.
     */
    public final int maxLength;

    BarcodeFormatType(BarcodeFormat format, int barcode, int maxLength) {
      this.barcodeFormat = format;
      this.barcode = barcode;
      this.maxLength = maxLength;
    }
  }
}
