/*
 * A title-less dialog built from the dialog_enable layout. Its btnEnableKeyboard button starts
 * MainActivity from the activity that created the dialog, then dismisses the dialog.
 */
package com.fast.keyboard.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.fast.keyboard.MainActivity;
import com.fast.keyboard.R;

/** Says that the keyboard must be enabled and selected first; its button opens the setup wizard. */
public class CustomEnableDialogClass extends Dialog {

    /**
     * Held so that the button's click can start MainActivity from the activity that showed the
     * dialog.
     */
    private final Activity activity;

    public CustomEnableDialogClass(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_enable);
        findViewById(R.id.btnEnableKeyboard).setOnClickListener(v -> {
            activity.startActivity(new Intent(activity, MainActivity.class));
            // Without this, the dialog would still be showing over that activity after the wizard
            // is launched.
            dismiss();
        });
    }
}
