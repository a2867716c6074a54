/*
 * Callback for the emoji panel's backspace button, given the tapped view.
 */
package com.fast.keyboard.emojies.listeners;

import android.view.View;

public interface OnEmojiBackspaceClickListener {
    void onEmojiBackspaceClick(View view);
}
