/*
 * Adds nothing to CallbackDrawable and inherits all its behavior.
 */
package app.drawable;

public class BaseCallbackDrawable extends CallbackDrawable {

}
