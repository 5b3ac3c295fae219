package app.core;

/**
 * Supplies a fill count; InitListener reports whether initialization succeeded or failed.
 */
public interface FillCounter {
    int getFillCount();

    interface InitListener {
        void initializationComplete();

        void initializationFailed();
    }
}
