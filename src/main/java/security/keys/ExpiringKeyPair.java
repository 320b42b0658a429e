/*
 * Pairs a key pair with an alias, an optional expiry date and a settable certificate string; a
 * null expiration means the pair never expires.
 */
package security.keys;

import util.TimeSource;

import java.security.KeyPair;
import java.util.Date;

public class ExpiringKeyPair {


    private final String alias;
    private final KeyPair keyPair;
    private final Date expiration;
    private String certificate;
    public ExpiringKeyPair(String alias,KeyPair keyPair,Date expiration){
        this.alias = alias;
        this.keyPair = keyPair;
        this.expiration = expiration;
        certificate = null;

    }

    public KeyPair getKeyPair(){
        return keyPair;
    }

    public boolean isExpired(){
        // The comparison is strict, so at exactly the expiration millisecond the pair still counts
        // as valid.
        return expiration != null && TimeSource.currentTimeMillis() > expiration.getTime();
    }

    public void setCertificate(String certificate){
        this.certificate = certificate;
    }


}
