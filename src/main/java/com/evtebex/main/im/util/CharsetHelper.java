/*
 * UTF-8 conversion between strings and bytes, falling back to the platform default charset if
 * UTF-8 is reported unsupported.
 */
package com.evtebex.main.im.util;

import java.io.UnsupportedEncodingException;

public class CharsetHelper {
    public static final String ENCODE_CHARSET = "UTF-8";
    public static final String DECODE_CHARSET = "UTF-8";

    /**
     * Null input gives an empty array rather than an exception.
     */
    public static byte[] getBytes(String data) {
        if (data != null) {
            try {
                return data.getBytes(ENCODE_CHARSET);
            } catch (UnsupportedEncodingException e) {
                return data.getBytes();
            }
        }
        return new byte[0];
    }

    /**
     * Decodes the first length bytes. Null data or a length beyond the array makes the String
     * constructor throw.
     */
    public static String getString(byte[] data, int length) {
        try {
            return new String(data, 0, length, ENCODE_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return new String(data, 0, length);
        }
    }

    public static String getString(byte[] data, int offset, int length) {
        try {
            return new String(data, offset, length, ENCODE_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return new String(data, offset, length);
        }
    }
}
