/*
 * Turns a Base64 text key into an RSA PublicKey and maps its failures to exceptions that the
 * caller must handle.
 */
package billingsupport;

import android.util.Base64;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/** The key that purchase signatures are checked against. */
public final class SecurityUtils {
    /** This build has no licence key, so every purchase's signature is refused (a store build puts its key here). */
    public static final String publicKey = "";

    public static PublicKey createPublicKey(String encodedPublicKey) throws IOException {
        try {
            // Base64.decode throws IllegalArgumentException on bad input, which is caught below
            // together with a malformed key spec and reported as an IOException.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }
}
