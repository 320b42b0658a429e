package ui.dialog;

/**
 * Implemented by hosts that turn DialogParams into a DialogHelper.
 */
public interface ExpandableHost {

    /**
     * Creates a helper for the dialog described by the given parameters.
     */
    DialogHelper createHelper(DialogParams dialogParams);
}
