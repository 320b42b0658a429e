/*
 * Holds one global switch, on by default, that any code can read or change.
 */
package flags;

public class Flags {
    public static Boolean enabled = true;
}
