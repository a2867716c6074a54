/*
 * Lists keyboard key sizes as a two-column grid. While this screen is open, item clicks ask the
 * user to enable the keyboard if it is not yet selected. The shared click callback lives on the
 * application object; it is set in onCreate and cleared in onDestroy. A toggle button alternately
 * hides and shows the soft keyboard, switching its icon each time.
 */
package com.fast.keyboard;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.adapter.KeyboardKeySizeAdapter;
import com.fast.keyboard.listener.OnItemRecyclerViewClick;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.CustomEnableDialogClass;
import com.fast.keyboard.utils.ResizingIDAndImages;

import java.util.ArrayList;

public class KeyboardKeySizeActivity extends AppCompatActivity {

    RecyclerView mRecyclerView;
    KeyboardKeySizeAdapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    private int flag = 0;
    private InputMethodManager imm = null;
    private ImageView showHideImage;
    /**
     * Starts at -1 so the first toggle lands on 0, the hide branch.
     */
    private int keyboardCount = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_size);
        showHideImage = findViewById(R.id.showHideKeyboard);
        try {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            MyApplication globV = (MyApplication) getApplicationContext();

            // Unlike the fonts screen, a click made when the keyboard is already selected does
            // nothing here.
            globV.setOnItemRecyclerViewClick(new OnItemRecyclerViewClick() {
                @Override
                public void onItemClick(int position) {
                    if (!Constants.isKeyboardSelected(KeyboardKeySizeActivity.this)) {
                        CustomEnableDialogClass enableDialog = new CustomEnableDialogClass(KeyboardKeySizeActivity.this);
                        enableDialog.show();
                    }
                }
            });
        } catch (Exception e) {
        }
        mRecyclerView = findViewById(R.id.keyboard_size_recycler);
        final ArrayList<ResizingIDAndImages> list = new ArrayList<>();


        // Each entry pairs a label, a numeric size id from 1 to 5 and a preview icon.
        list.add(new ResizingIDAndImages(getString(R.string.size_default), 1, R.drawable.ic_default_size));
        list.add(new ResizingIDAndImages(getString(R.string.size_small), 2, R.drawable.ic_small));
        list.add(new ResizingIDAndImages(getString(R.string.size_medium), 3, R.drawable.ic_medium));
        list.add(new ResizingIDAndImages(getString(R.string.size_large), 4, R.drawable.ic_large));

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // The largest size is offered only when both screen dimensions exceed 500 pixels; a 480 by
        // 800 display, for example, gets four options.
        if (displayMetrics.widthPixels > 500 && displayMetrics.heightPixels > 500)
        list.add(new ResizingIDAndImages(getString(R.string.size_largest), 5, R.drawable.ic_largest));

        mAdapter = new KeyboardKeySizeAdapter(KeyboardKeySizeActivity.this, list);
        // Two columns: four options fill two rows, and five add a third row with one cell.
        mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.back_btn).setOnClickListener(view -> onBackPressed());

    }

    @Override
    protected void onDestroy() {
        // Clearing the shared callback stops clicks from reaching this destroyed activity.
        super.onDestroy();
        ((MyApplication) getApplicationContext()).setOnItemRecyclerViewClick(null);
    }

    public void openHideKeyboard(View view) {
        keyboardCount++;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (imm != null) {
            // Even counts (0, 2, ...) hide the keyboard and odd counts show it, and the icon is
            // set to match.
            if (keyboardCount % 2 == 0) {
                showHideImage.setImageResource(R.drawable.ic_hide);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

            } else {
                showHideImage.setImageResource(R.drawable.ic_show);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

}
