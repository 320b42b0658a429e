/*
 * Contract for mapping keys to values under an integer code.
 */
package model;

public interface ValueProvider {

	int getCode();
	
	/**
	 * 将key值转换成对应的value
	 */
	String transform(String key);
}
