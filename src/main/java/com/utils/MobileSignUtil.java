package com.utils;

import java.io.UnsupportedEncodingException;

/**
 * Helpers for the strings the game signs or hashes.
 */
public class MobileSignUtil {

	/**
	 * The bytes of content in the given charset; a null or empty charset uses the platform
	 * default, and an unknown one is an error of the caller.
	 */
	public static byte[] getContentBytes(String content, String charset) {
		if (charset == null || charset.equals("")) {
			// A null content throws NullPointerException on either path.
			return content.getBytes();
		}
		try {
			return content.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			// Unchecked, so callers need not declare it; the unsupported-encoding exception stays
			// as the cause.
			throw new IllegalArgumentException("unsupported charset: " + charset, e);
		}
	}
}
