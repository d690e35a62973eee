/*
 * Encrypts bytes with DES under a key derived from a password: the constructor builds an 8-byte
 * key and initialises one encryption cipher and one decryption cipher, and encrypt reuses the
 * encryption cipher for every call.
 */
package cn.telvebex.sdk.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DESEncode
{
    private Cipher encryptCipher;
    private Cipher decryptCipher;

    public DESEncode(String password) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
    {
        // getBytes() uses the platform default charset, so a non-ASCII password can give different
        // key bytes on different platforms.
        Key key = getKey(password.getBytes());

        encryptCipher = Cipher.getInstance("DES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);

        decryptCipher = Cipher.getInstance("DES");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }

    public byte[] encrypt(byte[] arrB) throws BadPaddingException, IllegalBlockSizeException
    {
        // doFinal resets the cipher after each call, so every call encrypts its input on its own.
        return encryptCipher.doFinal(arrB);
    }

    // Copies the password into an 8-byte DES key, zero-padded or truncated
    private Key getKey(byte[] arrBTmp)
    {
        // For the password "abc" the key is 61 62 63 followed by five zero bytes; a ten-character
        // ASCII password keeps only its first eight bytes.
        byte[] arrB = new byte[8];

        for (int i = 0; i < arrBTmp.length && i < arrB.length; i++)
        {
            arrB[i] = arrBTmp[i];
        }

        Key key = new SecretKeySpec(arrB, "DES");

        return key;
    }

}
