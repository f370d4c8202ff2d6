package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，32 位小写十六进制。用于请求签名、密码和 CDN 地址签名。
 */
public class Encryptor {
    public static final Encryptor instance = new Encryptor();

    public static Encryptor getInstance() {
        return instance;
    }

    /**
     * The lowercase hex MD5 of the bytes, always 32 characters; for example the empty input gives
     * "d41d8cd98f00b204e9800998ecf8427e".
     */
    public String encrypt(byte[] bytes) {
        final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5.
            throw new IllegalStateException(e);
        }
        char[] result = new char[digest.length * 2];
        int k = 0;
        for (byte b : digest) {
            result[k++] = hexDigits[b >>> 4 & 0xf];
            result[k++] = hexDigits[b & 0xf];
        }
        return new String(result);
    }
}
