/*
 * Robolectric tests of the speech-to-text screen: a recognition result fills mEditText, and the
 * copy and share buttons act on that text. The screen sets KEYBOARD_ADS to true while it is
 * showing and to false once stopped. That flag suppresses the keyboard's banner (see
 * KeyboardTest).
 */
package com.fast.keyboard;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceToTextTest {

    private static void tap(VoiceToTextActivity screen, int id) {
        screen.findViewById(id).performClick();
        // Advances the main looper by half a second after each click, so any delayed work from the
        // click runs before the assertions.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void recognisedSpeechFillsTheBoxAndCopies() {
        ActivityController<VoiceToTextActivity> controller = Robolectric.buildActivity(VoiceToTextActivity.class).setup();
        VoiceToTextActivity screen = controller.get();
        assertTrue(PreferenceUtils.getInstance(screen).getBooleanValue(Constants.KEYBOARD_ADS, false));
        tap(screen, R.id.idSpeakText);
        Intent recognise = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognise.getAction());
        shadowOf(screen).receiveResult(recognise, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("good morning", "good mourning"))));
        assertEquals("good morning", screen.mEditText.getText().toString());
        shadowOf(screen).receiveResult(recognise, Activity.RESULT_CANCELED, null);
        assertEquals("good morning", screen.mEditText.getText().toString());

        tap(screen, R.id.idCopyText);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("good morning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied Text!", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.idShareText);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Share starts a chooser whose wrapped EXTRA_INTENT carries the text as EXTRA_TEXT.
        assertEquals("good morning", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        controller.pause().stop();
        // The default of true in this read shows that stopping the screen really wrote false.
        assertFalse(PreferenceUtils.getInstance(screen).getBooleanValue(Constants.KEYBOARD_ADS, true));
    }

    @Test
    public void emptyBoxCopiesAndSharesNothing() {
        VoiceToTextActivity screen = Robolectric.buildActivity(VoiceToTextActivity.class).setup().get();
        tap(screen, R.id.idCopyText);
        // With an empty box, copy only shows the "Empty" toast and share starts nothing.
        assertEquals("Empty", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.idShareText);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
