/*
 * Encrypts an ID string with AES in CBC mode and keeps the Base64 result. The public cipher makes
 * a random 16-character IV, puts it in front of the ID and encrypts both under that IV with the
 * first 16 key bytes. A failed encryption gives an instance whose text is null.
 */
package com.lv.imanara.core.cipher;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipheredString {
	private static final String KEY_ALGORITHM = "AES";				// 暗号アルゴリズム
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";	// 変換方式
	private static final int AES_BLOCKSIZE = 16;					// AES ブロックサイズ
	private static final int KEY_LENGTH = 16;

	/**
	 * Base64 text of the ciphertext, or null when encryption failed.
	 */
	private final String mCipheredString;

	private CipheredString(String ciphered) {
		mCipheredString = ciphered;
	}

	public static CipheredString cipher(String imId, byte[] keys) throws IllegalBlockSizeException, InvalidKeyException, InvalidAlgorithmParameterException {
		// 16 random bytes become 24 Base64 characters. Only the first 16 characters are kept, so
		// the IV's bytes are all ASCII and it is exactly one AES block long.
		byte[] buf = new byte[AES_BLOCKSIZE];
		SecureRandom random = new SecureRandom();
		random.nextBytes(buf);
		String initVector = Base64.encodeToString(buf, Base64.NO_WRAP).substring(0, KEY_LENGTH);

		return cipher(imId, initVector, keys);
	}

	private static CipheredString cipher(String imId, String initVector, byte[] keys) throws InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException {
		// The IV text is also encrypted in front of the ID, so the plaintext is 16 + ID-length
		// bytes, padded up to a multiple of 16.
		String buf = initVector + imId;

		try {
			byte[] encrypted = encoder(buf.getBytes(), keys, initVector.getBytes());
			return new CipheredString(Base64.encodeToString(encrypted, Base64.NO_WRAP));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		// The errors caught here only print a trace and fall through to a null-valued result; the
		// other errors reach the caller.
		return new CipheredString(null);
	}

	@Override
	public String toString() {
		return mCipheredString;
	}

	/**
	 * IDのURLセーフな文字列表現を返します。
	 * 下記の文字列をURLセーフな表現に変換します。<br>
	 * <ol>
	 * <li>'+' -> '-'</li>
	 * <li>'/' -> '_'</li>
	 * <li>'=' -> '.'</li>
	 * </ol>
	 *
	 */
	public String toURLSafeString() {
		// Swaps the Base64 characters '+', '/' and '=' for '-', '_' and '.', so the text can go in
		// a URL.
		return toString().replace('+', '-').replace('/', '_').replace('=', '.');
	}

	/**
	 * 符号化を⾏う。
	 * @param message 符号化を⾏うデータ
	 * @param key 符号化のキー
	 * @param initVector 符号化を⾏う際の初期化ベクター（ここでは16byte）
	 * @return 符号化されたデータ
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	private static byte[] encoder (byte[] message, byte[] key, byte[] initVector) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {

		// Only key bytes 0–15 are used (AES-128). SecretKeySpec throws IllegalArgumentException if
		// fewer than 16 bytes are given.
		final SecretKeySpec skeySpec = new SecretKeySpec(key, 0, KEY_LENGTH, KEY_ALGORITHM);
		final IvParameterSpec ivSpec = new IvParameterSpec(initVector);
		final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);

		return cipher.doFinal(message);
	}
}
