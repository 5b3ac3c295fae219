/*
 * Callback with one no-argument method signalling that a state changed.
 */
package app.core;

public interface StateChangeListener {
    void onStateChanged();
}
