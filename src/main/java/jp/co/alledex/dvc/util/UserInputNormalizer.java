package jp.co.alledex.dvc.util;

import android.text.TextUtils;

import java.text.Normalizer;

import rx.Observable;

/**
 * 入力値の正規化のためのユーティリティクラス.
 */
public class UserInputNormalizer {

    /**
     * 半角カタカナ、全角英数など特殊な文字を標準の文字に置き換える.
     * @param input 正規化する入力値
     * @return 正規化された値を返す。引数がnullもしくは空文字の場合はそのまま返す。
     */
    public static String normalize(final String input) {
        // NFKC maps full-width letters and digits to ASCII and half-width katakana to full-width.
        // Example: "１２３ＡＢＣ" gives "123ABC".
        if (TextUtils.isEmpty(input)) return input;

        return Normalizer.normalize(input, Normalizer.Form.NFKC);
    }

    /**
     * 数字以外の文字を削除する.
     * @param input 正規化する入力値
     * @return 正規化された値を返す。引数がnullあるいは空文字の場合はそのまま返す。
     */
    public static String normalizeNumber(final String input) {
        if (TextUtils.isEmpty(input)) return input;

        final String normalized = normalize(input);
        if (TextUtils.isEmpty(normalized)) return normalized;

        // When the input contains no digits, reduce emits its empty seed, so an empty string
        // is returned.
        return Observable.from(toCharacterArray(normalized))
            .filter(ch -> Character.isDigit(ch))
            .map(c -> c.toString())
            .reduce("", (s1, s2) -> s1 + s2)
            .toBlocking()
            .single();
    }

    private static Character[] toCharacterArray(String s) {
        if (s == null) {
            return null;
        }
        int len = s.length();
        Character[] array = new Character[len];
        for (int i = 0; i < len; i++) {
            array[i] = new Character(s.charAt(i));
        }
        return array;
    }

    /**
     * 全角空白を含む空白を削除した文字列を返す.
     * @param input 正規化する入力値
     * @return 正規化された値を返す。引数がnullもしくは空文字の場合はそのまま返す。
     */
    public static String normalizeWithoutSpace(final String input) {
        if (TextUtils.isEmpty(input)) return input;

        // \p{javaWhitespace} は Character.isWhitespace() が true になる文字に一致する
        final String replaced = input.replaceAll("\\p{javaWhitespace}", "");

        // Whitespace is removed before NFKC runs. Spaces that NFKC itself produces, such as the
        // one from U+00A0, are therefore kept.
        return normalize(replaced);
    }
}
