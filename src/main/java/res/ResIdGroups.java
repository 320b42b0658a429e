/*
 * Collects small counters named by group and four arrays of large int constants.
 */
package res;

public final class ResIdGroups {

    /**
     * The flag group has only the values 0 and 1.
     */
    public static final int flagNone = 0;


    public static final int flagOne = 1;


    /**
     * The mode values run from 0 to 2.
     */
    public static final int modeZero = 0;


    public static final int modeOne = 1;


    public static final int modeTwo = 2;


    /**
     * The level values run from 0 to 9, each name matching its value.
     */
    public static final int levelZero = 0;


    public static final int levelOne = 1;


    public static final int levelTwo = 2;


    public static final int levelThree = 3;


    public static final int levelFour = 4;


    public static final int levelFive = 5;


    public static final int levelSix = 6;


    public static final int levelSeven = 7;


    public static final int levelEight = 8;


    public static final int levelNine = 9;


    /**
     * The kind values run from 0 to 4.
     */
    public static final int kindZero = 0;


    public static final int kindOne = 1;


    public static final int kindTwo = 2;


    public static final int kindThree = 3;


    public static final int kindFour = 4;


    public static final int[] idsPair = {2130968997, 2130969123};


    public static final int[] idsTriple = {2130969156, 2130969161, 2130969834};


    /**
     * Holds ten values in ascending order.
     */
    public static final int[] idsList = {2130969106, 2130969120, 2130969121, 2130969122, 2130969136, 2130969155, 2130969157, 2130969162, 2130969215, 2130969395};


    /**
     * Holds five ascending values, of which 2130969121, 2130969157 and 2130969162 also appear in
     * idsList.
     */
    public static final int[] idsSmall = {2130969121, 2130969157, 2130969158, 2130969162, 2130969176};
}
