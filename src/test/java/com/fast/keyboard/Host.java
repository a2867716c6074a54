/*
 * Drives the keyboard service under Robolectric the way the system would. setInputMethods writes
 * the default input method and the enabled list, so tests call it before building a screen that
 * checks them. A Host creates the service and lays out its input view. It then binds the service
 * to an EditText, so tap sends touches to the keyboard view and field shows what was typed.
 * describe turns a view tree into text for printing.
 */
package com.fast.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrerex.keyboard.services.KeyboardAdsService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Plays the system's part under Robolectric: the input-method settings and the keyboard's host. */
public class Host {
    /**
     * Values for the default-input-method setting, written as package/class; OUR_IME carries the
     * service's full class name, so passing it makes our keyboard the default.
     */
    public static final String OTHER_IME = "com.android.inputmethod.latin/.LatinIME";
    public static final String OUR_IME = "com.fast.keyboard/" + KeyboardAdsService.class.getName();

    /** Sets whether our keyboard is enabled, and which input method is the default. */
    public static void setInputMethods(boolean ourEnabled, String defaultIme) {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, defaultIme);
        List<InputMethodInfo> enabled = new ArrayList<>();
        // The Latin keyboard is always listed, so the list is never empty; only ourEnabled adds
        // ours.
        enabled.add(new InputMethodInfo("com.android.inputmethod.latin", "com.android.inputmethod.latin.LatinIME", "Latin", null));
        if (ourEnabled) {
            enabled.add(new InputMethodInfo("com.fast.keyboard", KeyboardAdsService.class.getName(), "Fast Keyboard", null));
        }
        // The shadow returns this list to whatever asks the InputMethodManager for its enabled
        // input methods.
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(enabled);
    }

    public final KeyboardAdsService service;
    public final View inputView;
    public final EditText field;

    /** Creates the keyboard service and its input view, and starts input in a text field of the package. */
    public Host(String packageName) {
        service = Robolectric.setupService(KeyboardAdsService.class);
        inputView = service.onCreateInputView();
        // The view is measured at exactly 480 pixels wide with free height and then laid out at
        // that size; without layout the views would have no size for touches to land in.
        inputView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        inputView.layout(0, 0, 480, inputView.getMeasuredHeight());
        field = new EditText(RuntimeEnvironment.getApplication());
        EditorInfo info = new EditorInfo();
        info.packageName = packageName;
        // startInput binds the field's InputConnection, so committed text lands in field.
        // onStartInputView then gets the same EditorInfo, whose packageName the ad tests vary.
        service.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(info), info);
        service.onStartInputView(info, false);
    }

    /** Lets the dictionary load in the background and its result reach the main thread. */
    public void awaitSuggestions() throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about 5 s), until looking up "the" gives a result.
        // Idling the main looper on each turn lets a result posted from the background thread
        // arrive. On timeout it returns quietly and leaves the failure to the caller's assertions.
        for (int i = 0; i < 500 && service.lookupSuggestion("the").isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Touches and releases the key with the given label, as a finger would. */
    public void tap(String label) {
        // Key positions come from a freshly parsed qwerty layout, on the assumption that the
        // service's keyboard view places its keys the same way.
        for (Keyboard.Key key : new Keyboard(service, R.xml.qwerty).getKeys()) {
            if (label.equals(key.label.toString())) {
                // The centre of the key; for example, a key at x 0 with width 48 is hit at x 24.
                float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                service.getKeyboardView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                service.getKeyboardView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // A label that is not on the qwerty layout fails loudly rather than doing nothing.
        throw new IllegalArgumentException(label);
    }

    /** The visible texts and views under a view, one a line. */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        // GONE or INVISIBLE subtrees print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            out.append(view.getClass().getSimpleName()).append(id).append(": ").append(((TextView) view).getText()).append('\n');
        } else if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
            out.append(view.getClass().getSimpleName()).append(id).append('\n');
        } else {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(describe(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
