/*
 * Stand-in for the OEM Settings switch-controller API (imported as switches.SwitchController): one
 * switch that OEM Settings shows under a category and reads and toggles through the app's
 * SwitchControllerProvider.
 */
package switches;

public abstract class SwitchController {

    /** The Settings category (page section) that lists the switch. */
    public static class Category {
        private final String name;

        public Category(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public abstract String getKey();

    public abstract Category getSettingsCategory();

    public abstract boolean isChecked();

    /** Returns whether the new state was applied. */
    public abstract boolean onCheckedChanged(boolean checked);

    /** Text to show when the switch can't be set to the input state, or null. */
    public abstract String getErrorMessage(boolean input);
}
