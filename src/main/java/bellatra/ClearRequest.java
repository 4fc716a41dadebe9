/*
 * Carries no data, because a clear request needs no parameters.
 */
package bellatra;

public class ClearRequest {

    public ClearRequest() {}
}
