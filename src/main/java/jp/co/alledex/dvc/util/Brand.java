/*
 * Chooses one of three card brands for a card number, and each brand carries the drawable and
 * color resource IDs used to theme the card screen. getBrand reads the two characters at indexes 5
 * and 6 as a brand code. A black rank from Rank overrides that code, and empty numbers, numbers
 * that are too short or codes that match no brand fall back to DOUTOR. isNotApplicableCard looks
 * only at the single character at index 5, and isBlackCard is built on getBrand.
 */
package jp.co.alledex.dvc.util;

import android.text.TextUtils;

import com.dortalor.R;

/**
 * ドトールのブランドを表す。
 * エクセルシオール(15)
 * ドトール・ブラック(ランクがブラック)
 * ドトール(上記以外のカード全部)
 */
public enum Brand {
    /**
     * 一般カード(ドトール)
     */
    DOUTOR("10",
            R.drawable.doutor_value_card,
            R.drawable.doutor_bland_logo,
            R.color.main_background_color,
            R.color.card_background_color,
            R.color.main_text_color,
            R.color.sub_text_color,
            R.color.black,
            R.color.card_expiration_date_text_color,
            R.color.line_color,
            R.color.point_balance_label),
    /**
     * 特定カード(エクセルシオール)
     */
    EXCELSIOR("15",
            R.drawable.excelsior_value_card,
            R.drawable.logo_excelsior_white,
            R.color.main_background_color,
            R.color.card_background_color,
            R.color.main_text_color,
            R.color.sub_text_color,
            R.color.black,
            R.color.card_expiration_date_text_color,
            R.color.line_color,
            R.color.point_balance_label),
    /**
     * 黒カード(ランクがブラック)
     */
    BLACK("00",
            R.drawable.doutor_black_card,
            R.drawable.doutor_bland_logo,
            R.color.main_background_color_light,
            R.color.card_background_color_light,
            R.color.main_text_color_light,
            R.color.sub_text_color_light,
            R.color.white,
            R.color.card_expiration_date_text_color_light,
            R.color.line_color_light,
            R.color.point_balance_label_light);

    /**
     * Two-character code compared with characters 5 to 6 of the card number; BLACK's "00" also
     * matches by code alone, even when the rank is not black.
     */
    public String code;
    public int cardImageRes;
    public int cardLogo;
    public int mainBackgroundColorRes;
    public int subBackgroundColorRes;
    public int mainTextColorRes;
    public int subTextColorRes;
    /**
     * Color resource for the balance text, black on the dark-on-light brands and white on BLACK,
     * whose palette uses the light variants.
     */
    public int balanceTextColorRes;
    public int cardExpirationTextColorRes;
    public int lineColorRes;
    public int pointTextColorRes;

    Brand(String code,
          int cardImageRes,
          int cardLogo,
          int mainBackgroundColorRes,
          int subBackgroundColorRes,
          int mainTextColorRes,
          int subTextColorRes,
          int balanceTextColorRes,
          int cardExpirationTextColorRes,
          int lineColorRes,
          int pointTextColorRes) {
        this.code = code;
        this.cardImageRes = cardImageRes;
        this.cardLogo = cardLogo;
        this.mainBackgroundColorRes = mainBackgroundColorRes;
        this.subBackgroundColorRes = subBackgroundColorRes;
        this.mainTextColorRes = mainTextColorRes;
        this.subTextColorRes = subTextColorRes;
        this.balanceTextColorRes = balanceTextColorRes;
        this.cardExpirationTextColorRes = cardExpirationTextColorRes;
        this.lineColorRes = lineColorRes;
        this.pointTextColorRes = pointTextColorRes;
    }

    /**
     * カード番号からブランドイメージを取り出す
     *
     * @param cardNumber カード番号
     * @return ブランド
     */
    public static Brand getBrand(String cardNumber) {
        // An empty or null number returns DOUTOR before Rank is consulted, so isBlackCard is false
        // for it even on a black rank.
        if (TextUtils.isEmpty(cardNumber)) return DOUTOR;
        String brandCode;
        try {
            // Needs at least 7 characters; for example, "12345150000" gives "15", which resolves
            // to EXCELSIOR.
            brandCode = TextUtils.substring(cardNumber, 5, 7);
        } catch (StringIndexOutOfBoundsException e) {
            // カード番号の桁数が足りない場合のブランドイメージはデフォルトDOUTORで返す
            return DOUTOR;
        }
        // The rank check comes after the length check, so a number that is too short still returns
        // DOUTOR on a black rank; otherwise a black rank wins over any brand code.
        if (Rank.getRank() == Rank.BLACK) {
            return BLACK;
        }
        // Checked in declaration order DOUTOR, EXCELSIOR, BLACK; an unmatched code falls through
        // to DOUTOR.
        for (Brand b : Brand.values()) {
            if (TextUtils.equals(brandCode, b.code)) {
                return b;
            }
        }
        return DOUTOR;
    }

    /**
     * 対象外カードか判断する
     *
     * @param cardNumber カード番号
     * @return {@code true}: 対象外カード
     */
    public static boolean isNotApplicableCard(String cardNumber) {
        // There is no catch or empty check here, so the number must have at least 6 characters; a
        // sixth character of 6 to 9, as in "123457...", marks the card as not applicable.
        String brandCode = TextUtils.substring(cardNumber, 5, 6);
        return TextUtils.equals(brandCode, "6")
                || TextUtils.equals(brandCode, "7")
                || TextUtils.equals(brandCode, "8")
                || TextUtils.equals(brandCode, "9");
    }

    /**
     * ドトールブラックカードか判断する
     *
     * @param cardNumber カード番号
     * @return {@code true}: ドトールブラックカード
     * {@code false}: ドトールブラックカード以外
     */
    public static boolean isBlackCard(String cardNumber) {
        // True for a black rank when the number has at least 7 characters, or when the brand code
        // is "00".
        return getBrand(cardNumber) == BLACK;
    }
}
