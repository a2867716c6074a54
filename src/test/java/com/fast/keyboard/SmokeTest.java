package com.fast.keyboard;

import android.content.ComponentName;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.cyrerex.keyboard.services.KeyboardAdsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void main() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.other/.Ime");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("main ok " + a.mEnableBtn.getText());
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        System.out.println("home ok");
        Robolectric.buildActivity(ThemeActivity.class).setup();
        Robolectric.buildActivity(FontsSelectionActivity.class).setup();
        Robolectric.buildActivity(KeyboardKeySizeActivity.class).setup();
        Robolectric.buildActivity(VoiceToTextActivity.class).setup();
        System.out.println("screens ok");
    }

    @Test
    public void service() throws Exception {
        KeyboardAdsService s = Robolectric.setupService(KeyboardAdsService.class);
        View v = s.onCreateInputView();
        System.out.println("view " + v + " kb " + s.getKeyboardView());
        EditText edit = Robolectric.buildActivity(android.app.Activity.class).setup().get().findViewById(android.R.id.content) == null ? null : new EditText(RuntimeEnvironment.getApplication());
        EditorInfo info = new EditorInfo();
        info.packageName = "com.example";
        InputConnection ic = edit.onCreateInputConnection(info);
        s.onCreateInputMethodInterface().startInput(ic, info);
        s.onStartInputView(info, false);
        System.out.println("ic " + s.getCurrentInputConnection());
        s.sendKeyChar('h');
        System.out.println("text " + edit.getText());
        for (int i = 0; i < 200 && s.lookupSuggestion("helo").isEmpty(); i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("sugg " + s.lookupSuggestion("helo"));
    }
}
