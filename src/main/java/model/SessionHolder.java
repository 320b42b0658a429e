/*
 * Keeps a session id, two key pairs and a ticket together. setAll, copyFrom and copy run under a
 * private lock, so they move all four fields at once. The getters read without the lock, so
 * separate getter calls may straddle an update.
 */
package model;

import java.security.KeyPair;

public class SessionHolder {
    private final Object lock = new Object();
    private String sessionId;
    private KeyPair encryptionKeyPair;
    private KeyPair signingKeyPair;
    private String ticket;

    /**
     * other must be non-null; its fields are read through its own unlocked getters.
     */
    public void copyFrom(SessionHolder other) {
        synchronized (lock) {
            sessionId = other.getSessionId();
            encryptionKeyPair = other.getEncryptionKeyPair();
            signingKeyPair = other.getSigningKeyPair();
            ticket = other.getTicket();
        }
    }

    public void setAll(String sessionId, KeyPair encKey, KeyPair signKey, String ticket) {
        synchronized (lock) {
            this.sessionId = sessionId;
            this.encryptionKeyPair = encKey;
            this.signingKeyPair = signKey;
            this.ticket = ticket;
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public KeyPair getSigningKeyPair() {
        return signingKeyPair;
    }

    public KeyPair getEncryptionKeyPair() {
        return encryptionKeyPair;
    }

    public String getTicket() {
        return ticket;
    }

    public SessionHolder copy() {
        synchronized (lock) {
            SessionHolder holder = new SessionHolder();
            // Holds this.lock, then copyFrom takes the new holder's lock; the new holder is not
            // visible elsewhere yet, so the two locks cannot be taken in the reverse order. Unlike
            // a certificate bundle copy, all four fields carry over, the id included, and the key
            // pairs are shared by reference.
            holder.copyFrom(this);
            return holder;
        }
    }
}
