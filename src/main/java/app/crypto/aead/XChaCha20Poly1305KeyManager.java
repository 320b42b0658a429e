/*
 * Plugs a symmetric XChaCha20-Poly1305 key type into the Tink Registry. createKey ignores the
 * format argument and fills a new key with 32 random bytes and version 0. validateKey accepts only
 * keys whose version passes KeyValidator and whose value is exactly 32 bytes. The primitive
 * factory hands a copy of those bytes to XChaCha20Poly1305Impl, so every created key passes
 * validation with the same shape.
 */
package app.crypto.aead;

import com.google.crypto.tink.KeyTypeManager;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import app.crypto.keys.Aead;
import proto.XChaCha20Poly1305Key;
import proto.XChaCha20Poly1305KeyFormat;

import primitives.KeyValidator;
import primitives.Randomness;
import primitives.XChaCha20Poly1305Impl;

/**
 * This key manager produces new instances of {@code XChaCha20Poly1305Impl}.
 */
public class XChaCha20Poly1305KeyManager extends KeyTypeManager<XChaCha20Poly1305Key> {

    XChaCha20Poly1305KeyManager() {
        super(
                XChaCha20Poly1305Key.class,
                new KeyTypeManager.PrimitiveFactory<Aead, XChaCha20Poly1305Key>(Aead.class) {
                    @Override
                    public Aead getPrimitive(XChaCha20Poly1305Key key) throws InvalidKeyException {
                        // toByteArray gives the implementation its own copy of the key bytes; the
                        // implementation's constructor may still reject them with
                        // InvalidKeyException.
                        return new XChaCha20Poly1305Impl(key.getKeyValue().toByteArray());
                    }
                });
    }

    public static void register(boolean newKeyAllowed) throws GeneralSecurityException {
        // newKeyAllowed is passed straight to Registry.registerKeyManager to allow or forbid new
        // key generation for this type.
        Registry.registerKeyManager(new XChaCha20Poly1305KeyManager(), newKeyAllowed);
    }

    @Override
    public String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key";
    }

    public int getVersion() {
        return 0;
    }

    @Override
    public KeyData.KeyMaterialType keyMaterialType() {
        // SYMMETRIC because the raw 32-byte secret is stored inside the key itself.
        return KeyData.KeyMaterialType.SYMMETRIC;
    }

    @Override
    public XChaCha20Poly1305Key parseKey(ByteString byteString) throws InvalidProtocolBufferException {
        return XChaCha20Poly1305Key.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
    }

    @Override
    public void validateKey(XChaCha20Poly1305Key key) throws GeneralSecurityException {
        // The version check runs first, so a key with a wrong version fails there even if its
        // length is right.
        KeyValidator.validate(key.getVersion(), getVersion());
        // This 32 must stay in step with the Randomness.randomBytes(32) call in createKey, or
        // freshly created keys would fail this check.
        if (key.getKeyValue().size() != 32) {
            throw new GeneralSecurityException("invalid XChaCha20Poly1305Key: incorrect key length");
        }
    }

    @Override
    public KeyTypeManager.KeyFactory<XChaCha20Poly1305KeyFormat, XChaCha20Poly1305Key> keyFactory() {
        return new KeyTypeManager.KeyFactory<XChaCha20Poly1305KeyFormat, XChaCha20Poly1305Key>(
                XChaCha20Poly1305KeyFormat.class) {
            @Override
            public void validateKeyFormat(XChaCha20Poly1305KeyFormat format) {
            }

            @Override
            public XChaCha20Poly1305KeyFormat parseKeyFormat(ByteString byteString)
                    throws InvalidProtocolBufferException {
                return XChaCha20Poly1305KeyFormat.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
            }

            @Override
            public XChaCha20Poly1305Key createKey(XChaCha20Poly1305KeyFormat format) {
                return XChaCha20Poly1305Key.newBuilder()
                        .setVersion(getVersion())
                        .setKeyValue(ByteString.copyFrom(Randomness.randomBytes(32)))
                        .build();
            }
        };
    }
}
