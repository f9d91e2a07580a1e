// Small replacement for the support library's MultiDexApplication, which no registry here serves:
// on the runtimes the manifest targets the platform loads every dex itself, so it is a plain
// Application.
package android.support.multidex;

import android.app.Application;

/**
 * Unlike the support library's class, attachBaseContext here does not call MultiDex.install.
 */
public class MultiDexApplication extends Application {
}
