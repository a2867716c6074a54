/*
 * Holds the preference keys, the nine built-in themes and the home screen's tiles. The three theme
 * arrays are parallel: theme i's name, background and colour row share index i, so all three must
 * keep the same length. GetThemeArray turns them into Theme items named by background
 * "bg_theme_(i+1)", and GetThemeDataNew maps that name back to i to answer drawable and colour
 * queries. isKeyboardSelected reads the system's default input method setting.
 */
package com.fast.keyboard.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;

import com.fast.keyboard.FontsSelectionActivity;
import com.fast.keyboard.KeyboardKeySizeActivity;
import com.fast.keyboard.R;
import com.fast.keyboard.ThemeActivity;
import com.fast.keyboard.VoiceToTextActivity;
import com.fast.keyboard.model.Theme;

import java.util.ArrayList;

public class Constants {

    /**
     * Each string is the preference name a value is saved under, so renaming one loses values
     * saved under the old name.
     */
    public static final String KEYBOARD_ADS = "keyboard_ads";
    public static final String IsInTestMode = "is_in_test_mode";
    public static final String KEYBOARD_SIZE_KEY = "keyboard_size";
    public static final String SELECTED_THEME = "selected_theme";
    public static final String KEY_PREVIEW = "key_preview";
    public static final String THEME_KEY = "theme_key";
    public static final String ONLINE_THEME_ID = "online_theme_id";

    public enum THEME_DATA {BACKGROUND, PREVIEW_TEXT_COLOR, ICON_THEME, ICON_SETTING}

    public enum BACKGROUND_TYPE {THEME_BACKGROUND, SUGGESTION_BACKGROUND, PREVIEW_BACKGROUND}

    // The built-in themes. Theme N has the background drawable bg_theme_N, which is its thumbnail
    // too, and these colours: icon, settings icon, preview text, preview background, suggestion
    // background.
    private static final String[] THEME_NAMES = {"Ocean", "Forest", "Grape", "Ruby", "Sunset", "Lagoon", "Cocoa", "Night", "Rose"};
    private static final int[] THEME_BACKGROUNDS = {R.drawable.bg_theme_1, R.drawable.bg_theme_2, R.drawable.bg_theme_3,
            R.drawable.bg_theme_4, R.drawable.bg_theme_5, R.drawable.bg_theme_6, R.drawable.bg_theme_7,
            R.drawable.bg_theme_8, R.drawable.bg_theme_9};
    private static final int[][] THEME_COLORS = {
            {0xFFFFFFFF, 0xFFBBDEFB, 0xFF0D47A1, 0xFFE3F2FD, 0xFF0D47A1},
            {0xFFFFFFFF, 0xFFC8E6C9, 0xFF1B5E20, 0xFFE8F5E9, 0xFF1B5E20},
            {0xFFFFFFFF, 0xFFE1BEE7, 0xFF4A148C, 0xFFF3E5F5, 0xFF4A148C},
            {0xFFFFFFFF, 0xFFFFCDD2, 0xFFB71C1C, 0xFFFFEBEE, 0xFF8E0000},
            {0xFF212121, 0xFF3E2723, 0xFFE65100, 0xFFFFF3E0, 0xFFBF360C},
            {0xFFFFFFFF, 0xFFB2EBF2, 0xFF006064, 0xFFE0F7FA, 0xFF006064},
            {0xFFFFFFFF, 0xFFD7CCC8, 0xFF3E2723, 0xFFEFEBE9, 0xFF3E2723},
            {0xFFFFFFFF, 0xFFB0BEC5, 0xFFFFFFFF, 0xFF37474F, 0xFF000A12},
            {0xFFFFFFFF, 0xFFF8BBD0, 0xFF880E4F, 0xFFFCE4EC, 0xFF78002E}};

    public static ArrayList<Theme> GetThemeArray() {
        ArrayList<Theme> themes = new ArrayList<>();
        for (int i = 0; i < THEME_NAMES.length; i++) {
            // Theme i gets id i and background name "bg_theme_(i+1)"; for example, index 2 gives
            // Grape with "bg_theme_3".
            themes.add(new Theme(THEME_BACKGROUNDS[i], "bg_theme_" + (i + 1), THEME_NAMES[i], i));
        }
        return themes;
    }

    /**
     * One item of a theme's look: a Drawable for BACKGROUND (of the given type), else an int
     * colour. Names that are no built-in theme get the first theme's look. The built-in themes
     * take nothing from the source, width, height or target.
     */
    public static Object GetThemeDataNew(Context context, String theme, THEME_DATA data, Object source, BACKGROUND_TYPE type, int width, int height, Object target) {
        // Falls back to index 0, the first theme, when the name matches no built-in theme, null
        // included.
        int index = 0;
        for (int i = 0; i < THEME_NAMES.length; i++) {
            if (("bg_theme_" + (i + 1)).equals(theme)) {
                index = i;
            }
        }
        int[] colors = THEME_COLORS[index];
        switch (data) {
            case BACKGROUND:
                if (type == BACKGROUND_TYPE.THEME_BACKGROUND) {
                    return context.getResources().getDrawable(THEME_BACKGROUNDS[index]);
                }
                // Example: "bg_theme_8" maps to index 7, so PREVIEW_BACKGROUND gives a
                // ColorDrawable of 0xFF37474F and SUGGESTION_BACKGROUND one of 0xFF000A12.
                return new ColorDrawable(type == BACKGROUND_TYPE.PREVIEW_BACKGROUND ? colors[3] : colors[4]);
            case PREVIEW_TEXT_COLOR:
                return colors[2];
            case ICON_THEME:
                return colors[0];
            // ICON_SETTING lands here.
            default:
                return colors[1];
        }
    }

    public static ArrayList<HomeIcon> GetThumbnailArray(Context context) {
        // The tiles are added in the order the home list shows them.
        ArrayList<HomeIcon> icons = new ArrayList<>();
        icons.add(new HomeIcon(context.getString(R.string.themes), R.drawable.ic_theme, ThemeActivity.class));
        icons.add(new HomeIcon(context.getString(R.string.fonts), R.drawable.ic_font, FontsSelectionActivity.class));
        icons.add(new HomeIcon(context.getString(R.string.key_size), R.drawable.ic_key_size, KeyboardKeySizeActivity.class));
        icons.add(new HomeIcon(context.getString(R.string.voice_to_text), R.drawable.ic_voice, VoiceToTextActivity.class));
        return icons;
    }

    /** True when this app's keyboard is the selected (default) input method. */
    public static boolean isKeyboardSelected(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // Matches when the stored input method id contains this app's package name; an unset
        // setting gives false.
        return id != null && id.contains(context.getPackageName());
    }
}
