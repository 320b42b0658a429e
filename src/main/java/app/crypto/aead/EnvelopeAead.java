/*
 * Implements envelope encryption on top of two Aead objects. Each encrypt call generates a new key
 * from the stored parameters through the Tink Registry, seals the serialized key with the injected
 * key-encrypting Aead, and encrypts the payload with a primitive built from that key. decrypt
 * reverses the layout written by packCiphertext, unwraps the key with the same injected Aead and
 * rebuilds the data primitive. Both sides must therefore be given the same parameters and the same
 * wrapping Aead.
 */
package app.crypto.aead;

import com.google.crypto.tink.Registry;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import app.crypto.keys.Aead;
import proto.KmsEnvelopeAeadKeyParams;

/**
 * Envelope encryption: a fresh data encryption key (DEK) is generated for each encryption and
 * encrypted with the remote key. The ciphertext is the encrypted DEK length (4 bytes), the
 * encrypted DEK and then the data encrypted with the DEK.
 */
public final class EnvelopeAead implements Aead {
    /**
     * Shared empty associated data used when the data key is wrapped and unwrapped; both calls
     * must pass the same value.
     */
    private static final byte[] EMPTY = new byte[0];
    private final Aead dekAead;
    private final KmsEnvelopeAeadKeyParams params;

    public EnvelopeAead(KmsEnvelopeAeadKeyParams params, Aead dekAead) {
        this.params = params;
        this.dekAead = dekAead;
    }

    private byte[] packCiphertext(byte[] encryptedDek, byte[] encryptedData) {
        return ByteBuffer.allocate(4 + encryptedDek.length + encryptedData.length)
                .putInt(encryptedDek.length)
                .put(encryptedDek)
                .put(encryptedData)
                .array();
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        byte[] paramUrl = Registry.newKey(params).toByteArray();
        byte[] encryptedDek = dekAead.encrypt(paramUrl, EMPTY);
        Aead dataAead = Registry.getPrimitive(params.getTypeUrl(), paramUrl, Aead.class);
        byte[] encryptedData = dataAead.encrypt(plaintext, associatedData);
        return packCiphertext(encryptedDek, encryptedData);
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(ciphertext);
            int encryptedDekLength = buffer.getInt();
            // Rejects lengths that cannot fit after the 4-byte prefix. For example, a 100-byte
            // ciphertext allows a wrapped key of 1 to 96 bytes, and the remaining bytes become the
            // encrypted data.
            if (encryptedDekLength <= 0 || encryptedDekLength > ciphertext.length - 4) {
                throw new GeneralSecurityException("invalid ciphertext");
            }
            byte[] encryptedDek = new byte[encryptedDekLength];
            buffer.get(encryptedDek, 0, encryptedDekLength);
            byte[] encryptedData = new byte[buffer.remaining()];
            buffer.get(encryptedData, 0, buffer.remaining());
            byte[] dekData = dekAead.decrypt(encryptedDek, EMPTY);
            Aead dataAead = Registry.getPrimitive(params.getTypeUrl(), dekData, Aead.class);
            return dataAead.decrypt(encryptedData, associatedData);
        } catch (IndexOutOfBoundsException | BufferUnderflowException | NegativeArraySizeException e) {
            throw new GeneralSecurityException("invalid ciphertext", e);
        }
    }
}
