/*
 * Builds an emoji panel from a Builder that carries the root view and six callbacks. The
 * constructor attaches the panel to the root at once, and show and dismiss only toggle the root's
 * visibility and fire the shown or dismiss callback. Grid taps and backspace go straight to their
 * callbacks, and ABC dismisses. The panel's own window hook reports keyboard open with a height,
 * or keyboard close followed by dismiss. None of the callbacks is null-checked, so all six must be
 * set before build.
 */
package com.fast.keyboard.emojies;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.fast.keyboard.R;
import com.fast.keyboard.emojies.listeners.OnEmojiBackspaceClickListener;
import com.fast.keyboard.emojies.listeners.OnEmojiClickListener;
import com.fast.keyboard.emojies.listeners.OnEmojiPopupDismissListener;
import com.fast.keyboard.emojies.listeners.OnEmojiPopupShownListener;
import com.fast.keyboard.emojies.listeners.OnSoftKeyboardCloseListener;
import com.fast.keyboard.emojies.listeners.OnSoftKeyboardOpenListener;

/**
 * The emoji panel, built inside the given root view: a grid of the emojis of R.array.emojis, a
 * way back to the letters (ABC) and a backspace. The panel closes when the keyboard's window does.
 */
public final class EmojiPopup {

    private final Builder builder;
    private final LinearLayout panel;

    private EmojiPopup(Builder builder) {
        this.builder = builder;
        Context context = builder.rootView.getContext();
        // The anonymous subclass overrides the window-visibility hook, so the panel hears when the
        // keyboard's window appears or goes away.
        panel = new LinearLayout(context) {
            @Override
            protected void onWindowVisibilityChanged(int visibility) {
                super.onWindowVisibilityChanged(visibility);
                if (visibility == VISIBLE) {
                    // The height passed on is that of the topmost view above the root.
                    builder.softKeyboardOpenListener.onKeyboardOpen(builder.rootView.getRootView().getHeight());
                } else {
                    builder.softKeyboardCloseListener.onKeyboardClose();
                    // Hiding the window also dismisses, so the root stays gone until show is
                    // called again.
                    dismiss();
                }
            }
        };
        panel.setOrientation(LinearLayout.VERTICAL);

        GridView grid = new GridView(context);
        // Six emojis per row.
        grid.setNumColumns(6);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, context.getResources().getStringArray(R.array.emojis)));
        // The adapter holds the array's strings, so the tapped item is cast back to String.
        grid.setOnItemClickListener((parent, view, position, id) -> builder.emojiClickListener.onEmojiClick(view, (String) parent.getItemAtPosition(position)));
        // Zero height with weight 1 lets the grid take whatever space the button bar leaves.
        panel.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        Button letters = new Button(context);
        letters.setText(R.string.abc);
        // ABC dismisses, hiding the root view and firing the dismiss callback.
        letters.setOnClickListener(v -> hide());
        Button backspace = new Button(context);
        backspace.setText("⌫");
        backspace.setOnClickListener(v -> builder.backspaceClickListener.onEmojiBackspaceClick(v));
        bar.addView(letters);
        bar.addView(backspace);
        panel.addView(bar);
        // Whether the panel is seen depends on the root's visibility, not the panel's.
        builder.rootView.addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Shows the panel; false when it has been destroyed. */
    public boolean show() {
        // After destroy the panel has no parent, so show fires nothing.
        if (panel.getParent() == null) {
            return false;
        }
        builder.rootView.setVisibility(View.VISIBLE);
        builder.shownListener.onEmojiPopupShown();
        return true;
    }

    public void dismiss() {
        builder.rootView.setVisibility(View.GONE);
        builder.dismissListener.onEmojiPopupDismiss();
    }

    public void hide() {
        dismiss();
    }

    public void destroy() {
        // Only detaches the panel and leaves the root's visibility as it is.
        builder.rootView.removeView(panel);
    }

    public static final class Builder {
        private final ViewGroup rootView;
        private OnEmojiClickListener emojiClickListener;
        private OnEmojiBackspaceClickListener backspaceClickListener;
        private OnEmojiPopupShownListener shownListener;
        private OnSoftKeyboardOpenListener softKeyboardOpenListener;
        private OnEmojiPopupDismissListener dismissListener;
        private OnSoftKeyboardCloseListener softKeyboardCloseListener;

        private Builder(View rootView) {
            // The root must be a ViewGroup, otherwise this cast throws ClassCastException.
            this.rootView = (ViewGroup) rootView;
        }

        public static Builder fromRootView(View rootView) {
            return new Builder(rootView);
        }

        public Builder setOnEmojiClickListener(OnEmojiClickListener listener) {
            emojiClickListener = listener;
            return this;
        }

        public Builder setOnEmojiBackspaceClickListener(OnEmojiBackspaceClickListener listener) {
            backspaceClickListener = listener;
            return this;
        }

        public Builder setOnEmojiPopupShownListener(OnEmojiPopupShownListener listener) {
            shownListener = listener;
            return this;
        }

        public Builder setOnSoftKeyboardOpenListener(OnSoftKeyboardOpenListener listener) {
            softKeyboardOpenListener = listener;
            return this;
        }

        public Builder setOnEmojiPopupDismissListener(OnEmojiPopupDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder setOnSoftKeyboardCloseListener(OnSoftKeyboardCloseListener listener) {
            softKeyboardCloseListener = listener;
            return this;
        }

        /**
         * The panel is built and attached to the root right here.
         */
        public EmojiPopup build() {
            return new EmojiPopup(this);
        }
    }
}
