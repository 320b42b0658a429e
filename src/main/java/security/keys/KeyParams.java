/*
 * Immutable key-generation parameters built through Builder. The builder requires a non-empty
 * alias and a key size, defaults the curve to "secp256r1" and leaves expiration null unless
 * setExpiration is called.
 */
package security.keys;

import java.util.Date;

public class KeyParams {
    private final String alias;
    private final int keySize;
    private final String curve;
    private final Date expiration;
    public Date getExpiration(){
        return expiration;
    }
    public String getAlias(){
        return alias;
    }
    public int getKeySize(){
        return keySize;
    }

    public String getCurve(){
        return curve;
    }

    private KeyParams(Builder builder) {
        alias = builder.alias;
        keySize = builder.keySize;
        curve = builder.curve;
        expiration =  builder.expiration;
    }

    public static class Builder {
        private final String alias;
        private final int keySize;
        private String curve;
        private Date expiration;

        /**
         * A null alias throws NullPointerException and an empty one throws
         * IllegalArgumentException; keysize is not checked.
         */
        public Builder(String keystoreAlias,int keysize) {
            if (keystoreAlias == null) {
                throw new NullPointerException("keystoreAlias == null");
            } else if (keystoreAlias.isEmpty()) {
                throw new IllegalArgumentException("keystoreAlias must not be empty");
            }
            alias = keystoreAlias;
            keySize = keysize;
            // The builder has no curve setter, so every built KeyParams carries this curve.
            curve = "secp256r1";
            expiration = null;
        }

        /**
         * Each call copies the builder's current fields into a new object, so later builder
         * changes do not alter KeyParams already built.
         */
        public KeyParams build() {
            return new KeyParams(this);
        }

        public Builder setExpiration(Date expiration){
            this.expiration = expiration;
            return this;
        }
    }

}
