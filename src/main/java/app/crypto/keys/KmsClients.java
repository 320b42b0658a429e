package app.crypto.keys;

import java.security.GeneralSecurityException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static utility method to get KMS clients.
 *
 */
public final class KmsClients
{

	/**
	 * Copy-on-write, so get() iterates over a snapshot without locking. When several clients
	 * support a URI, the earliest one in list order is returned.
	 */
	private static final CopyOnWriteArrayList<KmsClient> clients =
			new CopyOnWriteArrayList<>();

	/**
	 * Returns the first client that supports {@code uri}.
	 *
	 * @throws GeneralSecurityException if there isn't a client supporting {@code uri}
	 */
	public static KmsClient get(String uri) throws GeneralSecurityException
	{
		for (KmsClient kms : clients)
		{
			if (kms.doesSupport(uri))
			{
				return kms;
			}
		}
		throw new GeneralSecurityException("No KMS client does support: " + uri);
	}
}
