/*
 * Takes posted messages and loaded content, reports its URL, and can be destroyed.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public interface ViewBridge {
	void postMessage(@NotNull Object message);

	void loadContent(@NotNull String content);

	void destroy();

	@NotNull
	String getUrl();
}
