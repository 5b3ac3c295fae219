// Stand-in for FirebaseApp.getInstance() (not served): the default app.
package appcore;

import i4.e_2;

public class DefaultApp {
    private static final e_2 app = new e_2("[DEFAULT]", null);

    /**
     * Always returns the same fixed app, unlike FirebaseApp.getInstance(), which throws when the
     * default app was never initialized.
     */
    public static e_2 get() {
        return app;
    }
}
