/*
 * Saves and reads strings in shared preferences encrypted with AES in CBC mode. The key and IV are
 * both derived from the current user's CID. setString encrypts, Base64-encodes and writes through
 * SharedPreferencesUtil; getString reads, Base64-decodes and decrypts. Every entry point first
 * requires a CID of at least 32 characters, which isAvailable checks on its own. Failures are
 * logged and reported as false or null rather than thrown. Because the key depends on the CID,
 * stored values decrypt only while the same CID is returned.
 */
package com.lv.imanara.core.base.util;

import android.util.Base64;

import com.lv.imanara.core.model.actor.User;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * セキュアなKey-Value-Storeへのデータ保存
 *  - 値はデバイス内に暗号化して保存
 *
 */
public class SecureKVSUtil {
    private static final String CIPHER_ALGORITHM = "AES";
    /**
     * AES works on 16-byte blocks. PKCS7 padding lets values of any length be encrypted.
     */
    private static final String CIPHER_TRANSFORMATION = CIPHER_ALGORITHM + "/CBC/PKCS7Padding";
    /**
     * The digest is 16 bytes, which gives an AES-128 key.
     */
    private static final String KEY_HASH_ALGORITHM = "MD5";

    /**
     * Static methods only, so the class cannot be instantiated.
     */
    private SecureKVSUtil() {
    }

    /**
     * SecureKVSのサービス利用可能性を取得
     *
     * @return 利用可能なら真
     */
    public static boolean isAvailable() {
        try {
            // Any exception while reading the CID is caught below, and the method reports
            // unavailable.
            String cid = User.getInstance().getCID(); // >= 32byte
            // At least 32 characters are needed because the key hashes the first 32 and the IV
            // takes the first 16.
            if ((cid == null) || (cid.length() < 32)) {
                LogUtil.e("SecureKVSUtil#isAvailable:CID取得失敗: " + cid);
                return false;
            }
            return true; // SecureKVS Is Available
        } catch (Exception e) {
            // Nop.
        }
        return false;
    }

    /**
     * SecureKVSへ文字列値を保存<br/>
     * （セッションIDなど）
     *
     * @param key   SharedPreferenceに保存するキー名
     * @param value SecureKVSに保存する文字列値
     * @return 処理が成功すれば真
     */
    public static boolean setString(final String key, final String value) {
        try {
            String cid = User.getInstance().getCID(); // >= 32byte
            if ((cid == null) || (cid.length() < 32)) {
                LogUtil.e("SecureKVSUtil#setString:CID取得失敗: " + cid);
                return false;
            }

            // cidから共通鍵を生成
            byte[] key_bytes = MessageDigest.getInstance(KEY_HASH_ALGORITHM)
                    .digest(cid.substring(0, 32).getBytes()); // 16bytes
            // The IV is 16 bytes only when those 16 characters encode to one byte each in the
            // default charset. Otherwise cipher init fails, encrypt returns null and setString
            // returns false.
            byte[] iv_bytes = cid.substring(0, 16).getBytes(); // IV

            // 保存
            if ((key == null) || (key.length() <= 0)) {
                LogUtil.e("SecureKVSUtil#setString:SPキー不備");
                return false;
            }

            // encode
            String enc_value = encrypt(key_bytes, iv_bytes, value);
            // A null value makes encrypt fail inside its own catch and return null, so nothing is
            // written and setString returns false.
            if (enc_value == null) {
                return false;
            }

            // 保存
            SharedPreferencesUtil.setString(key, enc_value);

            // True means the encrypted text was handed to SharedPreferencesUtil.
            return true;
        } catch (Exception e) {
            LogUtil.e("SecureKVSUtil#setString:" + e.toString());
        }
        return false;
    }

    /**
     * SecureKVSから文字列値を取得
     *
     * @param key SharedPreferenceに保存するキー名
     * @return SecureKVSに保存した文字列値
     */
    public static String getString(final String key) {
        try {
            String cid = User.getInstance().getCID(); // >= 32byte
            if ((cid == null) || (cid.length() < 32)) {
                LogUtil.e("SecureKVSUtil#getString:CID取得失敗");
                return null;
            }

            // cidから共通鍵を生成
            byte[] key_bytes = MessageDigest.getInstance(KEY_HASH_ALGORITHM)
                    .digest(cid.substring(0, 32).getBytes()); // 16bytes
            byte[] iv_bytes = cid.substring(0, 16).getBytes(); // IV

            // 取得
            if ((key == null) || (key.length() <= 0)) {
                LogUtil.e("SecureKVSUtil#getString:SPキー不備");
                return null;
            }
            // If the stored text is not Base64 ciphertext made under this CID, decrypt logs the
            // error and returns null.
            String enc_value = SharedPreferencesUtil.getString(key);

            // decode
            return decrypt(key_bytes, iv_bytes, enc_value);

        } catch (Exception e) {
            LogUtil.e("SecureKVSUtil#getString:" + e.toString());
        }
        return null;
    }

    /**
     * AES暗号化してBase64エンコード
     *
     * @param keyBytes 暗号化キー
     * @param ivBytes  暗号化IV
     * @param text     暗号化対象文字列
     * @return AES暗号
     */
    private static String encrypt(final byte[] keyBytes, final byte[] ivBytes, final String text) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, CIPHER_ALGORITHM);
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            // Android's default charset is UTF-8, which matches the UTF-8 decoding in decrypt.
            byte[] b = cipher.doFinal(text.getBytes());
            // Base64.DEFAULT inserts line breaks in long output, and Base64.decode in decrypt
            // accepts them.
            return Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            LogUtil.e("SecureKVSUtil#encrypt:" + e.toString());
        }
        return null;
    }

    /**
     * Base64デコードしてAES復号
     *
     * @param keyBytes 暗号化キー
     * @param ivBytes  暗号化IV
     * @param text     復号化対象文字列
     * @return AES復号
     */
    private static String decrypt(final byte[] keyBytes, final byte[] ivBytes, final String text) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, CIPHER_ALGORITHM);
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            // A wrong key or IV usually shows up here as a padding failure, which is caught and
            // gives null.
            byte[] b = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(b, "UTF-8");
        } catch (Exception e) {
            LogUtil.e("SecureKVSUtil#decrypt:" + e.toString());
        }
        return null;
    }

}
