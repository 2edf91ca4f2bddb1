/*
 * Static helpers used across the app for screen unit conversion, fixed-length number formatting,
 * brand-specific drawables, error message text, string joining, vibration, tap throttling and the
 * quiz URL. Brand lookups first strip ASCII spaces from the incoming name and then match it
 * against the constants below. Unknown names fall back to the default images. getBrandPinImage
 * produces the normal map pin, and getSelectedBrandPin turns that pin id into its selected form.
 * Both createMessage overloads take the contact number from the "key_contact_code" preference and
 * format it through concatHyphen, so all error texts share one layout.
 */
package jp.co.alledex.dvc.util;

import android.content.Context;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.dortalor.R;

import java.net.URL;

import jp.co.alledex.dvc.ui.Constants;

public class DoutorUtil {

	/**
	 * getBrandPinImage and getBrandImage compare brand names to these constants once ASCII spaces
	 * are removed. A name that differs in any other way, such as a full-width space or another
	 * spelling, gets the default image.
	 */
	private static final String DOUTOR = "ドトールコーヒーショップ";
	private static final String LECAFE = "ル・カフェドトール";
	private static final String EXCELSIOR = "エクセルシオールカフェ";
	private static final String BARISTA = "エクセルシオールカフェバリスタ";
	private static final String PARKCAFE = "ドトールパークカフェ";
	private static final String KITCHEN = "ドトールキッチン";
	private static final String LEXCEL = "カフェレクセル";
	private static final String HOUSE = "ドトールコーヒーハウス";
	private static final String KAMINO = "神乃珈琲";
	private static final String FUKURO = "本と珈琲梟書茶房";
	private static final String STORE = "ドトール珈琲店";
	private static final String BREAD = "コッペ田島";
	private static final String FARM = "ドトール珈琲農園";
	private static final String STAND = "ドトールスタンド";

	/**
	 * DP値をpxに変換する.
	 * @param dp DP値.
	 * @param context
	 * @return dpから変換されたpx.
	 */
	public static int convertDp2Px(int dp, Context context) {
		// The result is cut to a whole number after multiplying. At density 3.0, 10 dp gives 30
		// px; at 2.75, 10 dp gives 27 px.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int px = (int) (dp * metrics.density);

		return px;
	}

	/**
	 * Unlike convertDp2Px, the result stays a float and is never truncated. At density 3.0, 30 px
	 * gives 10.0 dp; at 2.75, 27 px gives about 9.82 dp rather than 10.
	 */
	public static float convertPx2Dp(int px, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		float dp = px / density;

		return dp;
	}


	/**
	 * 番号を4桁ごとに空白で区切る.
	 *
	 * @param number 16桁の番号.
	 * @return 空白が挿入された番号. 引数が16文字でない場合はnull.
	 */
	public static String concatSpaces(String number) {
		// Only an exact length of 16 is accepted, so null, empty, 15 or 17 characters all return
		// null. The characters themselves are not checked. For example "1234567812345678" becomes
		// "1234 5678 1234 5678".
		if (TextUtils.isEmpty(number) || number.length() != 16) {
			return null;
		}
		String concatNumber = TextUtils.substring(number, 0, 4) + " " +
				TextUtils.substring(number, 4, 8) + " " +
				TextUtils.substring(number, 8, 12) + " " +
				TextUtils.substring(number, 12, 16);

		LogUtil.d("concatNumber: "+concatNumber);

		return concatNumber;
	}

    /**
     * 連絡先番号にハイフンを挿入する.
     *
     * @param number 連絡先番号.
     * @return 4桁ごとにハイフンが挿入された連絡先番号. 引数が12文字でない場合はnull.
     */
	public static String concatHyphen(String number) {
		// Same rule as concatSpaces, with 12 characters and hyphens: "111122223333" becomes
		// "1111-2222-3333", and any other length returns null.
		if (TextUtils.isEmpty(number) || number.length() != 12) {
			return null;
		}
		String concatNumber = TextUtils.substring(number, 0, 4) + "-"
				+ TextUtils.substring(number, 4, 8) + "-"
				+ TextUtils.substring(number, 8, 12);

		LogUtil.d("contactNumber: "+number);

		return concatNumber;
	}

    /**
     * 地図に表示するブランド別のピン画像を取得
     */
	public static Integer getBrandPinImage(final String memberStoreBrand) {
        // A switch on a null String throws NullPointerException, and excludeSpace returns null
        // unchanged, so callers must pass a non-null name. An empty or unknown name falls to the
        // default pin. The id returned here is what getSelectedBrandPin expects as input.
        switch (excludeSpace(memberStoreBrand)) {
            case DOUTOR:  return R.drawable.map_pin_doutor_white_normal;
			case LECAFE:  return R.drawable.map_pin_lecafe_doutor_normal;
			case EXCELSIOR:  return R.drawable.map_pin_excel_normal;
			case BARISTA: return R.drawable.map_pin_excel_barista_normal;
            case LEXCEL:  return R.drawable.map_pin_lexcel_normal;
            case KITCHEN: return R.drawable.kitchen_pin;
            case HOUSE:   return R.drawable.house_pin;
            case FUKURO:  return R.drawable.fukuro_pin;
            case FARM:    return R.drawable.farm_pin;
            case KAMINO:  return R.drawable.kamino_pin;
            case STORE:   return R.drawable.store_pin;
            case BREAD:   return R.drawable.bread_pin;
            case PARKCAFE: return R.drawable.map_pin_parkcafe_normal;
            case STAND: return R.drawable.map_pin_stand_normal;
            default:      return R.drawable.map_pin_doutor_white_normal;
        }
    }

	/**
	 * Maps each normal pin id from getBrandPinImage to its selected variant. Any id not listed
	 * gives the default selected pin, so a brand added to getBrandPinImage must be added here too,
	 * or its selected pin shows the default.
	 */
	public static Integer getSelectedBrandPin(final int drawableId) {
		if (drawableId == R.drawable.map_pin_doutor_white_normal)
			return R.drawable.map_pin_doutor_white_selected;
		else if (drawableId == R.drawable.map_pin_excel_normal)
			return R.drawable.map_pin_excel_selected;
		else if (drawableId == R.drawable.map_pin_excel_barista_normal)
			return R.drawable.map_pin_excel_barista_selected;
		else if (drawableId == R.drawable.map_pin_lexcel_normal)
			return R.drawable.map_pin_lexcel_selected;
		else if (drawableId == R.drawable.map_pin_lecafe_doutor_normal)
			return R.drawable.map_pin_lecafe_doutor_selected;
		else if (drawableId == R.drawable.kitchen_pin)
			return R.drawable.kitchen_pin_selected;
		else if (drawableId == R.drawable.house_pin)
			return R.drawable.house_pin_selected;
		else if (drawableId == R.drawable.fukuro_pin)
			return R.drawable.fukuro_pin_selected;
		else if (drawableId == R.drawable.farm_pin)
			return R.drawable.farm_pin_selected;
		else if (drawableId == R.drawable.store_pin)
			return R.drawable.store_pin_selected;
		else if (drawableId == R.drawable.kamino_pin)
			return R.drawable.kamino_pin_selected;
		else if (drawableId == R.drawable.bread_pin)
			return R.drawable.bread_pin_selected;
		else if (drawableId == R.drawable.map_pin_stand_normal)
			return R.drawable.map_pin_stand_selected;
		else if (drawableId == R.drawable.map_pin_parkcafe_normal)
			return R.drawable.map_pin_parkcafe_selected;
		else
			return R.drawable.map_pin_doutor_white_selected;

	}

    /**
     * 店舗情報画面でのヘッダの画像を取得
     */
    public static Integer getBrandImage(final String memberStoreBrand) {
        // Uses the same matching and null rule as getBrandPinImage, but returns the placeholder
        // header image for the store information screen.
        switch (excludeSpace(memberStoreBrand)) {
            case DOUTOR:   return R.drawable.no_image_doutor_white;
			case LECAFE:   return R.drawable.no_image_lecafe_doutor;
			case EXCELSIOR:   return R.drawable.no_image_excel;
            case BARISTA: return R.drawable.no_image_excel_barista;
            case LEXCEL:   return R.drawable.no_image_lexcel;
            case KITCHEN:  return R.drawable.no_image_kitchen;
            case HOUSE:    return R.drawable.no_image_house;
            case FUKURO:   return R.drawable.no_image_fukuro;
            case FARM:     return R.drawable.no_image_farm;
            case KAMINO:   return R.drawable.no_image_kamino;
            case STORE:    return R.drawable.no_image_store;
            case BREAD:    return R.drawable.no_image_bread;
            case PARKCAFE: return R.drawable.no_image_parkcafe_doutor;
            case STAND:    return R.drawable.no_image_stand;
            default:       return R.drawable.no_image_doutor_white;
        }
    }

    private static String excludeSpace(final String memberStoreBrand) {
        // Null and empty are returned as they are. Only U+0020 is removed; tabs and full-width
        // spaces stay in the name.
        if (TextUtils.isEmpty(memberStoreBrand)) return memberStoreBrand;
        return memberStoreBrand.replace(" ", "");
    }

    /**
     * Builds "<message>(<errorCode>-<contact>)", or "<message>(<contact>)" when errorCode is
     * empty. The message comes from a string resource. For example, the text "Error", code
     * "130601" and a stored contact "111122223333" give "Error(130601-1111-2222-3333)". The stored
     * contact must have exactly 12 characters for concatHyphen to format it.
     */
    static String createMessage(final Context context, final int stringId, final String errorCode) {
        String contactNumber = DoutorUtil.concatHyphen(SharedPreferencesUtil.getString("key_contact_code"));

        StringBuilder builder = new StringBuilder(context.getString(stringId));
        builder.append("(");
        if (!TextUtils.isEmpty(errorCode)) {
            builder.append(errorCode);
            builder.append("-");
        }

        return builder
                .append(contactNumber)
                .append(")")
                .toString();
    }

    public static String createMessage(String message, String errorCode) {
        // Unlike the resource overload, an empty or null message returns "" with no error code or
        // contact number. Otherwise the output has the same layout.
        if (TextUtils.isEmpty(message)) {
            return "";
        }

        String contactNumber = DoutorUtil.concatHyphen(
                SharedPreferencesUtil.getString("key_contact_code"));

        StringBuilder builder = new StringBuilder(message);
        builder.append("(");
        if (!TextUtils.isEmpty(errorCode)) {
            builder.append(errorCode);
            builder.append("-");
        }

        return builder
                .append(contactNumber)
                .append(")")
                .toString();
    }

    /**
     * Null and empty elements are skipped, so a delimiter is never doubled or left at either end:
     * join(", ", "a", "", null, "b") gives "a, b". If every element is skipped, or none is passed,
     * the result is "".
     */
    public static String join(CharSequence delimiter, String... array) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String s : array) {
            if (TextUtils.isEmpty(s)) continue;
            if (first) {
                first = false;
            } else {
                sb.append(delimiter);
            }
            sb.append(s);
        }
        return sb.toString();
    }

    public static void vibrateOnce(final Context context) {
        // getSystemService can return null when the service is unavailable, and the method then
        // does nothing.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        if (vibrator == null) return;

        // VibrationEffect exists from API level 26, so this call needs a device at that level or
        // newer. It vibrates for Constants.VIBRATION_MILLIS at the device's default strength.
        vibrator.vibrate(
                VibrationEffect.createOneShot(Constants.VIBRATION_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE));
    }



    public String getStr(final String code) {
		return LiteralManager.getInstance().getStr(code);
	}

	/**
	 * 連打防止のため一時的に無効化し、1000ms後に再度有効化する.
	 */
	public static void supportsRepeatedHits(final View view) {
		view.setEnabled(false);
		// The no-argument Handler attaches to the calling thread's Looper, so this must run on a
		// thread that has one, normally the UI thread. Calling it again while the view is disabled
		// posts a second re-enable.
		new Handler().postDelayed(() -> view.setEnabled(true), 1000);
	}

	public static URL getQuizUrl() {
		// Returns null when the "quiz_condition" module setting is absent. Otherwise it parses the
		// "quiz_url_production" value.
		ModuleSettingData data = ModuleSettingManager.getInstance().getModuleSetting("quiz_condition");

		if (data == null) return null;

		String targetUrl = data.getString("quiz_url_production");

		// Any exception while parsing, including one for a missing or malformed value, becomes
		// null, so callers only need a null check.
		try {
			return new URL(targetUrl);
		} catch (Exception e) {
			return null;
		}
	}

}
