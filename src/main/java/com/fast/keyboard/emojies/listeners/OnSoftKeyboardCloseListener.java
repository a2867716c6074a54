/*
 * Callback run when the panel's window stops being visible, before dismissal.
 */
package com.fast.keyboard.emojies.listeners;

public interface OnSoftKeyboardCloseListener {
    void onKeyboardClose();
}
