package app.crypto.keys;

import java.security.GeneralSecurityException;

/**
 * Interface for Message Authentication Code (MAC).
 *
 */
public interface Mac2
{
	/**
	 * Computes message authentication code (MAC) for {@code data}.
	 *
	 * @return the result mac
	 * @throws GeneralSecurityException if this method fails to compute the mac
	 */
	public byte[] computeMac(byte[] data) throws GeneralSecurityException;

	/**
	 * Verifies whether {@code mac} is a correct authentication code (MAC) for {@code data}.
	 *
	 * @throws GeneralSecurityException if the {@code mac} verification fails
	 */
	public void verifyMac(byte[] mac, byte[] data) throws GeneralSecurityException;
}
