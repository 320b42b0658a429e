/*
 * Holds two X509 certificates, an id string and a long expiry as one unit that can be replaced as
 * a whole. setAll, copyFrom and copy run under a private lock, so each one writes or snapshots all
 * four fields together. The getters and single-field setters take no lock, so a caller reading
 * several getters in turn can mix values from two different updates.
 */
package model;

import java.security.cert.X509Certificate;

public class CertBundle  {
    private X509Certificate certificate;
    private X509Certificate caCertificate;
    private String deviceId;
    /**
     * Starts at 0 until set; isValid does not look at it.
     */
    private long expiry = 0;
    private final Object lock = new Object();

    /**
     * Reads other's fields through its unlocked getters while holding only this bundle's lock.
     * other must be non-null. The certificates are shared by reference, not duplicated.
     */
    public void copyFrom(CertBundle other) {
        synchronized (lock) {
            deviceId = other.getDeviceId();
            certificate = other.getCertificate();
            caCertificate = other.getCaCertificate();
            expiry = other.getExpiry();
        }
    }

    public void setAll(String deviceId, X509Certificate cert, X509Certificate caCert, long expiry) {
        synchronized (lock) {
            this.deviceId = deviceId;
            this.certificate = cert;
            this.caCertificate = caCert;
            this.expiry = expiry;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public X509Certificate getCaCertificate() {
        return caCertificate;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public long getExpiry() {
        return expiry;
    }

    // True when both certificates are present.
    public boolean isValid() {
        // Callers wanting a usable bundle must branch on true.
        return certificate != null && caCertificate != null;
    }

    // The copy does not carry the device id.
    public CertBundle copy() {
        synchronized (lock) {
            CertBundle bundle = new CertBundle();
            bundle.setCertificate(certificate);
            bundle.setCaCertificate(caCertificate);
            bundle.setExpiry(expiry);
            return bundle;
        }
    }

    /**
     * These setters write without the lock, so a call made during copyFrom or setAll can
     * interleave with it.
     */
    public void setCaCertificate(X509Certificate caCertificate) {
        this.caCertificate = caCertificate;
    }

    public void setCertificate(X509Certificate certificate) {
        this.certificate = certificate;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }
}
