/*
 * Hashes text with MD5 after encoding it, UTF-8 by default, and returns the digest as hex.
 */
package com.ralmetix.bycloudbuffet.sqb;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class MD5Util {
    public static String encryptMd5(String content) throws UnsupportedEncodingException {
        return encryptMd5(content,"UTF-8");
    }

    public static String encryptMd5(String content, String charset) throws UnsupportedEncodingException {
        // Hex.encodeHex gives two lowercase digits per byte, so the result is always 32
        // characters; an unknown charset throws UnsupportedEncodingException.
        return new String(Hex.encodeHex(DigestUtils.md5(content.getBytes(charset))));
    }
}
