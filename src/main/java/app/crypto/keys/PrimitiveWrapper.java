package app.crypto.keys;

/**
 * Wraps a primitive set into a primitive and exposes the primitive class objects.
 *
 */
public interface PrimitiveWrapper<B, P>
{
	/**
	 * Wraps a primitive set into a primitive.
	 */
	P wrap(com.google.crypto.tink.internal.PrimitiveSet<B> primitiveSet);

	/**
	 * @return primitive class object
	 */
	Class<P> getPrimitiveClass();

	/**
	 * @return input primitive class object.
	 */
	Class<B> getInputClass();
}
