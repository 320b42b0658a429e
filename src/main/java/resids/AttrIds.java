/*
 * Holds integer attribute arrays alongside small index constants.
 */
package resids;

/**
 * Attribute arrays and index constants into them.
 */
public final class AttrIds {
    /**
     * modeOff, modeOn and modeAuto take 0 to 2, the same range as the indexes of the three-entry
     * modeAttrs.
     */
    public static final int modeOff = 0;
    public static final int modeOn = 1;
    public static final int modeAuto = 2;
    /**
     * sizeSmall and sizeLarge take 0 and 1, the indexes of the two-entry sizeAttrs.
     */
    public static final int sizeSmall = 0;
    public static final int sizeLarge = 1;

    public static final int attrsPrimary[] = {
            16843173, 16843551, 16844359, 2130968626, 2130969748
    };
    public static final int ArrayAttr[] = {
            2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608
    };
    public static final int attrsSecondary[] = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969600, 2130969609, 2130969610, 2130969611,
            2130970367
    };
    public static final int modeAttrs[] = {
            16842755, 16842960, 16842961
    };
    /**
     * sizeAttrs holds modeAttrs minus its middle entry, so index 1 names a different attribute in
     * each: 16842961 here, 16842960 in modeAttrs.
     */
    public static final int sizeAttrs[] = {
            16842755, 16842961
    };
    public static final int attrsTertiary[] = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };
    public static final int attrsMinimal[] = {
            16843173, 16844052
    };
}
