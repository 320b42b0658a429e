/*
 * Four fixed byte arrays exposed as public static constants; nothing in this class reads, changes
 * or decodes them.
 */
package com.lorleza.geek.sdk;

/**
 * Encoded byte tables.
 */
public final class ByteTables {

    /**
     * The lengths are 32 for tableA and tableC, 21 for tableB, and 5 for tableD.
     */
    public static final byte[] tableA = {-107,-70,59,-110,17,
            -105,63,18,-107,22,
            -112,-69,61,-72,-66,
            62,61,16,17,58,
            17,17,-70,-111,-109,
            -66,23,-72,19,-110,
            -111,-23};

    public static final byte[] tableB = {-66,-71,25,24,55,
            -74,52,-69,22,-99,
            56,-72,50,-70,-74,
            56,59,58,-65,51,
            -34};

    public static final byte[] tableC = {-110,-71,16,16,-71,
            57,-72,-70,59,-72,
            57,17,-69,16,-71,
            56,-109,56,-66,-107,
            16,-112,17,58,-71,
            -110,-69,22,22,16,
            56,-21};

    public static final byte[] tableD = {55,-74,52,-69,-102};

}
