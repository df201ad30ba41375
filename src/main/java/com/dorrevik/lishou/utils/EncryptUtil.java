package com.dorrevik.lishou.utils;

import android.util.Base64;

import com.dorrevik.lishou.orderpay.entity.RsaAndAesResult;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a secret (a payment password) for the server: the text under a fresh AES key, and that
 * key under the server's RSA public key. Both halves are sent together.
 */
public class EncryptUtil {

    /**
     * The server's RSA public key, X.509 encoded, base64.
     */
    private static final String PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDPgC1z9iB7Y4Lgcd1CBBpqN35MwujbccO0PF5GkQDKiUBCdvNYX+/zgTmqVxsC8NVwXbRBiQ2w10/nFDqsW/O+EqXCitF0jS6BJU5HNiktKDXtIUbwcO7TkN5/ODY3Yjditp7PiBOHGfZ7QsneRjt+O717xNPgfqLOTi9/fxPhAQIDAQAB";

    /**
     * encryptedData = base64(AES/ECB/PKCS5Padding(text as UTF-8)) under a random 128-bit key;
     * encryptedKey = base64(RSA/ECB/PKCS1Padding(raw AES key)). Both base64 without line breaks.
     */
    public static RsaAndAesResult encryptDataAndKey(String text) {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128, new SecureRandom());
            SecretKey aesKey = keyGenerator.generateKey();
            byte[] rawKey = aesKey.getEncoded();

            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(rawKey, "AES"));
            byte[] encryptedData = aes.doFinal(text.getBytes(StandardCharsets.UTF_8));

            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptedKey = rsa.doFinal(rawKey);

            RsaAndAesResult result = new RsaAndAesResult();
            result.setEncryptedData(Base64.encodeToString(encryptedData, Base64.NO_WRAP));
            result.setEncryptedKey(Base64.encodeToString(encryptedKey, Base64.NO_WRAP));
            return result;
        } catch (GeneralSecurityException e) {
            // AES and RSA with these paddings are always present on Android.
            throw new IllegalStateException(e);
        }
    }
}
