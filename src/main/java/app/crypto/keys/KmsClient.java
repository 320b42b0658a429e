package app.crypto.keys;

import com.google.crypto.tink.Aead;

import java.security.GeneralSecurityException;

/**
 * An interface of a KMS client.
 *
 */
public interface KmsClient
{

	/**
	 * @return true if the client supports keys located at {@code uri}
	 */
	boolean doesSupport(String uri);

	/**
	 * Loads the key referenced by uri and return it as Aead primitive.
	 *
	 * @throws GeneralSecurityException if there was an error
	 */
	Aead getAead(String uri)
			throws GeneralSecurityException;
}
