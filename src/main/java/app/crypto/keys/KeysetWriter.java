package app.crypto.keys;

import java.io.IOException;

import proto.AwakeDetectionOrBuilder;

/**
 * An interface to write a keyset to an underlying source.
 *
 */
public interface KeysetWriter
{

	/**
	 * This method writes the keyset to the underlying source.
	 *
	 * @throws IOException if the method cannot write the keyset
	 */
	void write(com.google.crypto.tink.proto.a_2 keyset) throws IOException;

	/**
	 * This method writes the encrypted keyset to the underlying source.
	 *
	 * @throws IOException if the method cannot write the keyset
	 */
	void writeEncrypted(AwakeDetectionOrBuilder keyset) throws IOException;
}
