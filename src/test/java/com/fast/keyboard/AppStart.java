package com.fast.keyboard;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its Android host here: the launcher opens the setup wizard
 * on a phone whose keyboard is another one, then the system starts our keyboard for a text field.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Host.setInputMethods(false, Host.OTHER_IME);
        Activity launcher = Robolectric.buildActivity(MainActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.fast.keyboard")).setup().get();
        System.out.println("== " + launcher.getClass().getSimpleName() + "\n" + Host.describe(launcher.getWindow().getDecorView()));

        Host keyboard = new Host("com.example.notes");
        System.out.println("== KeyboardAdsService input view\n" + Host.describe(keyboard.inputView));
    }
}
