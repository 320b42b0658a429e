/*
 * Holds three fixed integer identifiers as public static constants.
 */
package constants;

public class IdConstants {
    public static final int firstId = 1466448352;

    public static final int secondId = -1981936901;

    public static final int thirdId = 228884845;
}
