/*
 * Saves three credentials under fixed SharedPreferences keys as Base64 text of bytes encrypted by
 * AndroidKeyStoreManager, and reverses this on read. Each setter turns the string into bytes (an
 * empty array for null or empty input), encrypts them, Base64-encodes the result and stores it.
 * Each getter reads its key, returns null if the key is absent or empty, then decodes and
 * decrypts. The three credentials share the same steps and differ only in the key.
 */
package jp.co.alledex.dvc.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.lv.imanara.core.base.util.SharedPreferencesUtil;

/**
 * ログインのための情報を暗号化して端末ローカルに保持し（ファイル）、復号して取り出す責務を持つSharedPreferencesのラッパー
 *
 */
public class DoutorCredentialStore {

    /**
     * These key names are part of the stored data; renaming one leaves values saved under the old
     * name unread.
     */
    private static final String CREDENTIAL_DVC_NUM = "credential_dvc_number";
    private static final String CREDENTIAL_PIN_CODE = "credential_pin_code";
    private static final String CREDENTIAL_PASS_CODE = "credential_pass_code";

    /**
     * Shared empty array, used as the input bytes for empty values and compared by reference, not
     * by content, when reading.
     */
    private static final byte[] PLAIN_BYTES = new byte[]{};
    private final Context mApplicationContext;
    private AndroidKeyStoreManager mAndroidKeyStoreManager;

    public DoutorCredentialStore(Context context) {
        mApplicationContext = context;
        // A manager instance is fetched for each new store, and the repository builds a new store
        // on every call.
        mAndroidKeyStoreManager = AndroidKeyStoreManager.getInstance(context);
    }

    /**
     * 長いカード番号
     * @return 長いカード番号
     */
    public String getDecryptedDvcNumber() {
        // The null default makes an unset key and an empty one take the same early return.
        String encryptedString = SharedPreferencesUtil.getString(CREDENTIAL_DVC_NUM, null);

        if (TextUtils.isEmpty(encryptedString)) {
            return null;
        }
        // Decodes with the same Base64.DEFAULT flag used when writing, which also accepts the line
        // breaks that flag inserts.
        byte[] encodedBytes = Base64.decode(encryptedString, Base64.DEFAULT);
        byte[] decryptBytes = mAndroidKeyStoreManager.decrypt(encodedBytes);

        // The == check is true only if decrypt returns this exact array object; a result that is
        // merely empty becomes an empty string, which the repository then maps to null.
        return decryptBytes == PLAIN_BYTES ? null : new String(decryptBytes);
    }

    /**
     * 長いカード番号
     * @param dvcNumber　長いカード番号
     */
    public void setEncryptedDvcNumber(String dvcNumber) {
        // Empty input is not skipped: an encrypted empty array is stored, so a later get finds a
        // non-empty key.
        byte[] valueBytes = PLAIN_BYTES;
        if (!TextUtils.isEmpty(dvcNumber)) {
            valueBytes = dvcNumber.getBytes();
        }

        // Encrypts first, then Base64-encodes, so the ciphertext can be stored as text; Base64
        // output is ASCII, so new String with the platform charset keeps it intact.
        byte[] encodedBytes = Base64.encode(mAndroidKeyStoreManager.encrypt(valueBytes), Base64.DEFAULT);

        SharedPreferencesUtil.setString(CREDENTIAL_DVC_NUM, new String(encodedBytes));
    }

    /**
     * 長いカード番号
     */
    public void removeDvcNumber() {
        // いまだ一度も値が設定・取得されていない場合がある
        String encryptedString = SharedPreferencesUtil.getString(CREDENTIAL_DVC_NUM);

        // The read is only a check; remove runs only when a non-empty value is stored under the
        // key.
        if (!TextUtils.isEmpty(encryptedString)) {
            SharedPreferencesUtil.remove(CREDENTIAL_DVC_NUM);
        }
    }

    public String getDecryptedPinCode() {
        String encryptedString = SharedPreferencesUtil.getString(CREDENTIAL_PIN_CODE, null);

        if (TextUtils.isEmpty(encryptedString)) {
            return null;
        }
        byte[] encodedBytes = Base64.decode(encryptedString, Base64.DEFAULT);
        byte[] decryptBytes = mAndroidKeyStoreManager.decrypt(encodedBytes);

        // Same reference check as for the card number, applied to the PIN bytes.
        return decryptBytes == PLAIN_BYTES ? null : new String(decryptBytes);
    }

    public void setEncryptedPinCode(String pinCode) {
        byte[] valueBytes = PLAIN_BYTES;
        if (!TextUtils.isEmpty(pinCode)) {
            valueBytes = pinCode.getBytes();
        }

        // Same encrypt-then-encode order as the card number, under the PIN key.
        byte[] encodedBytes = Base64.encode(mAndroidKeyStoreManager.encrypt(valueBytes), Base64.DEFAULT);

        SharedPreferencesUtil.setString(CREDENTIAL_PIN_CODE, new String(encodedBytes));
    }

    public void removePinCode() {
        // いまだ一度も値が設定・取得されていない場合がある
        String encryptedString = SharedPreferencesUtil.getString(CREDENTIAL_PIN_CODE);

        if (!TextUtils.isEmpty(encryptedString)) {
            SharedPreferencesUtil.remove(CREDENTIAL_PIN_CODE);
        }
    }

    public String getDecryptedPassCode() {
        String encryptedString = SharedPreferencesUtil.getString(CREDENTIAL_PASS_CODE, null);

        if (TextUtils.isEmpty(encryptedString)) {
            return null;
        }
        byte[] encodedBytes = Base64.decode(encryptedString, Base64.DEFAULT);
        byte[] decryptBytes = mAndroidKeyStoreManager.decrypt(encodedBytes);

        // Same reference check, applied to the pass-code bytes.
        return decryptBytes == PLAIN_BYTES ? null : new String(decryptBytes);
    }

    public void setEncryptedPassCode(String passCode) {
        byte[] valueBytes = PLAIN_BYTES;
        if (!TextUtils.isEmpty(passCode)) {
            valueBytes = passCode.getBytes();
        }

        byte[] encodedBytes = Base64.encode(mAndroidKeyStoreManager.encrypt(valueBytes), Base64.DEFAULT);

        SharedPreferencesUtil.setString(CREDENTIAL_PASS_CODE, new String(encodedBytes));
    }

    public void removePassCode() {
        // いまだ一度も値が設定・取得されていない場合がある
        String encryptedString = SharedPreferencesUtil.getString(CREDENTIAL_PASS_CODE);

        if (!TextUtils.isEmpty(encryptedString)) {
            SharedPreferencesUtil.remove(CREDENTIAL_PASS_CODE);
        }
    }
}
