/*
 * Adds nothing to BaseCallbackDrawable and inherits its no-op behavior.
 */
package app.drawable;

public class CallbackDrawableCompat extends BaseCallbackDrawable {


}
