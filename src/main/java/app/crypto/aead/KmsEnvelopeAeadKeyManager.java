/*
 * Registers with the Tink Registry a key type whose keys hold only parameters, not secret bytes.
 * createKey copies the requested format into the key's params with version 0. getPrimitive
 * resolves the key-encrypting key URI to a remote Aead through KmsClients and wraps it in an
 * EnvelopeAead built from the key's DEK template. Parsing uses an empty extension registry, and
 * validation only hands the key's version to KeyValidator.
 */
package app.crypto.aead;

import com.google.crypto.tink.KeyTypeManager;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

import app.crypto.keys.Aead;
import app.crypto.keys.KmsClients;
import proto.KmsEnvelopeAeadKey;
import proto.KmsEnvelopeAeadKeyFormat;

import primitives.KeyValidator;

/**
 * This key manager produces new instances of {@code EnvelopeAead}.
 */
public class KmsEnvelopeAeadKeyManager extends KeyTypeManager<KmsEnvelopeAeadKey> {
    KmsEnvelopeAeadKeyManager() {
        super(
                KmsEnvelopeAeadKey.class,
                new KeyTypeManager.PrimitiveFactory<Aead, KmsEnvelopeAeadKey>(
                        Aead.class) {
                    @Override
                    public Aead getPrimitive(KmsEnvelopeAeadKey key) throws GeneralSecurityException {
                        // The same URI selects the client and names the key that the client
                        // returns an Aead for.
                        String keyUri = key.getParams().getKekUri();
                        Aead remote = KmsClients.get(keyUri).getAead(keyUri);

                        return new EnvelopeAead(key.getParams().getDekTemplate(), remote);
                    }
                });
    }

    /**
     * newKeyAllowed is forwarded to Registry.registerKeyManager, which decides whether the
     * registry may create new keys of this type.
     */
    public static void register(boolean newKeyAllowed) throws GeneralSecurityException {
        Registry.registerKeyManager(new KmsEnvelopeAeadKeyManager(), newKeyAllowed);
    }

    @Override
    public String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
    }

    public int getVersion() {
        return 0;
    }

    @Override
    public KeyData.KeyMaterialType keyMaterialType() {
        // REMOTE marks that the key material is reached through KmsClients and is not stored in
        // the key itself.
        return KeyData.KeyMaterialType.REMOTE;
    }

    @Override
    public KmsEnvelopeAeadKey parseKey(ByteString byteString) throws InvalidProtocolBufferException {
        return KmsEnvelopeAeadKey.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
    }

    @Override
    public void validateKey(KmsEnvelopeAeadKey key) throws GeneralSecurityException {
        KeyValidator.validate(key.getVersion(), getVersion());
    }

    @Override
    public KeyTypeManager.KeyFactory<KmsEnvelopeAeadKeyFormat, KmsEnvelopeAeadKey> keyFactory() {
        return new KeyTypeManager.KeyFactory<KmsEnvelopeAeadKeyFormat, KmsEnvelopeAeadKey>(
                KmsEnvelopeAeadKeyFormat.class) {
            // Performs no checks, so any parsed format reaches createKey unchanged.
            @Override
            public void validateKeyFormat(KmsEnvelopeAeadKeyFormat format) {
            }

            @Override
            public KmsEnvelopeAeadKeyFormat parseKeyFormat(ByteString byteString)
                    throws InvalidProtocolBufferException {
                return KmsEnvelopeAeadKeyFormat.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
            }

            @Override
            public KmsEnvelopeAeadKey createKey(KmsEnvelopeAeadKeyFormat format) {
                return KmsEnvelopeAeadKey.newBuilder()
                        .setParams(format)
                        .setVersion(getVersion())
                        .build();
            }
        };
    }
}
