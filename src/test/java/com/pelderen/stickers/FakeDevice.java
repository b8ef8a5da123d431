/*
 * Registers fake apps, activities and intent filters in Robolectric's shadow package manager, and
 * sets the accessibility and overlay state the app reads, so its queries for launchers, share
 * targets and system screens find them. Every method acts on the current test's application
 * through context().
 */
package com.pelderen.stickers;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.accessibility.AccessibilityManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** The device around the app in tests: other apps installed, system screens, the bubble's permissions. */
public final class FakeDevice {

    private FakeDevice() {
    }

    /** An app with a launcher activity, as Messenger or WhatsApp would be installed. */
    public static void installApp(String packageName) {
        // The package is installed first, then given an activity named after it (com.whatsapp gets
        // com.whatsapp.Main) whose MAIN/LAUNCHER filter lets launcher queries for the package find
        // it.
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        shadowOf(context().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** An app whose share screen takes what is sent to it with one of those MIME types. */
    public static void installShareApp(String packageName, String label, String... mimeTypes) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context().getPackageManager()).installPackage(app);
        // The label is put on both the application and the activity, so either one read for a
        // chooser row gives it; exported lets another app's intent reach the activity.
        ActivityInfo share = new ActivityInfo();
        share.packageName = packageName;
        share.name = packageName + ".ShareActivity";
        share.nonLocalizedLabel = label;
        share.applicationInfo = app.applicationInfo;
        share.exported = true;
        shadowOf(context().getPackageManager()).addOrUpdateActivity(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // Android delivers implicit intents only to activities whose filter has CATEGORY_DEFAULT,
        // so without it the share activity would not be matched.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String mimeType : mimeTypes) {
            try {
                filter.addDataType(mimeType);
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(new ComponentName(packageName, share.name), filter);
    }

    /** A system screen answering the action (e.g. the accessibility settings). */
    public static void addSystemScreen(String action) {
        // The screen answers only intents equal to one with just that action; every screen added
        // this way shares the same settings package and class name.
        ResolveInfo screen = new ResolveInfo();
        screen.activityInfo = new ActivityInfo();
        screen.activityInfo.packageName = "com.android.settings";
        screen.activityInfo.name = "com.android.settings.Screen";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(action), screen);
    }

    /** Turns the app's accessibility service on or off, telling the listeners as Android does. */
    public static void setAccessibilityServiceEnabled(boolean enabled) {
        // The enabled list names this app's package and StickersAccessibilityService, and is set
        // before setEnabled, so a listener reached by that call already reads the new list;
        // turning off leaves the list empty.
        AccessibilityManager manager =
                (AccessibilityManager) context().getSystemService(Context.ACCESSIBILITY_SERVICE);
        AccessibilityServiceInfo service = new AccessibilityServiceInfo();
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = context().getPackageName();
        resolve.serviceInfo.name = "com.pelderen.stickers.component.StickersAccessibilityService";
        service.setResolveInfo(resolve);
        shadowOf(manager).setEnabledAccessibilityServiceList(enabled
                ? Collections.singletonList(service) : Collections.<AccessibilityServiceInfo>emptyList());
        shadowOf(manager).setEnabled(enabled);
    }

    public static void setCanDrawOverlays(boolean allowed) {
        ShadowSettings.setCanDrawOverlays(allowed);
    }

    /**
     * Read anew on each call, so each test registers into its own application.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
