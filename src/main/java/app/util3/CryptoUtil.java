/*
 * Implements an RC4 stream transform over byte arrays, a hex-string decryption path built on it,
 * and MD5 hex digests. decryptHex turns hex into bytes with hexToBytes and hexPairToByte,
 * transforms them with rc4Transform using key state from initKeyState, and decodes the result with
 * the default charset. Because RC4 only XORs a keystream, the same transform both encrypts and
 * decrypts. md5String encodes its input as UTF-8 before hashing.
 */
package app.util3;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CryptoUtil {

  /**
   * Generates the keystream: m steps through the state, n adds state values mod 256, the two
   * entries are swapped, and their sum selects the byte XORed into the input. The output length
   * always equals the input length.
   */
  public static byte[] rc4Transform(byte[] input, String key) {
    byte[] s;
    byte[] data;
    s = initKeyState(key);
    data = new byte[input.length];
    for (int m = 0, n = 0, t, i = 0; i < input.length; i++) {
      m = (m + 1) & 0xff;
      n = (n + (s[m] & 0xff)) & 0xff;
      //Swap s[m] and s[n]
      byte tmp = s[m];
      s[m] = s[n];
      s[n] = tmp;
      t = ((s[m] & 0xff) + (s[n] & 0xff)) & 0xff;
      data[i] = (byte) (input[i] ^ s[t]);
    }
    return data;
  }

  /**
   * Builds the 256-byte permutation from the key's default-charset bytes. The key repeats
   * cyclically, so a 3-byte key feeds bytes 0, 1, 2, 0, 1, 2 and so on into j.
   */
  private static byte[] initKeyState(String key) {
    byte[] bKey = key.getBytes();
    byte[] state = new byte[256];
    int i = 0, j = 0, k = 0;
    for (i = 0; i < 256; i++)
      state[i] = (byte) i;
    // An empty key gives null instead of a state.
    if (bKey == null || bKey.length == 0)
      return null;
    // RC4 key scheduling: k walks over the key bytes, j selects the swap position
    for (i = 0, j = 0, k = 0; i < 256; i++) {
      j = ((bKey[k] & 0xff) + (state[i] & 0xff) + j) & 0xff;
      byte tmp = state[i];
      state[i] = state[j];
      state[j] = tmp;
      k++;
      k %= bKey.length;
    }
    return state;
  }

  public static String decryptHex(String encryptedStr, String key) {
    // A null string or a null key returns null.
    if (encryptedStr == null || key == null)
      return null;
    byte[] input, output;
    input = hexToBytes(encryptedStr);
    output = rc4Transform(input, key);
    return new String(output);
  }

  private static byte[] hexToBytes(String encryptedStr) {
    // Uses two characters per byte, so an odd trailing character is dropped; "a3f" yields one
    // byte.
    int n = encryptedStr.length() / 2;
    byte[] int8array = new byte[n];
    byte[] ascii = encryptedStr.getBytes();
    for (int i = 0; i < n; i++)
      int8array[i] = hexPairToByte(ascii[2 * i], ascii[2 * i + 1]);
    return int8array;
  }

  private static byte hexPairToByte(byte b1, byte b2) {
    // Byte.decode parses each character as one hex digit, so a non-hex character throws
    // NumberFormatException.
    char high = (char) Byte.decode("0x" + new String(new byte[]{b1})).byteValue();
    char low = (char) Byte.decode("0x" + new String(new byte[]{b2})).byteValue();
    // The high digit is shifted into the upper nibble and the low digit is merged in. For "a3", 10
    // becomes 160, XOR 3 gives 163, stored as byte -93.
    high <<= 4;
    high ^= low;
    return (byte) high;
  }

  public static String md5String(String str) {
    return str == null ? null : toMd5Hex(str.getBytes(Charset.forName("utf-8")));
  }

  /**
   * Returns 32 lowercase hex characters for the 16-byte digest, or null after printing the
   * exception if digesting fails.
   */
  public static String toMd5Hex(byte[] in) {
    final char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
      'a', 'b', 'c', 'd', 'e', 'f'};
    String res = null;
    try {
      MessageDigest mdInst = MessageDigest.getInstance("MD5");
      mdInst.update(in);
      byte[] md = mdInst.digest();
      char[] str = new char[md.length * 2];
      int k = 0;
      for (byte b : md) {
        // b is sign-extended to int, so the mask is what limits the shifted value to the upper
        // nibble; 0xA3 gives 0xA, written as 'a'.
        str[k++] = hex[b >>> 4 & 0xf];
        str[k++] = hex[b & 0xf];
      }
      res = new String(str);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return res;
  }
}
