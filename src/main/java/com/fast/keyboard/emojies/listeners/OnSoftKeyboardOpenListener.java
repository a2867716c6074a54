/*
 * Callback given the topmost view's height when the panel's window appears.
 */
package com.fast.keyboard.emojies.listeners;

public interface OnSoftKeyboardOpenListener {
    void onKeyboardOpen(int keyboardHeight);
}
