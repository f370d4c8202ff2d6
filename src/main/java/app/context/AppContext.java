/*
 * Holds one Application in a public static field, null until some caller assigns it.
 */
package app.context;

import android.app.Application;

public class AppContext {
    public static Application application;

    public static final Application getApplication() {
        return application;
    }
}
