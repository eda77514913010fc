package unnamed;

/**
 * A function that makes its own instance object for the new operator.
 */
public interface Constructable
{
	/**
	 * Each call must return a fresh instance object, and it may throw any exception.
	 */
	public ScriptObject create() throws Exception;
}
