// Stand-in for the Geek SDK model class ApInfo2: an access point group entry of a scan batch.
package com.lorleza.geek.sdk.model;

public class ApInfo2 {
    /** Trace (spoor) id of the entry. */
    public String b;
}
