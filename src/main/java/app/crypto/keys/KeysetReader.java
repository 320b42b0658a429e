package app.crypto.keys;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.io.CharConversionException;
import java.io.FileNotFoundException;

import proto.AwakeDetectionOrBuilder;

/**
 * An interface to read a keyset from an underlying source.
 *
 */
public interface KeysetReader
{

	/**
	 * This method reads out the next available keyset from the underlying source.
	 *
	 * @return The next keyset or an exception if no keyset is available.
	 * @throws IOException if the method cannot read or parse the keyset
	 */
	com.google.crypto.tink.proto.a_2 read() throws InvalidProtocolBufferException, CharConversionException, FileNotFoundException;

	/**
	 * This method reads out the next available encrypted keyset.
	 *
	 * @return The next encrypted keyset or an exception if no keyset is available.
	 * @throws IOException if the method cannot read or parse the keyset
	 */
	AwakeDetectionOrBuilder readEncrypted() throws InvalidProtocolBufferException, CharConversionException, FileNotFoundException;
}
