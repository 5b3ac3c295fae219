/*
 * getInitializationState returns an int state code, which asString turns into a name.
 */
package app.core;

/**
 * Supplies a fill count; InitListener reports whether initialization succeeded or failed.
 */
public interface InitializationStatus {
    int getInitializationState();

    interface InitListener {
        void initializationComplete();

        void initializationFailed();
    }
}
