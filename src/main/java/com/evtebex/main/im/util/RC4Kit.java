/*
 * Each call builds a fresh 256-entry state from the key and runs the keystream from its start.
 * Encrypting and then decrypting with the same key therefore gives back the input, but data split
 * over two calls is not one stream.
 */
package com.evtebex.main.im.util;

/**
 * RC4, the stream cipher of the IM frames. The same call encrypts and decrypts.
 */
public class RC4Kit {

    public static byte[] base(byte[] data, String key) {
        byte[] k = CharsetHelper.getBytes(key);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            // If the key has no bytes, i % k.length divides by zero and throws
            // ArithmeticException.
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] result = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            result[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return result;
    }
}
