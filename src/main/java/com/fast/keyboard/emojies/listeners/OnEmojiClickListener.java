/*
 * Callback receiving the tapped emoji string and its grid cell view.
 */
package com.fast.keyboard.emojies.listeners;

import android.view.View;

public interface OnEmojiClickListener {
    void onEmojiClick(View view, String emoji);
}
