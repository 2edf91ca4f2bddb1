/*
 * Encrypts and decrypts a PIN with AES-CBC, building the key from the caller's keySet string and
 * the IV from the card number, with the ciphertext carried as Base64. It also provides a hex
 * digest helper. Decryption only recovers the PIN when given the same keySet and cardNumber used
 * to encrypt it.
 */
package jp.co.alledex.dvc.util;

import android.text.TextUtils;
import android.util.Base64;

import com.lv.imanara.core.base.util.LogUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DoutorSecureUtil {

    /**
     * Algorithm name callers can pass to encryptHashing.
     */
    public static final String SHA_256 = "SHA-256";

    private static final int KEY_SIZE = 32;  // key size

    private static final String KEY_ALGORITHM
            = "AES/CBC/PKCS7Padding";

    /**
     * Charset used only to turn decrypted bytes back into a String.
     */
    private static final String KEY_ENCODE = "UTF-8";

    private static final String KEY_TRANSFORMATION
            = "AES/CBC/PKCS7Padding";

    /**
     * PINコードの暗号化処理を行い、暗号化されたPINコードを返す
     *
     * @param pinCode 暗号化する前のPINコード
     * @param cardNumber CardNumber
     * @param keySet 暗号化 KEY SET
     * @return 暗号化したPINコード
     */
    public static String encryptPinCode(final String pinCode, final String cardNumber, String keySet) {

        // Empty or null PIN or card number returns "" without touching the cipher.
        if (TextUtils.isEmpty(pinCode) || TextUtils.isEmpty(cardNumber)) {
            return "";
        }

        try{
            // 暗号化キー
            final byte[] keyBytes = keySet.getBytes();
            // keySet's bytes are used directly as the key. AES accepts 16, 24 or 32 bytes; any
            // other length fails in init and ends in the catch below.
            final SecretKeySpec key = new SecretKeySpec(keyBytes, KEY_ALGORITHM);

            // 初期化ベクトル
            final byte[] ivBytes = cardNumber.getBytes();
            // AES-CBC needs a 16-byte IV. A 16-digit card number gives exactly 16 bytes, and other
            // lengths throw InvalidAlgorithmParameterException.
            final IvParameterSpec iv = new IvParameterSpec(ivBytes);

            // 暗号化対象の文字列
            final byte[] protectionTarget = pinCode.getBytes();

            final Cipher cipher = Cipher.getInstance(KEY_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // PKCS7 pads to a multiple of 16 bytes. A 4-digit PIN becomes 16 bytes of ciphertext,
            // then 24 Base64 characters.
            final byte[] encryptedData = cipher.doFinal(protectionTarget);
            String resultStringData = Base64.encodeToString(encryptedData, Base64.NO_WRAP);

            return resultStringData;
        } catch (NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException |
                 NoSuchPaddingException | IllegalBlockSizeException |
                 BadPaddingException e) {
            // A failure returns "", the same value as empty input, so callers cannot tell the two
            // apart.
            LogUtil.e("#encryptPinCode:" + e.toString());
        }

        return "";
    }

    /**
     * PINコードの復号化処理を行い、暗号化される前のPINコードを取得する
     *
     * @param encryptedPinCode 暗号化されたPINコード
     * @param cardNumber CardNumber
     * @param keySet 暗号化 KEY SET
     * @return 復号したPINコード。失敗した場合はnull
     */
    public static String decryptPinCode(String encryptedPinCode, final String cardNumber, String keySet) {
        // Any exception, including null arguments or invalid Base64, yields null, unlike
        // encryptPinCode, which returns "".
        try {
            // 暗号化キー
            final byte[] keyBytes = keySet.getBytes();
            final SecretKeySpec key = new SecretKeySpec(keyBytes, KEY_ALGORITHM);

            // 初期化ベクトル
            final byte[] ivBytes = cardNumber.getBytes();
            final IvParameterSpec iv = new IvParameterSpec(ivBytes);

            final Cipher cipher = Cipher.getInstance(KEY_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // Base64から元に戻す
            encryptedPinCode = encryptedPinCode.replace(" ", "+");
            byte[] decodedByteData = Base64.decode(encryptedPinCode, Base64.NO_WRAP);

            final byte[] resultData = cipher.doFinal(decodedByteData);
            // 戻るのは文字列
            return new String(resultData, KEY_ENCODE);

        } catch (Exception e) {
            LogUtil.e("#decryptPinCode:" + e.toString());
        }
        return null;
    }

    /**
     * パラメータをハッシュ化する
     * @param algorithm ハッシュアルゴリズム名
     * @param parameter ハッシュ化する文字列
     * @return 16進数文字列のハッシュ値。アルゴリズムが無い場合はnull
     */
    public static String encryptHashing(String algorithm, String parameter) {

        // 入力が空の場合はそのまま返す
        if (TextUtils.isEmpty(parameter)) {
            // Null or "" is returned unchanged without hashing.
            return parameter;
        }


        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // An unknown algorithm name gives null.
            return null;
        }
        messageDigest.update(parameter.getBytes());
        final StringBuilder builder = new StringBuilder();

        for (byte b : messageDigest.digest()) {
            // Each byte becomes two lowercase hex digits, for example -1 becomes "ff", so
            // SHA-256's 32 bytes give 64 characters.
            builder.append(String.format("%02x", b));
        }

        return builder.toString();
    }

}
