/*
 * Decrypts a buffer with the ChaCha20 stream cipher in its RFC 7539 form, taking a 32-byte key and
 * a 12-byte nonce. The inputs are checked, the Bouncy Castle engine is set up with key and nonce,
 * and the whole buffer is combined with the keystream in one pass.
 */
package crypto;

import org.bouncycastle.crypto.engines.ChaCha7539Engine;
import org.bouncycastle.crypto.engines.Salsa20Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class ChaChaCipher {

    public static byte[] decryptChaCha(byte[] ciphertext, byte[] key, byte[] nonce) {

        if (ciphertext == null || key == null || nonce == null) {
            throw new IllegalArgumentException("Ciphertext, key, and nonce must not be null");
        }

        if (key.length != 32) {
            throw new IllegalArgumentException("Key must be 32 bytes long");
        }

        if (nonce.length != 12) {
            throw new IllegalArgumentException("Nonce must be 12 bytes long");
        }

        Salsa20Engine engine = new ChaCha7539Engine();
        ParametersWithIV params = new ParametersWithIV(new KeyParameter(key), nonce);

        // The false flag selects decryption; for this stream cipher it is the same keystream XOR,
        // so the output is exactly as long as the input.
        engine.init(false, params);

        byte[] result = new byte[ciphertext.length];
        engine.processBytes(ciphertext, 0, ciphertext.length, result, 0);

        return result;
    }
}
