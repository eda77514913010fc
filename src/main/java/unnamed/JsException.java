/*
 * Unchecked exception that carries a thrown script value. The runtime argument is not kept.
 */
package unnamed;

public final class JsException extends RuntimeException
{

    JsException(JsRuntime window, JsValue value)
    {
        this.value = value;
    }

    JsValue value;
}
