/*
 * Checks through Robolectric that the app's compiled resources resolve as declared. One test walks
 * every id field of seven generated R classes against the runtime resource table; the others
 * inflate the login layout into a plain Activity, read the manifest's label, icon and theme, and
 * test two styles for window translucency.
 */
package com.TalroTia.SortIt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Robolectric's application instance, whose resources and ApplicationInfo every test reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyIdOfTheSevenRClassesNamesAResourceOfItsTypeAndName() throws Exception {
        Resources resources = context.getResources();
        Class<?>[] rClasses = {R.class, com.android.vending.billing.R.class, com.unity3d.ads.R.class,
                com.zenbevio.purchasing.R.class, com.zenbevio.purchasing.googleplay.R.class,
                com.zenbevio.udp.sdk.R.class, com.zenbevio.udp.sdk.common.R.class};
        int checked = 0;
        for (Class<?> rClass : rClasses) {
            for (Class<?> type : rClass.getClasses()) {
                for (Field field : type.getFields()) {
                    // A null receiver works because R fields are static; a field that is not an
                    // int, such as an int[] styleable array, would make getInt throw.
                    int id = field.getInt(null);
                    String where = rClass.getName() + "." + type.getSimpleName() + "." + field.getName();
                    // The nested class's simple name is the resource type, so a field of R.string
                    // must resolve to type "string".
                    assertEquals(where, type.getSimpleName(), resources.getResourceTypeName(id));
                    // R field names turn dots into underscores, so the style entry
                    // UnityThemeSelector.Translucent appears as field
                    // UnityThemeSelector_Translucent; applying the same replacement lets both
                    // sides compare.
                    assertEquals(where, field.getName(), resources.getResourceEntryName(id).replace('.', '_'));
                    checked++;
                }
            }
        }
        // Only the total is pinned, 119 ids across all seven classes, so adding or removing any
        // resource fails here until this number changes.
        assertEquals(7 * 17, checked);
    }

    @Test
    public void loginScreenShowsEmailPasswordAndLoginButton() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        Activity activity = controller.get();
        // The theme is set before setup() runs the lifecycle, so the window is built with it; the
        // layout goes on afterwards, once the activity is live.
        activity.setTheme(R.style.UnityThemeSelector);
        controller.setup();
        activity.setContentView(R.layout.udp_login_activity);

        EditText email = activity.findViewById(R.id.emailText);
        EditText password = activity.findViewById(R.id.passwordText);
        Button login = activity.findViewById(R.id.loginButton);
        assertEquals("Email", email.getHint().toString());
        // Masking drops the class bits, so an input type of text class plus email variation
        // compares equal to the variation alone.
        assertEquals(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                email.getInputType() & InputType.TYPE_MASK_VARIATION);
        assertEquals("Password", password.getHint().toString());
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD,
                password.getInputType() & InputType.TYPE_MASK_VARIATION);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("Login", login.getText().toString());
    }

    @Test
    public void appTakesItsLabelIconAndThemesFromTheResources() {
        ApplicationInfo app = context.getApplicationInfo();
        assertEquals(R.string.app_name, app.labelRes);
        assertEquals(R.mipmap.app_icon, app.icon);
        assertEquals(R.style.UnityThemeSelector, app.theme);

        assertTrue(isTranslucent(R.style.UnityThemeSelector_Translucent));
        assertFalse(isTranslucent(R.style.BaseUnityTheme));

        for (int id : new int[] {R.drawable.unity_white_logo, R.mipmap.app_icon, R.mipmap.app_icon_round,
                R.mipmap.ic_launcher_background, R.mipmap.ic_launcher_foreground}) {
            assertNotNull(context.getDrawable(id));
        }
    }

    /**
     * Starts from an empty theme, applies only the given style with force on, and reads
     * windowIsTranslucent, treating an unset attribute as false; the array is recycled even if
     * reading throws.
     */
    private boolean isTranslucent(int style) {
        Resources.Theme theme = context.getResources().newTheme();
        theme.applyStyle(style, true);
        TypedArray attributes = theme.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        try {
            return attributes.getBoolean(0, false);
        } finally {
            attributes.recycle();
        }
    }
}
