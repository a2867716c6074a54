/*
 * Robolectric tests of the running keyboard service, driven through Host. They cover typing, theme
 * and key-size changes, spelling suggestions, the emoji panel, and when the banner ad appears.
 * Each test writes the preferences it depends on, either before building its Host or followed by
 * an explicit refresh call.
 */
package com.fast.keyboard;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrerex.keyboard.services.KeyboardAdsService;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.PreferenceUtils;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    /**
     * Each call makes a new wrapper over the same application preferences.
     */
    private static PreferenceUtils prefs() {
        return PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keysTypeIntoTheFieldAndTheSettingsIconOpensHome() {
        Host keyboard = new Host("com.example.notes");
        // Shift capitalises only the next letter, giving "Hi". The x is then erased by backspace,
        // so the field ends as "Hi " with its space kept.
        keyboard.tap("⇧");
        keyboard.tap("h");
        keyboard.tap("i");
        keyboard.tap("space");
        keyboard.tap("x");
        keyboard.tap("⌫");
        assertEquals("Hi ", keyboard.field.getText().toString());
        // The settings icon is expected to start HomeActivity, which is read from the application
        // shadow's queue of started activities.
        keyboard.service.getBtnSettings().performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedThemeRestylesTheRunningKeyboard() {
        Host keyboard = new Host("com.example.notes");
        prefs().setValue(Constants.SELECTED_THEME, "bg_theme_5");
        ((MyApplication) RuntimeEnvironment.getApplication()).onUpdateTheme();
        assertEquals(0xFFBF360C, ((ColorDrawable) keyboard.service.getSuggestionLayout().getBackground()).getColor());
        assertEquals(0xFF212121, keyboard.service.getTxtGif().getCurrentTextColor());
    }

    @Test
    public void keySizeAndOrientationSetTheStripHeight() {
        // Stored before the Host exists, so the service picks up size 5 (largest) while it is
        // being set up.
        prefs().setValue(Constants.KEYBOARD_SIZE_KEY, 5);
        Host keyboard = new Host("com.example.notes");
        assertEquals((int) keyboard.service.getResources().getDimension(R.dimen.suggestion_height_largest),
                keyboard.service.getSuggestionLayout().getLayoutParams().height);
        // In landscape, updateSuggestionSize is expected to shrink size 5 from the largest strip
        // height to the medium one.
        RuntimeEnvironment.setQualifiers("+land");
        keyboard.service.updateSuggestionSize();
        assertEquals((int) keyboard.service.getResources().getDimension(R.dimen.suggestion_height_medium),
                keyboard.service.getSuggestionLayout().getLayoutParams().height);
    }

    @Test
    public void misspeltWordShowsItsCorrectionAndATapReplacesIt() throws InterruptedException {
        Host keyboard = new Host("com.example.notes");
        // Without this wait the lookup would still be empty (see
        // lookupIsEmptyWhileTheDictionaryLoads), and no correction would appear.
        keyboard.awaitSuggestions();
        for (String letter : new String[]{"h", "e", "l", "o"}) {
            keyboard.tap(letter);
        }
        RecyclerView strip = keyboard.service.getRecyclerView();
        // The strip is laid out by hand at 400 by 40 so that the RecyclerView creates child views;
        // its first child should be "hello" for the typed "helo".
        strip.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 400, 40);
        assertEquals("hello", ((TextView) strip.getChildAt(0)).getText().toString());
        strip.getChildAt(0).performClick();
        // Tapping the suggestion replaces the typed word and appends a space.
        assertEquals("hello ", keyboard.field.getText().toString());
    }

    @Test
    public void lookupIsEmptyWhileTheDictionaryLoads() {
        KeyboardAdsService service = Robolectric.setupService(KeyboardAdsService.class);
        // Checked at once, before any looper idling could let the dictionary finish loading.
        assertTrue(service.lookupSuggestion("helo").isEmpty());
    }

    @Test
    public void emojiKeyOpensThePanelWhoseEmojisType() {
        Host keyboard = new Host("com.example.notes");
        keyboard.tap("☺");
        // The letter keys are hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, keyboard.service.getKeyboardView().getVisibility());
        // Expected panel structure: in the layout_emojies container's first child, child 0 is the
        // emoji grid and child 1 is a row whose first view returns to the letters.
        ViewGroup panel = (ViewGroup) ((ViewGroup) keyboard.inputView.findViewById(R.id.layout_emojies)).getChildAt(0);
        GridView emojis = (GridView) panel.getChildAt(0);
        emojis.performItemClick(null, 0, 0);
        assertEquals("😀", keyboard.field.getText().toString());
        ((ViewGroup) panel.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, keyboard.service.getKeyboardView().getVisibility());
    }

    @Test
    public void bannerShowsOnlyWhenAdsAreAllowedForTheEditor() {
        Host keyboard = new Host("com.example.notes");
        AdView banner = (AdView) keyboard.service.adContainerView.getChildAt(0);
        assertEquals(keyboard.service.getString(R.string.admob_banner_test), banner.getAdUnitId());
        // Hiding the window removes the banner.
        keyboard.service.onWindowHidden();
        assertEquals(0, keyboard.service.adContainerView.getChildCount());

        // There is no banner for com.android.chrome, nor for any editor once KEYBOARD_ADS is true.
        assertEquals(0, new Host("com.android.chrome").service.adContainerView.getChildCount());
        prefs().setValue(Constants.KEYBOARD_ADS, true);
        assertEquals(0, new Host("com.example.notes").service.adContainerView.getChildCount());
    }
}
