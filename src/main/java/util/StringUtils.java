/*
 * Helpers for time-based ids, MD5 hex digests and joining strings.
 */
package util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

	/**
	 * The pattern gives a 15-digit number such as yyMMddHHmmssSSS, which Long.parseLong reads
	 * directly.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmssSSS");
	public static long lastId = 0;


	public static long nextId() {
		long nowId = Long.parseLong(dateFormat.format(new Date()));
		try {
			// Two calls in the same millisecond would get the same number, so the second call gets
			// lastId + 1 instead, and ids keep rising.
			if(lastId < nowId) {
				lastId = nowId;
			}else{
				lastId++;
				nowId = lastId;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nowId;
	}


	public static String md5(String content) {
		byte[] hash;

		try {
			hash = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		StringBuilder sb = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Bytes below 0x10 get a leading zero, so the result is always 32 lowercase hex
			// characters. For example, 0x0a gives "0a".
			if ((b & 0xFF) < 0x10)
				sb.append("0");
			sb.append(Integer.toHexString(b & 0xFF));
		}
		return sb.toString();
	}


	public static String join(String[] arr, String split) {
		StringBuffer sb = new StringBuffer();
		// The separator comes before each element and only whitespace is trimmed. So {"a","b"}
		// with " " gives "a b", but with "," it gives ",a,b".
		for (String s : arr) {
			sb.append(split);
			sb.append(s);
		}
		return sb.toString().trim();
	}
}
