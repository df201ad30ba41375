/*
 * Checks EncryptUtil.encryptDataAndKey by undoing it. The RSA private key read from the stub
 * server's seed resource unwraps the AES key, and that key then decrypts the data back to the
 * string that went in.
 */
package com.dorrevik.lishou.utils;

import com.dorrevik.lishou.orderpay.entity.RsaAndAesResult;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;

/** What EncryptUtil sends opens with the private key the server holds (its seed). */
@RunWith(RobolectricTestRunner.class)
public class EncryptUtilTest {

    @Test
    public void serverKeyOpensTheSecret() throws Exception {
        RsaAndAesResult sent = EncryptUtil.encryptDataAndKey("246810");
        String pem = new JsonParser().parse(new InputStreamReader(getClass().getResourceAsStream("/stubserver/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().get("rsaPrivateKey").getAsString();
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // The MIME decoder skips line breaks in the key text, and the PKCS#8 spec expects the key
        // in unencrypted private-key form.
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem))));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // RSA comes first because it yields the raw AES key bytes. Both fields are plain Base64,
        // and the padding and mode must match EncryptUtil's, or doFinal fails or returns other
        // bytes.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rsa.doFinal(Base64.getDecoder().decode(sent.getEncryptedKey())), "AES"));
        assertEquals("246810", new String(aes.doFinal(Base64.getDecoder().decode(sent.getEncryptedData())), StandardCharsets.UTF_8));
    }
}
