/*
 * The constructor loads the key layout and the stored font. bind must run before any touch,
 * because onKey and pickSuggestion use the service and the suggestion adapter it sets. A
 * touch-down picks the key under the finger and a release types it through onKey. onDraw repaints
 * every key plus the preview, reading pressedKey and the shift state, which the touch and typing
 * code change.
 */
package com.fast.keyboard.customkeyboardview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyrerex.keyboard.services.KeyboardAdsService;
import com.fast.keyboard.HomeActivity;
import com.fast.keyboard.R;
import com.fast.keyboard.adapter.SuggestionAdapter;
import com.fast.keyboard.utils.PreferenceUtils;

import java.util.ArrayList;

/**
 * The QWERTY keys of res/xml/qwerty.xml, drawn over the theme's background in the stored font.
 * A released key types through the service's input connection, and the suggestion strip follows
 * the word being typed.
 */
public class MyKeyboardView extends View {

    /**
     * This key code opens the emoji panel instead of typing a character.
     */
    private static final int KEYCODE_EMOJI = -10;

    private final Keyboard keyboard;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP; while it is set, onDraw paints the preview over
     * that key.
     */
    private Keyboard.Key pressedKey;
    private boolean previewEnabled;
    private Drawable previewBackground;
    private int previewTextColor;
    private KeyboardAdsService service;
    private SuggestionAdapter suggestions;

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyboard = new Keyboard(context, R.xml.qwerty);
        paint.setTextAlign(Paint.Align.CENTER);
        updateFont();
    }

    /** Joins the keys, the strip's icons and the suggestion strip to the running service. */
    public void bind(KeyboardAdsService service) {
        this.service = service;
        service.getChangeKeyboard().setOnClickListener(v -> ((InputMethodManager) service.getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker());
        service.getBtnSettings().setOnClickListener(v -> service.startActivity(new Intent(service, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        // The click lambda reads the suggestions field only when tapped, after this statement has
        // assigned it, so it sees the new adapter.
        suggestions = new SuggestionAdapter(position -> pickSuggestion(suggestions.getWord(position)));
        service.getRecyclerView().setLayoutManager(new LinearLayoutManager(service, LinearLayoutManager.HORIZONTAL, false));
        service.getRecyclerView().setAdapter(suggestions);
    }

    /** Shows a pressed key's label over it in the given background and text colour. */
    public void setPreviewEnabled(boolean enabled, Drawable background, int textColor) {
        previewEnabled = enabled;
        previewBackground = background;
        previewTextColor = textColor;
        invalidate();
    }

    /** Takes the font stored in font_path (assets), the default font when none. */
    public void updateFont() {
        String path = PreferenceUtils.getInstance(getContext()).getStringValue("font_path", "");
        paint.setTypeface(path.isEmpty() ? Typeface.DEFAULT : Typeface.createFromAsset(getContext().getAssets(), path));
        invalidate();
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec against the layout's minimum width, while the height
        // is always the layout's own height, whatever the parent asks.
        setMeasuredDimension(resolveSize(keyboard.getMinWidth(), widthMeasureSpec), keyboard.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Draws translucent white key caps inset 4 px on each side with 12 px corner radii,
            // leaving an 8 px gap between neighbouring keys.
            paint.setColor(0x40FFFFFF);
            canvas.drawRoundRect(key.x + 4, key.y + 4, key.x + key.width - 4, key.y + key.height - 4, 12, 12, paint);
            drawLabel(canvas, key, Color.WHITE);
        }
        // The preview is drawn after all keys, so it covers the pressed key's own cap and label.
        if (previewEnabled && pressedKey != null && previewBackground != null) {
            previewBackground.setBounds(pressedKey.x, pressedKey.y, pressedKey.x + pressedKey.width, pressedKey.y + pressedKey.height);
            previewBackground.draw(canvas);
            drawLabel(canvas, pressedKey, previewTextColor);
        }
    }

    private void drawLabel(Canvas canvas, Keyboard.Key key, int color) {
        paint.setColor(color);
        // Text size follows the key height. A 100 px key gets 45 px text, with its baseline 15 px
        // below the key's centre, so the letters look vertically centred.
        paint.setTextSize(key.height * 0.45f);
        String label = key.label.toString();
        // While shift is on, labels are drawn in upper case, matching what onKey types.
        if (keyboard.isShifted()) {
            label = label.toUpperCase();
        }
        canvas.drawText(label, key.x + key.width / 2f, key.y + key.height / 2f + paint.getTextSize() / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedKey = null;
            // There is no break, so where keys overlap the last match in layout order wins. A
            // touch on no key leaves pressedKey null, and the release then does nothing.
            for (Keyboard.Key key : keyboard.getKeys()) {
                if (key.isInside((int) event.getX(), (int) event.getY())) {
                    pressedKey = key;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && pressedKey != null) {
            // Only the key's first code is acted on.
            onKey(pressedKey.codes[0]);
            pressedKey = null;
        }
        // Redraws on every event, moves included, so the preview appears on press and vanishes on
        // release.
        invalidate();
        return true;
    }

    private void onKey(int code) {
        InputConnection ic = service.getCurrentInputConnection();
        // With no editor connected there is nothing to type into, so the key is dropped; even
        // shift does not toggle.
        if (ic == null) {
            return;
        }
        if (code == Keyboard.KEYCODE_SHIFT) {
            keyboard.setShifted(!keyboard.isShifted());
            return;
        }
        if (code == KEYCODE_EMOJI) {
            // The emoji and panel-backspace callbacks fetch the input connection again each time,
            // because they run on later taps, after this key press.
            service.showEmojies((view, emoji) -> service.getCurrentInputConnection().commitText(emoji, 1),
                    view -> service.getCurrentInputConnection().deleteSurroundingText(1, 0));
            return;
        }
        if (code == Keyboard.KEYCODE_DELETE) {
            ic.deleteSurroundingText(1, 0);
        } else {
            // Any other code is sent as its char, upper-cased while shift is on. Shift then turns
            // off, so it acts on a single letter.
            char c = (char) code;
            service.sendKeyChar(keyboard.isShifted() ? Character.toUpperCase(c) : c);
            keyboard.setShifted(false);
        }
        // Shift and emoji return above, so only typing and deleting refresh the strip. An empty
        // word clears the strip instead of looking up suggestions.
        String word = currentWord(ic);
        suggestions.setWords(word.isEmpty() ? new ArrayList<>() : service.lookupSuggestion(word));
    }

    /** The letters just before the cursor. */
    private static String currentWord(InputConnection ic) {
        CharSequence before = ic.getTextBeforeCursor(48, 0);
        String text = before == null ? "" : before.toString();
        int start = text.length();
        while (start > 0 && Character.isLetter(text.charAt(start - 1))) {
            start--;
        }
        return text.substring(start);
    }

    private void pickSuggestion(String word) {
        InputConnection ic = service.getCurrentInputConnection();
        // Example: with "lov" typed and "love" picked, three characters are removed and "love " is
        // committed, so the pick replaces the partial word.
        ic.deleteSurroundingText(currentWord(ic).length(), 0);
        ic.commitText(word + " ", 1);
        suggestions.setWords(new ArrayList<>());
    }
}
