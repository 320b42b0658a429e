package app.crypto.keys;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.m0_2;

import java.security.GeneralSecurityException;

/**
 * P is the primitive type that parseKey returns. Keys and formats of a type this manager does not
 * support are rejected with GeneralSecurityException, so check doesSupport first.
 */
public interface KeyManager<P> {

    /**
     * @return true if this key manager supports keys of {@code typeUrl}
     */
    public boolean doesSupport(String typeUrl);

    /**
     * Creates a new key based on {@code serializedKeyFormat}.
     *
     * @return new created key (of KeyData-proto)
     * @throws GeneralSecurityException if the creation of the key failed
     */
    public KeyData createKeyData(ByteString serializedKeyFormat) throws GeneralSecurityException;

    /**
     * Parses {@code serializedKeyFormat} according to the key manager's internal key format.
     *
     * @throws GeneralSecurityException from parsing, missing or invalid parameters, etc.
     */
    public m0_2 parseKeyFormat(ByteString serializedKeyFormat) throws GeneralSecurityException;

    /**
     * Creates a primitive for the given key, which must be of the type supported by this manager.
     *
     * @return primitive
     * @throws GeneralSecurityException if the a primitive cannot be created (e.g., invalid or
     *                                  unsupported key)
     */
    public P parseKey(ByteString serializedKey) throws GeneralSecurityException;
}
