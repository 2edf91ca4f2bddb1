/*
 * Hashing helpers. createDigest gives the lowercase hex MD5 of a string. createImanaraIdCipher
 * turns an int array into key bytes and returns CipheredString's URL-safe encryption of an ID, or
 * null on failure.
 */
package com.lv.imanara.core.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.IllegalBlockSizeException;

/**
 * 暗号化ユーティリティ
 */
public class CreateMd5 {

	/**
	 * MD5ハッシュ生成
	 * MessageDigestを使う方式にしました
	 */
	public static String createDigest(String digeststr){
		String hashstr = null;//ハッシュ化された文字列
		// 未設定・未入力時はnullを返却します
		if (digeststr == null || digeststr.length() == 0) {
			return null;
		}
		try {
			// 文字列をbyte値として取得しハッシュ化を行います。
			MessageDigest mdg = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so non-ASCII input hashes by that
			// encoding.
			mdg.update(digeststr.getBytes());
			// ハッシュ値を取得します
			byte[] digest = mdg.digest();
			// 16進文字列に変換して返却します
			hashstr = hashByte2MD5(digest);
			return hashstr;
		}catch( NoSuchAlgorithmException e){
			return null;
		}
	}
	/**
	 * バイトリストをMD5ハッシュ文字列にして返却
	 */
	private static String hashByte2MD5(byte[] digest) {
		StringBuilder hashstr = new StringBuilder();//returnで返す文字列を定義
		for (byte b : digest){//1バイトずつ取得しループをします
			// Masking with 0xff makes signed bytes unsigned, e.g. -1 → 255 → "ff". Zero-padding
			// keeps every byte two characters, giving 32 characters for MD5.
			Integer bint = b & 0x0ff;//符号なしの値としてbintに格納します。
			if (bint < 0x10) {//数値が16未満の場合には頭文字に０をつけます
				hashstr.append("0" + Integer.toHexString(bint));
			}else {
				//そうじゃなければ変換後の文字をそのまま足します。
				hashstr.append(Integer.toHexString(bint));
			}
		}
		return hashstr.toString();
	}

	public static String createImanaraIdCipher(final String uniqueId, final int[] crypt) {

		byte [] buf = new byte[crypt.length];
		for (int i = 0; i < crypt.length; i++){
			// Each int keeps only its low 8 bits, e.g. 200 becomes the byte 0xC8. Only the first
			// 16 bytes are used as the key.
			buf[i] = (byte) crypt [i];
		}

		try {
			return CipheredString.cipher(uniqueId, buf).toURLSafeString();
		} catch (InvalidKeyException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}
		return null;
	}
}
