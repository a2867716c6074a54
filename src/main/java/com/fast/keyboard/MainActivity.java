/*
 * Walks the user through the two setup steps for this keyboard: enabling it in the system input
 * settings, then choosing it as the current input method. checkEnable reads the system state and
 * arranges the buttons and the bouncing hand hint for the current step. It runs from onCreate, on
 * every resume until setup succeeds, and when the settings screen opened with request 100 returns.
 * A receiver, registered between onResume and onPause, watches for input method changes. When ours
 * becomes the default, it marks success, shows a dialog and moves to HomeActivity two seconds
 * later.
 */
package com.fast.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fast.keyboard.utils.CustomDialogClass;

import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    Button mSelectBtn;

    Button mEnableBtn;

    Handler handler;
    Runnable runnable;
    Animation animation;
    ImageView imgHandEnable,imgHandSelect;
    int count = 0;

    private View btnPrivacyPolicy;

    //Set keyboard orientation portrait
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Android O a fixed portrait orientation is requested; from O on, sensor portrait
        // allows either portrait direction.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_main);

        mSelectBtn = findViewById(R.id.btn_select);
        mEnableBtn = findViewById(R.id.btn_enable);

        imgHandEnable = findViewById(R.id.imgHandEnable);
        imgHandSelect = findViewById(R.id.imgHandSelect);

        // The starting state is step one: the hand points at the enable button and the select hint
        // is hidden.
        imgHandSelect.setVisibility(View.INVISIBLE);

        imgHandEnable.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        imgHandEnable.startAnimation(animation);

        // checkEnable may finish this activity at once if our keyboard is already the default.
        checkEnable();

        //Initialize handler object
        handler = new Handler();

        // These listeners replace the ones checkEnable has just set. onResume calls checkEnable
        // again while isSuccessfully is false, so checkEnable's listeners are the ones in effect
        // once the screen resumes.
        mSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isSuccessfully) {
                    startActivity(new Intent(MainActivity.this, HomeActivity.class));
                    finish();
                } else {
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

            }
        });

        mEnableBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //If Input is not enabled, send user to the Settings menu to enable it
                if(!isInputEnabled()){
                    // Request code 100 makes onActivityResult run checkEnable again on return.
                    startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS),100);
                }else{
                    // If input is enabled show the input method picker
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
                }
            }
        });

    }


    /**
     * Only myReceiver sets this to true, once ours is the default input method. After that,
     * onResume skips checkEnable and the enable button's listener goes straight to HomeActivity.
     */
    private Boolean isSuccessfully = false;

    /*
    This function will check current input settings and will
    set the necessary texts, images and buttons needed for
    entire keyboard setup procedure
     */
    private void checkEnable() {

        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // this will tell if the current default keyboard is our keyboard
        final boolean isDefault = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD).contains(getPackageName());

        if(isDefault) {
            imgHandSelect.clearAnimation();
            imgHandSelect.setVisibility(View.INVISIBLE);
            mEnableBtn.setVisibility(View.VISIBLE);
            mEnableBtn.setText("Done");
            mEnableBtn.setEnabled(true);
            mSelectBtn.setVisibility(View.GONE);
            // Already the default, so there is nothing left to set up: jump to home and close this
            // screen.
            startActivity(new Intent(MainActivity.this, HomeActivity.class));
            finish();
        }
        else
        {
            if (imm != null) {
                // This will list all enabled keyboards in list
                List<InputMethodInfo> methodList = imm.getEnabledInputMethodList();
                boolean isKeyboardEnabled = false;
                // The loop does not stop at a match; the flag only records whether any enabled
                // entry has our package name.
                for (InputMethodInfo inputMethodInfo : methodList) {
                    if (inputMethodInfo.getPackageName().equals(getPackageName())) {
                        // Check if this keyboard is in list of all enabled keyboards
                        isKeyboardEnabled = true;
                    }
                }
                // Enabled but not default means step two: the enable button is dimmed and
                // disabled, and the bouncing hand moves to the select button.
                if (isKeyboardEnabled) {
                    // text and behavior will be set for second step (Set our Keyboard)

                    mEnableBtn.setVisibility(View.VISIBLE);
                    mEnableBtn.setAlpha(0.5f);
                    mEnableBtn.setEnabled(false);

                    imgHandEnable.clearAnimation();
                    imgHandEnable.setVisibility(View.INVISIBLE);

                    imgHandSelect.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
                    imgHandSelect.startAnimation(animation);

                    mSelectBtn.setVisibility(View.VISIBLE);
                    mSelectBtn.setAlpha(1.0f);
                    mSelectBtn.setEnabled(true);

                }
            } else {
                // This branch runs only when the input method service is unavailable, and it falls
                // back to step one with select disabled. When the service exists but our keyboard
                // is not enabled, neither branch runs and the step-one state set in onCreate
                // remains.
                mEnableBtn.setVisibility(View.VISIBLE);
                mEnableBtn.setAlpha(1.0f);
                imgHandEnable.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
                imgHandEnable.startAnimation(animation);

                imgHandSelect.setVisibility(View.INVISIBLE);
                mEnableBtn.setEnabled(true);

                mSelectBtn.setVisibility(View.VISIBLE);
                mSelectBtn.setEnabled(false);
                mSelectBtn.setAlpha(0.5f);
            }

            // Here the two buttons take roles different from onCreate's. Enable now opens input
            // settings with request 0, which onActivityResult ignores, so the refresh on return
            // comes from onResume.
            mEnableBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isSuccessfully) {
                        startActivity(new Intent(MainActivity.this, HomeActivity.class));
                        finish();
                    } else {
                        try {
                            startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            });

            mSelectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If input is enabled show the input method picker
                    if (isInputEnabled()) {
                        imm.showInputMethodPicker();
                    } else {
                        Toast.makeText(MainActivity.this, "Please enable keyboard first", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }



    }

    //This function will tell whether the keyboard is enabled in Settings or not.
    public boolean isInputEnabled()
    {
        // Matches on the input method id containing the package name, whereas checkEnable compares
        // the package name exactly.
        InputMethodManager imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethodProperties=imm.getEnabledInputMethodList();
        final int N=inputMethodProperties.size();
        for (int i=0; i<N; i++)
        {
            InputMethodInfo imi=inputMethodProperties.get(i);
            // Returns on the first enabled entry whose id contains our package name; an empty list
            // gives false.
            if(imi.getId().contains(getPackageName()))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100, from onCreate's enable button, triggers a check here; request 0 relies
        // on the check in onResume.
        if(requestCode==100)
        {
            checkEnable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on every resume and unregistered on every pause.
        IntentFilter filter = new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED);
        // Registering here and unregistering in onPause keeps the receiver active only while the
        // screen is in the foreground.
        this.registerReceiver(this.myReceiver, filter);

        // Once setup has succeeded the check is skipped, so checkEnable does not start
        // HomeActivity a second time while the delayed move is pending.
        if(!isSuccessfully)
            checkEnable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(this.myReceiver);
    }


    public BroadcastReceiver myReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_INPUT_METHOD_CHANGED))
            {
                InputMethodManager inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                if (inputManager != null)
                {
                    // Same substring test on the default input method as in checkEnable.
                    boolean isSetAsDefault = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD).contains(getPackageName());
                    if (isSetAsDefault) {

                        // Set before the dialog appears, so a resume during the two-second wait
                        // skips checkEnable.
                        isSuccessfully = true;

                        imgHandSelect.clearAnimation();
                        imgHandSelect.setVisibility(View.INVISIBLE);
                        mEnableBtn.setVisibility(View.VISIBLE);
                        mEnableBtn.setText("Done");
                        mEnableBtn.setEnabled(true);
                        mSelectBtn.setVisibility(View.GONE);
                        final CustomDialogClass cdd=new CustomDialogClass(MainActivity.this);
                        // Not cancelable, so a back press or outside tap cannot dismiss the dialog
                        // before the delayed move.
                        cdd.setCancelable(false);
                        Objects.requireNonNull(cdd.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        cdd.show();
                        // After 2000 ms the dialog is dismissed, HomeActivity starts with the back
                        // extra set to false and this screen finishes; NEW_TASK is set because the
                        // intent is built from the application context.
                        handler.postDelayed(new Runnable() {
                            @Override public void run() {
                                cdd.hide();
                                cdd.cancel();
                                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("back", false);
                                startActivity(intent);
                                finish();
                            }
                        }, 2000);
                    } else {
                        // Some other input method became the default: this activity finishes and
                        // starts a fresh copy, which runs onCreate and checkEnable from scratch.
                        finish();
                        startActivity(new Intent(MainActivity.this, MainActivity.class));
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            try {
                // onPause has normally unregistered the receiver already, and unregisterReceiver
                // throws IllegalArgumentException for a receiver that is not registered; the inner
                // catch absorbs that.
                if (myReceiver != null)
                    this.unregisterReceiver(this.myReceiver);

                myReceiver = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }catch (Exception e){

        }
    }
}
