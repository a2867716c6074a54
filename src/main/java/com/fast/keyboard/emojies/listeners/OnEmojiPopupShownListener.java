/*
 * Callback run after the emoji panel makes its root view visible.
 */
package com.fast.keyboard.emojies.listeners;

public interface OnEmojiPopupShownListener {
    void onEmojiPopupShown();
}
