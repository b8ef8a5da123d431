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

    /** A system screen answering the action (e.g. the accessibility settings). */
    public static void addSystemScreen(String action) {
        ResolveInfo screen = new ResolveInfo();
        screen.activityInfo = new ActivityInfo();
        screen.activityInfo.packageName = "com.android.settings";
        screen.activityInfo.name = "com.android.settings.Screen";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(action), screen);
    }

    /** Turns the app's accessibility service on or off, telling the listeners as Android does. */
    public static void setAccessibilityServiceEnabled(boolean enabled) {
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

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
