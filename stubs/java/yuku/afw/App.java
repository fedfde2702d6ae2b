// Stand-in for yuku.afw.App (the application base class of yuku's "afw" Android framework
// library): holds the application Context and reports the app's version code.
package yuku.afw;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

public class App extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
