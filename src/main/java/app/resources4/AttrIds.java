/*
 * Declares groups of int attribute ids as arrays, each paired with int constants named group_id
 * whose value is that id's position in the group's array, so colorAttrs_7f040583 is 3 and
 * colorAttrs[3] is 0x7f040583. Several arrays hold the same ids in the same order: colorAttrs,
 * colorAttrsAlt, colorAttrsExtra and colorAttrsLast, and likewise the size and icon groups. They
 * are still separate array objects, each with its own index constants, so an index constant should
 * be used only with the array whose name it starts with.
 */
package app.resources4;

public final class AttrIds {
    /**
     * Index constants of a group need not be declared in index order: colorAttrs_7f040583 (3)
     * comes before colorAttrs_7f040417 (0). Only the value has to match the id's position in the
     * array.
     */
    public static final int colorAttrs_7f040583 = 0x00000003;
    public static final int colorAttrs_7f040592 = 0x00000004;
    public static final int colorAttrs_7f040593 = 0x00000005;
    public static final int colorAttrs_7f040417 = 0x00000000;
    public static final int colorAttrs_7f04046c = 0x00000001;
    public static final int colorAttrs_7f04057f = 0x00000002;
    /**
     * The sizeAttrs indexes are 0 for 0x7f0404d7 and 1 for 0x7f0404db, the two entries of
     * sizeAttrs. The Alt, Extra and Last size constants below repeat these values for their own
     * arrays.
     */
    public static final int sizeAttrs_7f0404d7 = 0x00000000;
    public static final int sizeAttrs_7f0404db = 0x00000001;
    public static final int colorAttrsAlt_7f040417 = 0x00000000;
    public static final int colorAttrsAlt_7f04046c = 0x00000001;
    public static final int colorAttrsAlt_7f04057f = 0x00000002;
    public static final int colorAttrsAlt_7f040583 = 0x00000003;
    public static final int colorAttrsAlt_7f040592 = 0x00000004;
    public static final int colorAttrsAlt_7f040593 = 0x00000005;
    public static final int sizeAttrsAlt_7f0404d7 = 0x00000000;
    public static final int sizeAttrsAlt_7f0404db = 0x00000001;
    public static final int colorAttrsExtra_7f040417 = 0x00000000;
    public static final int colorAttrsExtra_7f04046c = 0x00000001;
    public static final int colorAttrsExtra_7f04057f = 0x00000002;
    public static final int colorAttrsExtra_7f040583 = 0x00000003;
    public static final int colorAttrsExtra_7f040592 = 0x00000004;
    public static final int colorAttrsExtra_7f040593 = 0x00000005;
    public static final int sizeAttrsExtra_7f0404d7 = 0x00000000;
    public static final int sizeAttrsExtra_7f0404db = 0x00000001;
    /**
     * The iconAttrs and shapeAttrs constants alternate from here. Each value indexes its own
     * array, so iconAttrs_7f0400d2 is 1 in iconAttrs, while shapeAttrs_7f04057f is 2 in
     * shapeAttrs.
     */
    public static final int iconAttrs_7f0400d1 = 0x00000000;
    public static final int shapeAttrs_7f04025f = 0x00000000;
    public static final int iconAttrs_7f0400d2 = 0x00000001;
    public static final int shapeAttrs_7f04057f = 0x00000002;
    public static final int iconAttrs_7f0400d3 = 0x00000002;
    public static final int shapeAttrs_7f040583 = 0x00000003;
    public static final int iconAttrs_7f0400d4 = 0x00000003;
    /**
     * shapeAttrs has named indexes 0, 2, 3 and 5 only. Positions 1 and 4 hold 0x7f04046c and
     * 0x7f040592 without a constant here.
     */
    public static final int shapeAttrs_7f040593 = 0x00000005;
    public static final int iconAttrs_7f0400d5 = 0x00000004;
    public static final int iconAttrs_7f04023c = 0x00000005;
    /**
     * The paddingAttrs constants cover all four positions, 0 to 3, of paddingAttrs.
     */
    public static final int paddingAttrs_7f04028c = 0x00000000;
    public static final int iconAttrs_7f04033a = 0x00000006;
    public static final int paddingAttrs_7f04046c = 0x00000001;
    public static final int iconAttrs_7f040416 = 0x00000007;
    public static final int paddingAttrs_7f04057f = 0x00000002;
    /**
     * Index 8 of iconAttrs holds 0x7f04052c and has no constant, so the values go from 7 to 9 to
     * follow the array.
     */
    public static final int iconAttrs_7f040539 = 0x00000009;
    public static final int paddingAttrs_7f040583 = 0x00000003;
    public static final int iconAttrs_7f040608 = 0x0000000a;
    /**
     * The colorAttrsLast and iconAttrsAlt constants interleave here. Their values equal those of
     * colorAttrs and iconAttrs, because the arrays list the same ids in the same order.
     */
    public static final int colorAttrsLast_7f040417 = 0x00000000;
    public static final int iconAttrsAlt_7f0400d1 = 0x00000000;
    public static final int colorAttrsLast_7f04046c = 0x00000001;
    public static final int iconAttrsAlt_7f0400d2 = 0x00000001;
    public static final int colorAttrsLast_7f04057f = 0x00000002;
    public static final int iconAttrsAlt_7f0400d3 = 0x00000002;
    public static final int colorAttrsLast_7f040583 = 0x00000003;
    public static final int iconAttrsAlt_7f0400d4 = 0x00000003;
    public static final int colorAttrsLast_7f040592 = 0x00000004;
    public static final int iconAttrsAlt_7f0400d5 = 0x00000004;
    public static final int colorAttrsLast_7f040593 = 0x00000005;
    public static final int iconAttrsAlt_7f04023c = 0x00000005;
    public static final int iconAttrsAlt_7f04033a = 0x00000006;
    public static final int sizeAttrsLast_7f0404d7 = 0x00000000;
    public static final int iconAttrsAlt_7f040416 = 0x00000007;
    public static final int sizeAttrsLast_7f0404db = 0x00000001;
    public static final int iconAttrsAlt_7f040539 = 0x00000009;
    public static final int iconAttrsAlt_7f040608 = 0x0000000a;

    /**
     * Eleven ids, so any iconAttrs index must stay below 11. iconAttrs_7f040608 = 10 addresses the
     * last slot.
     */
    public static final int[] iconAttrs = {
            0x7f0400d1, 0x7f0400d2, 0x7f0400d3, 0x7f0400d4,
            0x7f0400d5, 0x7f04023c, 0x7f04033a, 0x7f040416,
            0x7f04052c, 0x7f040539, 0x7f040608
    };

    public static final int[] iconAttrsAlt = {
            0x7f0400d1, 0x7f0400d2, 0x7f0400d3, 0x7f0400d4,
            0x7f0400d5, 0x7f04023c, 0x7f04033a, 0x7f040416,
            0x7f04052c, 0x7f040539, 0x7f040608
    };

    public static final int[] colorAttrs = {
            0x7f040417, 0x7f04046c, 0x7f04057f, 0x7f040583,
            0x7f040592, 0x7f040593
    };

    public static final int[] sizeAttrs = {
            0x7f0404d7, 0x7f0404db
    };

    public static final int[] colorAttrsAlt = {
            0x7f040417, 0x7f04046c, 0x7f04057f, 0x7f040583,
            0x7f040592, 0x7f040593
    };

    public static final int[] sizeAttrsAlt = {
            0x7f0404d7, 0x7f0404db
    };

    public static final int[] colorAttrsExtra = {
            0x7f040417, 0x7f04046c, 0x7f04057f, 0x7f040583,
            0x7f040592, 0x7f040593
    };

    public static final int[] sizeAttrsExtra = {
            0x7f0404d7, 0x7f0404db
    };

    /**
     * Six ids. The trailing comma is allowed in Java and adds no element.
     */
    public static final int[] shapeAttrs = {
            0x7f04025f, 0x7f04046c, 0x7f04057f, 0x7f040583,
            0x7f040592, 0x7f040593,
    };

    /**
     * Four ids. 0x7f04046c, 0x7f04057f and 0x7f040583 sit at indexes 1 to 3, the same indexes they
     * have in colorAttrs.
     */
    public static final int[] paddingAttrs = {
            0x7f04028c, 0x7f04046c, 0x7f04057f, 0x7f040583,
    };

    public static final int[] colorAttrsLast = {
            0x7f040417, 0x7f04046c, 0x7f04057f, 0x7f040583,
            0x7f040592, 0x7f040593
    };

    public static final int[] sizeAttrsLast = {
            0x7f0404d7, 0x7f0404db
    };
}
