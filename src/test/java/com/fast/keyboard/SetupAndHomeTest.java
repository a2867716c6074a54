/*
 * Robolectric tests of the setup wizard and the Home screen. The wizard's state follows the
 * settings written by Host.setInputMethods. It re-reads them when it resumes and when an
 * INPUT_METHOD_CHANGED broadcast arrives, so each test changes the settings and then triggers one
 * of those. Once our keyboard is the default, the wizard opens HomeActivity and finishes.
 */
package com.fast.keyboard;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.utils.AdClass;
import com.fast.keyboard.utils.CustomDialogClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetupAndHomeTest {

    @Test
    public void wizardEnablesThenSelectsTheKeyboardAndOpensHome() {
        Host.setInputMethods(false, Host.OTHER_IME);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity wizard = controller.get();
        assertEquals(View.VISIBLE, wizard.imgHandEnable.getVisibility());
        wizard.mEnableBtn.performClick();
        // The enable button is expected to open the system's input-method settings list.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(wizard).getNextStartedActivity().getAction());

        Host.setInputMethods(true, Host.OTHER_IME);
        // Pausing and resuming plays the return from system settings; the wizard then picks up the
        // newly enabled list.
        controller.pause().resume();
        assertFalse(wizard.mEnableBtn.isEnabled());
        // A finished step's button is disabled and drawn at half alpha, and the hand pointer moves
        // on to the select step.
        assertEquals(0.5f, wizard.mEnableBtn.getAlpha(), 0);
        assertTrue(wizard.mSelectBtn.isEnabled());
        assertEquals(View.VISIBLE, wizard.imgHandSelect.getVisibility());

        Host.setInputMethods(true, Host.OUR_IME);
        // The broadcast reaches the wizard's receiver only once the main looper is idled.
        wizard.sendBroadcast(new Intent("android.intent.action.INPUT_METHOD_CHANGED"));
        ShadowLooper.idleMainLooper();
        assertEquals("Done", wizard.mEnableBtn.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The success dialog shows first; after two more seconds of looper time, HomeActivity
        // starts and the wizard finishes.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void selectBeforeEnablingAsksToEnableFirst() {
        Host.setInputMethods(false, Host.OTHER_IME);
        MainActivity wizard = Robolectric.buildActivity(MainActivity.class).setup().get();
        wizard.mSelectBtn.performClick();
        assertEquals("Please enable keyboard first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wizardOpensHomeAtOnceWhenOurKeyboardIsTheDefault() {
        Host.setInputMethods(true, Host.OUR_IME);
        MainActivity wizard = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With our keyboard already the default, setup alone goes straight to Home.
        assertEquals(HomeActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void homeTilesOpenTheirScreensAndAnAdLoads() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.home_recycler);
        assertEquals(4, tiles.getAdapter().getItemCount());
        // Tile 3, the last of the four, opens VoiceToTextActivity with FLAG_ACTIVITY_NEW_TASK set.
        tiles.getChildAt(3).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoiceToTextActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // An interstitial is expected to be ready to show once Home has been set up.
        assertTrue(AdClass.getDefaultInstance(home).showInterstitialAd());
    }
}
