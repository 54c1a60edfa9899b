/*
 * Converts between text and DES ciphertext carried as uppercase hex. encryptDES pads with PKCS5,
 * encrypts in CBC mode with the caller's key and the class IV, then hex-encodes the result.
 * decryptDES hex-decodes and decrypts with the same IV but with a key built into the method, so it
 * reverses encryptDES only for output made with that key. Both sides turn strings into bytes with
 * the platform default charset, so a round trip needs matching defaults.
 */
package com.meltavex.game.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * des加密方法
 * 
 */
public class DesUtils {
	// 指定后面后面存储16进制数的
	private final static String HEX = "0123456789ABCDEF";

	// 加密内容用的初始化变量，注意是8个元素
	private static byte[] iv = { (byte) 0x01, (byte) 0x02, (byte) 0x03, (byte) 0x04, (byte) 0x05, (byte) 0x06, (byte) 0x07, (byte) 0x08
	};

	// 每次循环，向后面添加2个元素
	private static void  appendHex(StringBuffer sb, byte b) {
		// Masking with 0x0f undoes sign extension: byte -1 gives (b>>4)&0x0f = 15 and b&0x0f = 15,
		// so "FF".
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}

	/**des 加密
	 * @param message 需要加密的内容
	 * @param key 密钥
	 * @return 输出加密后的字符串
	 * @throws Exception
	 */
	public static String encryptDES(String message, String key) throws Exception {
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DES");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

		/* 用密匙Key(SK)初始化用于加密的Cipher对象 */
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, zeroIv);

		/* 用Cipher对象cipher将明文转换成密文 */
		byte[] encryptedData = cipher.doFinal(message.getBytes());

		// PKCS5 padding rounds up to a multiple of 8 bytes and always adds at least one byte: a
		// 5-byte message gives 8 bytes, or 16 hex characters, and an 8-byte message gives 16
		// bytes, or 32 characters.
		return toHex(encryptedData);
	}

	/**des解密
	 * @param message 需要解密的内容
	 * @return 
	 * @throws Exception
	 */
	public static String decryptDES(String message) throws Exception {
		byte[] bytesrc = toByte(message);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);

		SecretKeySpec finalKey = new SecretKeySpec("lcmcLCMC".getBytes(), "DES");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

		/* 用密匙Key(SK)初始化用于解密的Cipher对象 */
		cipher.init(Cipher.DECRYPT_MODE, finalKey, zeroIv);

		/* 用cipher对象将密文解密成明文 */
		byte[] decryptedData = cipher.doFinal(bytesrc);
		return new String(decryptedData);
	}

	/** 测试加密与解密
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		// Round-trip demo: prints the hex ciphertext, then the recovered text.
		String encryptData = encryptDES("<?xml version=\"1.0\"encoding=\"utf-8\"?><resources><USR-BUY-URL>http://10.10.10.10:8080/osg/gameBase/1.0/ActivateGame?cpId=706001&cID=1234456778912&chID=10001000&pkgID=501234567890&ts=201101010101&k=qwdspok345987240698232094</USR-BUY-URL><USR-BUY-SMS>7012222010112342 20100901143522 10236789211011234200</USR-BUY-SMS><SMS-CHECK-STRING>28938AD9BC7E9FA0BC54098ADB</SMS-CHECK-STRING><USR-BUY-SMSCODE>1065889902</USR-BUY-SMSCODE><USR-TB-CID>1234456778912</USR-TB-CID><USR-TB-CHID>10001000</USR-TB-CHID><USR_TV_PKGID></USR_TV_PKGID><USR-TB-CPID>706001</USR-TB-CPID></resources>","lcmcLCMC");
		System.out.println(encryptData);
		
		encryptData = decryptDES(encryptData);
		System.out.println(encryptData);
	}

	public static byte[] toByte(String hexString) {
		// Integer division drops a trailing odd digit: "0AF" gives one byte, 0x0A.
		byte[] m_byData = new byte[hexString.length() / 2];// 保存做过转换后的数据
		for (int i = 0; i < m_byData.length; i++) {
			// A non-hex pair throws NumberFormatException; parsing "FF" gives 255, which the cast
			// stores as -1.
			int intValue = Integer.valueOf((hexString.substring(2 * i, 2 * i + 2)), 16).intValue();
			m_byData[i] = (byte) intValue;
		}
		return m_byData;
	}

	public static String toHex(byte[] encrypted) {
		if (encrypted == null) {
			return "";
		} else {
			StringBuffer sb = new StringBuffer(2 * encrypted.length);
			for (int i = 0; i < encrypted.length; i++) {
				appendHex(sb, encrypted[i]);
			}
			return sb.toString();
		}
	}

}
