/*
 * Checks through Robolectric that the app's resources resolve as R declares them. Every generated
 * id must map back to its own type and name, and the themes must resolve to the app's colours. The
 * raw files must also open, with the JSON files parsing and the fonts starting as TrueType. The
 * tests share one Resources object taken from the test application.
 */
package com.bravito.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Resources resources = RuntimeEnvironment.getApplication().getResources();

  @Test
  public void everyIdOfRGivesAResourceOfItsOwnTypeAndName() throws Exception {
    int count = 0;
    // Walks every nested class of R, such as string, style or raw, and checks that each constant
    // id leads back to the same type and entry name.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String typeName = type.getSimpleName();
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        // Style fields use underscores where style names use dots, so Theme_App_SplashScreen is
        // checked as style/Theme.App.SplashScreen.
        String name = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals(typeName + "/" + name,
            resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
        count++;
      }
    }
    // Total count of ids over all of R, so adding or removing any resource makes this fail until
    // the number is updated.
    assertEquals(1211, count);
  }

  @Test
  public void themesTakeTheAppsColours() {
    assertEquals(R.color.colorPrimary, themeValue(R.style.AppTheme, android.R.attr.colorPrimary));
    assertEquals(R.color.splashscreen_background,
        themeValue(R.style.Theme_App_SplashScreen, android.R.attr.windowSplashScreenBackground));
    assertEquals(R.color.colorPrimary, themeValue(R.style.Theme_App_SplashScreen, android.R.attr.colorPrimary));
  }

  @Test
  public void rawFilesOpenThroughR() throws Exception {
    new JSONArray(new String(read(R.raw.appli_assets__site_contenu_dico_mots), StandardCharsets.UTF_8));
    new JSONArray(new String(read(R.raw.appli_assets__site_contenu_dico_phrases), StandardCharsets.UTF_8));
    // A TrueType font begins with the bytes 0, 1, 0, 0, so comparing the first four bytes checks
    // both Nunito fonts.
    byte[] trueType = {0, 1, 0, 0};
    assertArrayEquals(trueType, Arrays.copyOf(read(R.raw.appli_assets_assets_polices_nunito_700bold), 4));
    assertArrayEquals(trueType, Arrays.copyOf(read(R.raw.appli_assets_assets_polices_nunito_900black), 4));
    // The sound and voice files are only read through, so this checks just that they exist and
    // open.
    read(R.raw.appli_assets_assets_sons_juste);
    read(R.raw.appli_assets_assets_voix_000514a138e2);
  }

  /**
   * Builds a fresh theme from the style, resolves the attribute through any references and returns
   * the final resource id. For example, AppTheme's colorPrimary gives R.color.colorPrimary, and
   * the id stays 0 when nothing resolves.
   */
  private int themeValue(int style, int attribute) {
    Resources.Theme theme = resources.newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    theme.resolveAttribute(attribute, value, true);
    return value.resourceId;
  }

  /**
   * Reads the whole raw resource into memory, and try-with-resources closes the stream even if
   * reading throws.
   */
  private byte[] read(int id) throws Exception {
    try (InputStream in = resources.openRawResource(id)) {
      return in.readAllBytes();
    }
  }
}
