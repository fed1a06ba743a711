package obvimex.utility;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encoding of the confidential song codes in the bundled data: AES with one fixed key, so the
 * same code always gives the same Base64 text and a search can compare SongCode with it.
 */
public class AESEncryptor {
	private static final byte[] KEY = "k7sovn-song-code".getBytes(StandardCharsets.UTF_8);
	/**
	 * ECB with one fixed key makes equal codes encrypt equally, which the SongCode comparison
	 * needs. Changing the mode or key stops matches with the bundled data.
	 */
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private static Cipher getCipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(KEY, "AES"));
		return cipher;
	}

	/**
	 * Any failure, a null value included, is rethrown as IllegalStateException.
	 */
	public static String encryptIt(String value) {
		try {
			byte[] cipherText = getCipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8));
			// NO_WRAP keeps the text on one line, with no line breaks to spoil the comparison with
			// the stored column.
			return Base64.encodeToString(cipherText, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Throws when the text is not Base64 of such a cipher. */
	public static String decryptIt(String value) throws Exception {
		byte[] plain = getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.NO_WRAP));
		return new String(plain, StandardCharsets.UTF_8);
	}
}
