/*
 * Robolectric tests of the theme, font and key-size picker screens. A pick stores its choice in
 * PreferenceUtils and changes a keyboard service already running in a Host, with no refresh call.
 * It shows a toast when our keyboard is the default, and the enable dialog when another one is.
 * Tests that depend on that check call Host.setInputMethods before building the screen.
 */
package com.fast.keyboard;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.CustomEnableDialogClass;
import com.fast.keyboard.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * Gives the resource id that the row's imgBtnFont image was created from. The position is a
     * child index, so the row must be laid out.
     */
    private static int statusIcon(RecyclerView list, int position) {
        ImageView status = list.getChildAt(position).findViewById(R.id.imgBtnFont);
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingAThemeStoresItAndRestylesTheRunningKeyboard() {
        Host.setInputMethods(true, Host.OUR_IME);
        Host keyboard = new Host("com.example.notes");
        ThemeActivity screen = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        RecyclerView themes = screen.findViewById(R.id.rvTheme);
        // There are nine themes. Row 2 is the third, so it stores index 2 and the name bg_theme_3,
        // whose numbering starts at 1.
        assertEquals(9, themes.getAdapter().getItemCount());
        themes.getChildAt(2).performClick();

        PreferenceUtils prefs = PreferenceUtils.getInstance(screen);
        assertEquals(2, prefs.getIntValue(Constants.THEME_KEY, -1));
        assertEquals("bg_theme_3", prefs.getStringValue(Constants.SELECTED_THEME, null));
        // For a built-in theme, ONLINE_THEME_ID is expected to equal THEME_KEY.
        assertEquals(2, prefs.getIntValue(Constants.ONLINE_THEME_ID, -1));
        assertEquals("Grape Theme Selected!", ShadowToast.getTextOfLatestToast());
        assertEquals(0xFF4A148C, ((ColorDrawable) keyboard.service.getSuggestionLayout().getBackground()).getColor());

        Host.setInputMethods(true, Host.OTHER_IME);
        // With another keyboard as the default, the click shows CustomEnableDialogClass yet still
        // stores index 1.
        themes.getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomEnableDialogClass);
        assertEquals(1, prefs.getIntValue(Constants.THEME_KEY, -1));
    }

    @Test
    public void appliedThemeIconFollowsTheStoredTheme() {
        ThemeActivity screen = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        RecyclerView themes = screen.findViewById(R.id.rvTheme);
        // With no stored theme, row 0 shows as applied, which matches getCurrentTheme's fallback
        // to bg_theme_1.
        assertEquals(R.drawable.resource_applied_icon, statusIcon(themes, 0));
        assertEquals(R.drawable.resource_apply_icon, statusIcon(themes, 1));
        themes.getChildAt(1).performClick();
        // Idled so that any work posted by the click runs before the icons are read.
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.resource_apply_icon, statusIcon(themes, 0));
        assertEquals(R.drawable.resource_applied_icon, statusIcon(themes, 1));
    }

    @Test
    public void pickingAFontReachesTheKeyLabelsAndDefaultGivesItBack() {
        Host.setInputMethods(true, Host.OUR_IME);
        Host keyboard = new Host("com.example.notes");
        FontsSelectionActivity screen = Robolectric.buildActivity(FontsSelectionActivity.class).setup().get();
        RecyclerView fonts = screen.findViewById(R.id.rvFonts);
        assertEquals(9, fonts.getAdapter().getItemCount());
        fonts.getChildAt(1).performClick();
        // Row 1 stores its font file name under font_path; the default button later stores an
        // empty string instead.
        assertEquals("adlinnaka.ttf", PreferenceUtils.getInstance(screen).getStringValue("font_path", ""));
        assertEquals("Font Applied Successfully", ShadowToast.getTextOfLatestToast());
        // The typeface is read from the running keyboard view, so this checks that the pick
        // reaches the service directly.
        assertNotEquals(Typeface.DEFAULT, keyboard.service.getKeyboardView().getTypeface());

        screen.findViewById(R.id.btnDefaultFont).performClick();
        assertEquals("", PreferenceUtils.getInstance(screen).getStringValue("font_path", ""));
        assertEquals(screen.getString(R.string.default_font_applied), ShadowToast.getTextOfLatestToast());
        assertEquals(Typeface.DEFAULT, keyboard.service.getKeyboardView().getTypeface());
    }

    @Test
    public void appliedFontIsDefaultUntilAFontIsPickedAndTappingItAgainChangesNothing() {
        Host.setInputMethods(true, Host.OUR_IME);
        FontsSelectionActivity screen = Robolectric.buildActivity(FontsSelectionActivity.class).setup().get();
        RecyclerView fonts = screen.findViewById(R.id.rvFonts);
        // With font_path unset, row 0 (default) shows as applied.
        assertEquals(R.drawable.resource_applied_icon, statusIcon(fonts, 0));
        assertEquals(R.drawable.resource_apply_icon, statusIcon(fonts, 2));
        fonts.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.resource_apply_icon, statusIcon(fonts, 0));
        assertEquals(R.drawable.resource_applied_icon, statusIcon(fonts, 2));
        // Tapping the already applied row again must show no new toast.
        int toasts = ShadowToast.shownToastCount();
        fonts.getChildAt(2).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void pickingAKeySizeStoresItAndResizesTheRunningKeyboard() {
        Host.setInputMethods(true, Host.OTHER_IME);
        Host keyboard = new Host("com.example.notes");
        KeyboardKeySizeActivity screen = Robolectric.buildActivity(KeyboardKeySizeActivity.class).setup().get();
        RecyclerView sizes = screen.findViewById(R.id.keyboard_size_recycler);
        // There are four size rows; row 1 stores size id 2, which should give the small strip
        // height.
        assertEquals(4, sizes.getAdapter().getItemCount());
        sizes.getChildAt(1).performClick();
        // The dialog appears because OTHER_IME is the default, yet the size is still stored and
        // applied.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomEnableDialogClass);
        assertEquals(2, PreferenceUtils.getInstance(screen).getIntValue(Constants.KEYBOARD_SIZE_KEY, 1));
        assertEquals((int) screen.getResources().getDimension(R.dimen.suggestion_height_small),
                keyboard.service.getSuggestionLayout().getLayoutParams().height);
    }
}
