package melriria.com.traccar.utils;

import android.app.Application;
import android.content.Context;

/**
 * Application class: keeps the application context for code that has no context of its own
 * (e.g. constants/Constant reads SharedPreference through App.getContext() when it is first loaded).
 */
public class App extends Application {

    /**
     * Null until onCreate runs, so callers that read it earlier get null.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
