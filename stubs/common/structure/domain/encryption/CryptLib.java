package common.structure.domain.encryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the clubs' check-in code encryption, whose keys can't be had here: AES/CBC/PKCS5Padding
 * with the SHA-256 of the key string and a random IV, given as Base64 of IV + ciphertext. A club's
 * key is made at random the first time the club is asked for and kept for the run.
 */
public class CryptLib {

    private static final Map<Long, String> KEYS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public String getEncryptionKey(long clubId) {
        synchronized (KEYS) {
            String key = KEYS.get(clubId);
            if (key == null) {
                byte[] bytes = new byte[32];
                RANDOM.nextBytes(bytes);
                key = Base64.getEncoder().encodeToString(bytes);
                KEYS.put(clubId, key);
            }
            return key;
        }
    }

    public String encrypt(String plainText, String key) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256")
                .digest(key.getBytes(StandardCharsets.UTF_8)), "AES"), new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        byte[] result = new byte[iv.length + cipherText.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(cipherText, 0, result, iv.length, cipherText.length);
        return Base64.getEncoder().encodeToString(result);
    }
}
