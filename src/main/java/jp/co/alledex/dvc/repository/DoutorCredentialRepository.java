/*
 * Gives the app one shared place to save, read and delete the card number, the PIN code and the
 * pass code. init must run once with the application context before getInstance is used, or
 * getInstance returns null. Every method creates a new DoutorCredentialStore bound to that context
 * and delegates to it, so the repository keeps no credential values itself. The getters turn an
 * empty decrypted value into null.
 */
package jp.co.alledex.dvc.repository;

import android.content.Context;
import android.text.TextUtils;

/**
 * ログイン状態などを保持するユーザ単位で保持する情報の永続化を扱う責務を持つ
 *
 */
public class DoutorCredentialRepository {

    /**
     * Replaced on each init call, and no locking guards it.
     */
    private static DoutorCredentialRepository INSTANCE;
    /**
     * Held by the singleton for as long as the process lives.
     */
    private Context mApplicationContext;

    private DoutorCredentialRepository(Context context) {
        mApplicationContext = context;
    }

    public static void init(Context applicationContext) {
        INSTANCE = new DoutorCredentialRepository(applicationContext);
    }

    /**
     * Returns null until init has been called.
     */
    public static DoutorCredentialRepository getInstance() {
        return INSTANCE;
    }

    /**
     * カード番号を暗号化して保存する
     *
     * @param dvcNumber カードをかざした時に使うより長いカード番号
     */
    public void setCardNumber(String dvcNumber) {
        // 暗号化/復号処理は{@link DoutorCredentialStore}が包含する
        DoutorCredentialStore store = new DoutorCredentialStore(mApplicationContext);
        // Null or empty input is still written: the store then encrypts an empty byte array and
        // saves that.
        store.setEncryptedDvcNumber(dvcNumber);
    }

    /**
     * 復号したカード番号を取り出す
     *
     * @return カードをかざした時に使うより長いカード番号
     */
    public String getCardNumber() {
        // 暗号化/復号処理は{@link DoutorCredentialStore}が包含する
        DoutorCredentialStore store = new DoutorCredentialStore(mApplicationContext);
        String plainDvcNumber = store.getDecryptedDvcNumber();

        // Both null and an empty string from the store come back as null, so callers need to test
        // only for null.
        if (!TextUtils.isEmpty(plainDvcNumber)) {
            return plainDvcNumber;
        }
        return null;
    }

    /**
     * 保存済みのカード番号を削除する
     */
    public void clearCardNumber() {
        DoutorCredentialStore store = new DoutorCredentialStore(mApplicationContext);
        // Does nothing when no card number has been stored.
        store.removeDvcNumber();
    }

    /**
     * PINコードを暗号化して保存する
     */
    public void setPinCode(String pinCode) {
        // 暗号化/復号処理は{@link DoutorCredentialStore}が包含する
        DoutorCredentialStore store = new DoutorCredentialStore(mApplicationContext);
        // As with the card number, empty input is stored as an encrypted empty array rather than
        // skipped.
        store.setEncryptedPinCode(pinCode);
    }

    public String getPinCode() {
        // 暗号化/復号処理は{@link DoutorCredentialStore}が包含する
        DoutorCredentialStore store = new DoutorCredentialStore(mApplicationContext);
        String plainPinCode = store.getDecryptedPinCode();

        // An empty decrypted PIN is reported as null, the same as a PIN that was never saved.
        if (!TextUtils.isEmpty(plainPinCode)) {
            return plainPinCode;
        }
        return null;
    }

    public void clearPinCode() {
        DoutorCredentialStore store = new DoutorCredentialStore(mApplicationContext);
        store.removePinCode();
    }

    public void setPassCode(String passCode) {
        // 暗号化/復号処理は{@link DoutorCredentialStore}が包含する
        DoutorCredentialStore store = new DoutorCredentialStore(mApplicationContext);
        // Stored under its own key, separate from the card number and the PIN.
        store.setEncryptedPassCode(passCode);
    }

    public String getPassCode() {
        // 暗号化/復号処理は{@link DoutorCredentialStore}が包含する
        DoutorCredentialStore store = new DoutorCredentialStore(mApplicationContext);
        String plainPassCode = store.getDecryptedPassCode();

        // The same empty-to-null mapping applies to the pass code.
        if (!TextUtils.isEmpty(plainPassCode)) {
            return plainPassCode;
        }
        return null;
    }

    public void clearPassCode() {
        DoutorCredentialStore store = new DoutorCredentialStore(mApplicationContext);
        store.removePassCode();
    }

}
