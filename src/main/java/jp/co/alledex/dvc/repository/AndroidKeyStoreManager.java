/*
 * Encrypts and decrypts byte arrays with one AES key kept in the Android Keystore under an alias
 * derived from the package name. Both public methods first fetch that key through
 * getOrCreateSecretKey, which generates it when the alias is absent. encrypt writes the IV the
 * cipher picked in front of its output, and decrypt slices the same number of bytes back off as
 * the GCM nonce. encrypt reports any failure by throwing. decrypt logs it and returns an empty
 * array. A single process-wide instance is shared through the synchronized getInstance.
 */
package jp.co.alledex.dvc.repository;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.lv.imanara.core.base.util.LogUtil;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Android Keystoreに保持したAES鍵で値を暗号化/復号する.
 * 鍵は最初の暗号化/復号時に作成し、端末外へは出ない.
 * 暗号文は IV(12byte) + AES/GCM の暗号文(認証タグ付き).
 */
public class AndroidKeyStoreManager {

    private static final String KEY_STORE_PROVIDER = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * decrypt assumes the IV that encrypt stored is exactly this long, since it slices precisely
     * these bytes off the front.
     */
    private static final int IV_LENGTH = 12;
    /**
     * Length in bits of the authentication tag at the end of each ciphertext, i.e. the last 16
     * bytes.
     */
    private static final int TAG_LENGTH_BITS = 128;

    private static AndroidKeyStoreManager INSTANCE;

    /** 鍵のエイリアス(アプリごと) */
    private final String mKeyAlias;

    private AndroidKeyStoreManager(Context context) {
        // The context is not stored; only its package name is read, once.
        mKeyAlias = context.getPackageName() + ".credential_key";
    }

    public static synchronized AndroidKeyStoreManager getInstance(Context context) {
        if (INSTANCE == null) {
            // Only the first caller's context matters; later calls with any other context return
            // the same instance and alias.
            INSTANCE = new AndroidKeyStoreManager(context.getApplicationContext());
        }
        return INSTANCE;
    }

    /**
     * 暗号化する
     *
     * @param plainBytes 平文
     * @return IV + 暗号文
     * @throws IllegalStateException 鍵の作成や暗号化に失敗した場合(平文のまま保存しない)
     */
    public byte[] encrypt(byte[] plainBytes) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey());
            // No IV is passed to init, so the cipher chooses a fresh one on every call, and it has
            // to travel with the ciphertext for decrypt to work.
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(plainBytes);
            // Example: 5 plaintext bytes give 5 + 16 tag bytes = 21 from doFinal, so result is 12
            // + 21 = 33 bytes.
            byte[] result = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, result, 0, iv.length);
            System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
            return result;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AndroidKeyStoreManager#encrypt failed", e);
        }
    }

    /**
     * 復号する
     *
     * @param encryptedBytes IV + 暗号文
     * @return 平文. 鍵が失われた等で復号できない場合は空の配列
     */
    public byte[] decrypt(byte[] encryptedBytes) {
        try {
            // Input of IV_LENGTH bytes or fewer cannot hold any ciphertext, so it is answered with
            // an empty array before the keystore is touched; a null input takes the same path.
            if (encryptedBytes == null || encryptedBytes.length <= IV_LENGTH) {
                return new byte[0];
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(),
                    new GCMParameterSpec(TAG_LENGTH_BITS, Arrays.copyOfRange(encryptedBytes, 0, IV_LENGTH)));
            // doFinal also checks the tag. A changed byte, or a key other than the one that
            // encrypted, raises AEADBadTagException, a GeneralSecurityException caught below.
            return cipher.doFinal(encryptedBytes, IV_LENGTH, encryptedBytes.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            LogUtil.e("AndroidKeyStoreManager#decrypt failed: " + e);
            // Unlike encrypt, failures here are logged and swallowed, so callers must treat an
            // empty array as "no value".
            return new byte[0];
        }
    }

    private SecretKey getOrCreateSecretKey() throws GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE_PROVIDER);
        try {
            // The Android Keystore is opened by loading it with a null parameter; it takes no
            // stream or password.
            keyStore.load(null);
        } catch (java.io.IOException e) {
            throw new GeneralSecurityException(e);
        }
        // If the entry is gone, a new key is generated under the same alias, and data encrypted
        // with the old key then decrypts to an empty array.
        if (keyStore.containsAlias(mKeyAlias)) {
            return (SecretKey) keyStore.getKey(mKeyAlias, null);
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE_PROVIDER);
        keyGenerator.init(new KeyGenParameterSpec.Builder(mKeyAlias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return keyGenerator.generateKey();
    }
}
