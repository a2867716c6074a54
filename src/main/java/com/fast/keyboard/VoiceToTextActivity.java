/*
 * Lets the user dictate text into an edit field through the platform speech recognizer, then copy
 * it to the clipboard or share it through a chooser. Each of the three buttons plays a bounce
 * animation and runs its action 500 ms later. The lifecycle callbacks set the KEYBOARD_ADS
 * preference true on create, start and resume, and false on stop and destroy, so the flag follows
 * whether this screen is started.
 */
package com.fast.keyboard;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Locale;

public class VoiceToTextActivity extends AppCompatActivity {
    /**
     * Matched in onActivityResult to recognise the speech recognizer's reply.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 110;
    EditText mEditText;
    Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_translation);
        mEditText = findViewById(R.id.idEditText);
        // Set here and again in onStart and onResume, so the flag is true whichever lifecycle path
        // brings the screen up.
        PreferenceUtils.getInstance(this).setValue(Constants.KEYBOARD_ADS, true);
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onStart() {
        super.onStart();
        PreferenceUtils.getInstance(this).setValue(Constants.KEYBOARD_ADS, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceUtils.getInstance(this).setValue(Constants.KEYBOARD_ADS, true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared once the screen stops; onStart sets it back if the user returns.
        PreferenceUtils.getInstance(this).setValue(Constants.KEYBOARD_ADS, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceUtils.getInstance(this).setValue(Constants.KEYBOARD_ADS, false);
    }


    /**
     * Dispatches on the clicked view's id; any other id does nothing. Each branch starts the
     * bounce animation and posts its action 500 ms later on a Handler bound to the current
     * thread's looper. The delay lets the animation show before the clipboard, share sheet or
     * recognizer takes over.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.idCopyText:
                animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
                view.startAnimation(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        copyText();
                    }
                }, 500);
                break;
            case R.id.idShareText:
                animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
                view.startAnimation(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareText();
                    }
                }, 500);
                break;
            case R.id.idSpeakText:
                animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
                view.startAnimation(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startVoiceInput();
                    }
                }, 500);
                break;
        }
    }

    /**
     * Does nothing, with no message, when the field is empty. Otherwise it sends the text as plain
     * text with an empty subject through a chooser titled with the share_using string.
     */
    private void shareText() {
        String text = mEditText.getText().toString();

        if (!text.isEmpty()) {
            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
            sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_using)));
        }
    }

    /**
     * Unlike sharing, an empty field gives an "Empty" toast. Non-empty text becomes the primary
     * clip under the label "Text", replacing the previous clip.
     */
    private void copyText() {
        String text = mEditText.getText().toString();
        if (!text.isEmpty()) {
            ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText("Text", text);
            manager.setPrimaryClip(data);
            Toast.makeText(this, "Copied Text!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Empty", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests free-form recognition in the device's default locale, passed as a language tag such
     * as en-US. If no activity handles the intent, the failure is only logged, so the tap seems to
     * do nothing.
     */
    private void startVoiceInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hello, How can I help you?");
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Log.e("TAG", "startVoiceInput: " + a.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled or failed recognition, or a reply with no data, leaves the field as
                // it was.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Replaces the field's contents with the first recognition candidate rather
                    // than appending to them.
                    mEditText.setText(result.get(0));
                }
                break;
            }

        }
    }
}
