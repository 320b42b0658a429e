/*
 * Plain key-value pair whose FieldIndex positions 1 and 2 place delivered data into fields that
 * start as empty strings.
 */
package com.oplus.elvivia.internal.api.mdp;

import com.heytap.nearx.tangramconfig.anotation.FieldIndex;

/**
 * Simple entity to map K-V struct
 */
public class KVEntity {

    @FieldIndex(index = 1)
    public String key = "";

    @FieldIndex(index = 2)
    public String value = "";

    @Override
    public String toString() {
        return "KVEntity{" + "key='" + key + '\'' + ", value='" + value + '\'' + '}';
    }
}
