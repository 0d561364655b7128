/*
 * Checks, through Robolectric, that the app is set up as expected from its manifest. It must have
 * the expected package name, label, launcher icon and theme, request no permissions and declare
 * support for screen densities. Each test reads the running application's ApplicationInfo or
 * PackageInfo from its package manager.
 */
package com.bravito.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Test
  public void appLoadsWithItsOwnLabelIconAndTheme() {
    Application app = RuntimeEnvironment.getApplication();
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("com.bravito.app", app.getPackageName());
    // The label is loaded through the package manager and compared with the app_name string, so a
    // label pointing at another string fails.
    assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void appAsksForNoPermissionAndFitsEveryScreen() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    PackageManager manager = app.getPackageManager();
    // requestedPermissions is null only when no permission is requested, so even an empty array
    // would fail this check.
    assertNull(manager.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    assertTrue((app.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES) != 0);
  }
}
