/*
 * Stand-in for the device's start of the app's process, which Robolectric leaves short: Android creates the
 * manifest's content providers before Application.onCreate, here androidx.startup.InitializationProvider, which starts
 * WorkManager and lifecycle-process's ProcessLifecycleOwner (so the app sees itself go to the background and come
 * back: the app lock), and firebase-common's FirebaseInitProvider (the default FirebaseApp from the app's
 * google-services strings). The app's main process carries its package's name, which WorkManager checks before it
 * schedules the app's work (Robolectric leaves ApplicationInfo.processName empty). Robolectric creates none of the
 * providers, and keeps the libraries' classes loaded from one test to the next, so
 * their state is first made as fresh as in a new process. The application is the manifest's MAApplication; this
 * subclass is named in src/test/resources/robolectric.properties (the start command and the tests alike).
 */
package standin;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lv.imanara.core.base.logic.MAApplication;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

public class HostApplication extends MAApplication {

    @Override
    public void onCreate() {
        // a new process: no initializer has run, the process lifecycle is new (re-run static initializer: the
        // class is instrumented, see robolectric.properties)
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ((AtomicBoolean) ReflectionHelpers.getStaticField(androidx.lifecycle.LifecycleDispatcher.class, "initialized")).set(false);
        ReflectionHelpers.callStaticMethod(ProcessLifecycleOwner.class, "__staticInitializer__");
        WorkManagerImpl.setDelegate(null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        FirebaseApp.clearInstancesForTest();
        ReflectionHelpers.setStaticField(FirebaseInstanceId.class, "zzb", null); // its token store
        getApplicationInfo().processName = getPackageName();
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                // as ActivityThread installs a provider: attachInfo runs its onCreate
                ((ContentProvider) Class.forName(provider.name).getConstructor().newInstance()).attachInfo(this, provider);
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            // A device would not start the process at all when its own package or a manifest
            // provider cannot be found; here either failure ends the application's start with this
            // exception.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
