package app.core;

/**
 * Something that hosts ad web content and can be handed to the SDK's listeners.
 */
public interface WebHost {
}
