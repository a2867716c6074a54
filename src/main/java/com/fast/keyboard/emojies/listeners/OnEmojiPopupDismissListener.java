/*
 * Callback run after the emoji panel hides its root view.
 */
package com.fast.keyboard.emojies.listeners;

public interface OnEmojiPopupDismissListener {
    void onEmojiPopupDismiss();
}
