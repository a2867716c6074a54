package com.fast.keyboard;

import android.app.Application;

import com.cyrerex.keyboard.services.KeyboardAdsService;
import com.fast.keyboard.listener.OnItemRecyclerViewClick;

/**
 * Holds the click listener of the picker screen on view and the running keyboard service, so the
 * pickers can restyle the keyboard at once.
 */
public class MyApplication extends Application {

    private OnItemRecyclerViewClick onItemRecyclerViewClick;
    private KeyboardAdsService keyboardService;

    public void setOnItemRecyclerViewClick(OnItemRecyclerViewClick onItemRecyclerViewClick) {
        this.onItemRecyclerViewClick = onItemRecyclerViewClick;
    }

    public void invokeThemeClickListener(int position) {
        if (onItemRecyclerViewClick != null) {
            onItemRecyclerViewClick.onItemClick(position);
        }
    }

    public void setKeyboardService(KeyboardAdsService keyboardService) {
        this.keyboardService = keyboardService;
    }

    public void onUpdateTheme() {
        if (keyboardService != null) {
            keyboardService.updateTheme();
        }
    }

    public void onUpdateKeyboardFonts() {
        if (keyboardService != null && keyboardService.getKeyboardView() != null) {
            keyboardService.getKeyboardView().updateFont();
        }
    }

    /** A picked font shows on the letters, so the keyboard leaves the emoji panel. */
    public void onFontClicked() {
        if (keyboardService != null) {
            keyboardService.hideEmojies();
        }
    }

    public void onUpdateKeySize() {
        if (keyboardService != null && keyboardService.getSuggestionLayout() != null) {
            keyboardService.updateSuggestionSize();
        }
    }
}
