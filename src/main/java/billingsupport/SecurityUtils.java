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
    /** Base64 X.509 RSA public key of this build's billing stand-in; a store build puts its licence key here. */
    public static final String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAs1C1HtdbMBTTMJMJlbitjKXIsCK9QUbE3lwGkMHYJmNkVI/RkeD/zSrGAPfRnftdsrauW6AxaWOKsNbczUiChhq64RMGb5zWyA26fzo2pla1SEyIgFzt9lsMTpck43g1gdcP4e2nff5WWRDZx3G9w579+j6m3Tlzhm/T1mtTtFoucnNFyNRH4sW0u9dqitArMzBwnbcivPTtlj0uzpt9RIPuRLQFMVNmRciOK/ExJGxNSE322g4fV4y0R3Lc6lbmx/c4/QH+/x5fwlTT3vnZKGpXnmv3gkzlYsLyJDlpx58wo0WjU6hhMbs/tsoxqr2iGQRd2bm0KAsL96BZrhbVzwIDAQAB";

    public static PublicKey createPublicKey(String encodedPublicKey) throws IOException {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }
}
