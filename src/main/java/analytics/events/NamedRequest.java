/*
 * Base for requests identified by a mutable name, with an empty marker callback interface.
 */
package analytics.events;

public abstract class NamedRequest {
    public String name;

    public NamedRequest(String name) {
        this.name = name;
    }

    public interface ResponseCallback {}
}
