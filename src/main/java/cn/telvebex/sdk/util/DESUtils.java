/*
 * Offers static DES helpers in two styles: encrypt and decrypt take a key string and build the key
 * through DESKeySpec and SecretKeyFactory, while encryptDES and decryptDES use a fixed key
 * constant with a fixed IV in CBC mode and exchange ciphertext as hex. encryptToString and
 * decryptToString bind the first style to the internal key constant and convert between UTF-8
 * text, bytes and uppercase hex. Apart from encryptDES, which throws its checked exceptions, the
 * cipher methods print any exception and return null. The hex helpers convert in both directions.
 */
package cn.telvebex.sdk.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DESUtils {
    private static final String DES_KEY_OUTER = "OUTERKEY";
    private static final String DES_KEY_INTERNAL = "INNERKEY";
    /**
     * Eight bytes, the DES block size that the IV for DES/CBC must match; encryptDES output
     * decrypts with decryptDES only while both see this same array.
     */
    private static byte[] iv = { (byte) 0x01, (byte) 0x02, (byte) 0x03,
            (byte) 0x04, (byte) 0x05, (byte) 0x06, (byte) 0x07, (byte) 0x08 };

    /**
     * 使用DES解密
     * 
     * @param datas
     *            待解密数据
     * @param key
     *            密钥
     * @return 解密结果，失败时为null
     */
    public static byte[] decrypt(byte[] datas, String key) {
        byte[] keyByte = null;
        DESKeySpec desKey = null;
        SecretKeyFactory keyFactory = null;
        SecureRandom random = null;
        Cipher cipher = null;
        SecretKey securekey = null;
        byte[] result = null;

        random = new SecureRandom();
        try {
            // DESKeySpec uses the first 8 key bytes and throws InvalidKeyException for fewer than
            // 8, so a short key, like a null one, ends in the catch and a null result.
            keyByte = key.getBytes("UTF-8");
            desKey = new DESKeySpec(keyByte);
            keyFactory = SecretKeyFactory.getInstance("DES");
            securekey = keyFactory.generateSecret(desKey);
            // Plain "DES" takes the provider's default mode and padding, while encrypt names
            // DES/ECB/PKCS5Padding, so the two pair up only where those defaults match.
            cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, securekey, random);
            // Input whose length is not a multiple of 8, or a wrong key that breaks the padding,
            // throws here and is turned into a null result.
            result = cipher.doFinal(datas);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 使用DES/CBC和外部密钥解密十六进制密文
     * 
     * @param hexText
     *            待解密的十六进制密文
     * @return 解密结果，失败时为null
     */
    public static byte[] decryptDES(String hexText) {
        byte[] bytesrc = null;
        byte[] retByte = null;
        try {
            // toByte reads two characters per byte, so an odd-length string loses its last
            // character and a non-hex pair throws NumberFormatException, caught below.
            bytesrc = toByte(hexText);
            IvParameterSpec zeroIv = new IvParameterSpec(iv);
            // The key bytes come straight from the constant through the platform charset, with no
            // DESKeySpec step, and must equal the ones encryptDES builds.
            SecretKeySpec key = new SecretKeySpec(DES_KEY_OUTER.getBytes(),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
            retByte = cipher.doFinal(bytesrc);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return retByte;
    }

    /**
     * 使用内部密钥解密，结果按UTF-8转换为字符串
     * 
     * @param data
     *            待解密数据
     * @return 解密后的字符串，失败时为null
     */
    public static String decryptToString(byte[] data) {
        String strDes = null;
        try {
            // Null input returns null before any cipher work.
            if (data == null) {
                return null;
            }
            byte[] res = DESUtils.decrypt(data, DES_KEY_INTERNAL);
            if (res != null) {
                // res is null when decryption failed; malformed UTF-8 is replaced with substitute
                // characters by the String constructor rather than thrown.
                strDes = new String(res, "UTF-8");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDes;
    }

    /**
     * 将字符串按UTF-8编码后使用DES加密
     * 
     * @param datas
     *            待加密数据
     * @param key
     *            密钥
     * @return 加密结果，数据为空或失败时为null
     */
    public static byte[] encrypt(String datas, String key) {
        // TextUtils.isEmpty is true for both null and "", so an empty string is never encrypted
        // and yields null.
        if (TextUtils.isEmpty(datas))
            return null;
        // UTF-8 is always supported, so getBytes returns non-null here once the string is
        // non-empty.
        byte[] bytes = getBytes(datas, Const.DEFAULT_CHAR_CODE);
        return encrypt(bytes, key);
    }

    /**
     * 使用DES/ECB加密字节数组
     * 
     * @param datas
     *            待加密数据
     * @param key
     *            密钥
     * @return 加密结果，失败时为null
     */
    public static byte[] encrypt(byte[] datas, String key) {
        byte[] keyByte = null;
        DESKeySpec desKey = null;
        SecretKeyFactory keyFactory = null;
        Cipher cipher = null;
        SecretKey securekey = null;
        SecureRandom random = null;
        byte[] result = null;

        random = new SecureRandom();
        try {
            keyByte = key.getBytes("UTF-8");
            desKey = new DESKeySpec(keyByte);
            keyFactory = SecretKeyFactory.getInstance("DES");
            securekey = keyFactory.generateSecret(desKey);
            // PKCS5 padding always adds at least one byte: 5 input bytes give 8 output bytes, and
            // 8 input bytes give 16.
            cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // ECB uses no IV, so the same input and key always give the same ciphertext; the
            // SecureRandom does not change the output.
            cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
            result = cipher.doFinal(datas);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 使用DES/CBC和外部密钥加密
     * 
     * @param plainText
     *            待加密明文
     * @return 十六进制密文
     */
    public static String encryptDES(String plainText) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        SecretKeySpec key = new SecretKeySpec(DES_KEY_OUTER.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
        // Unlike the UTF-8 paths, getBytes() here uses the platform charset; a 3-character ASCII
        // text pads to one 8-byte block and comes back as 16 hex characters.
        byte[] encryptedData = cipher.doFinal(plainText.getBytes());
        return toHex(encryptedData);
    }

    /**
     * 使用内部密钥加密
     * 
     * @param data
     *            待加密数据
     * @return 十六进制密文，失败时为null
     */
    public static String encryptToString(byte[] data) {
        String strEncrypt = null;
        try {
            if (data == null)
                return null;
            // When encrypt fails it returns null, bytesToHexString then throws on it, and the
            // catch turns that into a null result.
            strEncrypt = bytesToHexString(DESUtils.encrypt(data,
                    DES_KEY_INTERNAL));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strEncrypt;
    }

    /**
     * Returns null for null or empty data and for an unsupported encoding name.
     */
    public static byte[] getBytes(String data, String encoding) {
        byte[] bytes = null;
        if (!TextUtils.isEmpty(data))
            try {
                bytes = data.getBytes(encoding);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        return bytes;
    }

    public static String toHex(byte[] buf) {
        // Null input gives "" here, whereas bytesToHexString throws on null.
        if (buf != null) {
            StringBuffer result = new StringBuffer(2 * buf.length);
            for (int i = 0; i < buf.length; i++) {
                appendHex(result, buf[i]);
            }
            return result.toString();
        }
        return "";
    }

    private static final String HEX = "0123456789ABCDEF";

    private static void appendHex(StringBuffer sb, byte b) {

        // The mask after the shift is needed because bytes are signed: for 0xA4, b >> 4
        // sign-extends to 0xFFFFFFFA, masking leaves 0xA, and the low nibble is 4, giving "A4".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuffer stringbuffer = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF keeps negative bytes positive; 0x0B gives "b", which is padded to
            // "0B", so the output matches toHex.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() < 2) {
                stringbuffer.append(0);
            }
            stringbuffer.append(hex.toUpperCase());
        }
        return stringbuffer.toString();
    }

    /**
     * 16进制转换字节数组
     * 
     * @param s
     *            大写16进制字符串
     * @return 字节数组
     */
    public static byte[] hexStringToBytes(String s) {
        // Only characters found in HEX, that is uppercase digits, decode correctly; "3F" gives 3
        // << 4 | 15 = 63, and an odd trailing character is ignored.
        int length = s.length() / 2;
        byte[] bytes = new byte[length];
        char[] chars = s.toCharArray();

        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            bytes[i] = (byte) (HEX.indexOf(chars[pos]) << 4 | HEX.indexOf(chars[pos + 1]));
        }

        return bytes;
    }

    public static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            String subStr = hexString.substring(i * 2, i * 2 + 2);
            // Radix-16 parsing accepts either case; "ff" parses to 255, which the cast stores as
            // -1, and a bad pair throws NumberFormatException to the caller.
            int val = Integer.valueOf(subStr, 16);
            result[i] = (byte) val;
        }

        return result;
    }
}
