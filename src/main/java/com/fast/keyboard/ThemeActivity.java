/*
 * Shows a two-column grid of keyboard themes: the list from Constants.GetThemeArray comes first,
 * followed by every online_theme_preview row stored in Realm. onCreate registers a per-position
 * callback on the application object. The callback either asks the user to enable the keyboard or,
 * once the keyboard is enabled, tries an interstitial ad. onDestroy removes that callback and
 * closes the Realm instance opened in onCreate, so those two steps must stay paired. A separate
 * button handler alternates between hiding and showing the soft keyboard.
 */
package com.fast.keyboard;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.adapter.ThemeAdapter;
import com.fast.keyboard.model.Theme;
import com.fast.keyboard.model.online_theme_preview;
import com.fast.keyboard.utils.AdClass;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.CustomEnableDialogClass;
import com.fast.keyboard.utils.ExitCustomDialogClass;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class ThemeActivity extends AppCompatActivity {

    private static final int IMAGE_PICK = 1;
    private static final int SELECTED_IMAGE = 1;
    /**
     * Static, so shared by every instance of this screen for the life of the process; while it is
     * true, taps skip the interstitial attempt.
     */
    public static boolean checkTheme = false;
    ExitCustomDialogClass customDialogClass;
    MyApplication globV;
    RecyclerView mRecyclerView;
    ThemeAdapter mAdapter;
    InputMethodManager imm;
    GridLayoutManager mGridLayout;
    ArrayList<Theme> arrayList = new ArrayList<>();
    private ImageView showHideImage;
    private int flag = 0;
    private boolean unTouch = true;
    /**
     * Starts at -1, so the first press raises it to 0 (even) and takes the hide branch in
     * openHideKeyboard.
     */
    private int keyboardCount = -1;
    private Realm realm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_selection);
        AdClass adClass = AdClass.getDefaultInstance(this);
        showHideImage = findViewById(R.id.showHideKeyboard);
        realm = Realm.getDefaultInstance();

        try {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            globV = (MyApplication) getApplicationContext();
            // If the keyboard is not enabled, every tap shows the enable dialog. Otherwise the
            // interstitial is tried only until one call reports true. Exceptions inside are
            // swallowed, so a failing dialog or ad call does not end the tap with a crash.
            globV.setOnItemRecyclerViewClick(position -> {
                try {
                    if (!Constants.isKeyboardSelected(ThemeActivity.this)) {
                        new CustomEnableDialogClass(ThemeActivity.this).show();
                    } else {
                        if (!checkTheme) {
                            checkTheme = adClass.showInterstitialAd();
                        }
                    }
                } catch (Exception ignored) {
                }
            });
        } catch (Exception ignored) {
        }

        // Replaced by the constant theme list first; offlineThemeArray appends to this same list,
        // so built-in themes come before stored ones in the grid.
        arrayList = Constants.GetThemeArray();
        // Without a Realm instance, neither the grid adapter nor the back button listener is set
        // up.
        if (realm != null) {
            RealmResults<online_theme_preview> results = realm.where(online_theme_preview.class).findAll();
            mAdapter = new ThemeAdapter(ThemeActivity.this, offlineThemeArray(results));
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.idBackBtn).setOnClickListener(v -> onBackPressed());
            setRecyclerView();
        }
    }

    private void setRecyclerView() {
        mRecyclerView = findViewById(R.id.rvTheme);
        mGridLayout = new GridLayoutManager(ThemeActivity.this, 2);
        mRecyclerView.setLayoutManager(mGridLayout);
        mAdapter = new ThemeAdapter(ThemeActivity.this, arrayList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Appends one Theme per stored preview, in Realm result order, to arrayList itself and returns
     * that same list, so each call adds to it rather than rebuilding it. An empty result returns
     * the list unchanged.
     */
    public ArrayList<Theme> offlineThemeArray(RealmResults<online_theme_preview> results) {
        for (online_theme_preview previewOBJ : results) {
            arrayList.add(new Theme(previewOBJ.getTheme_preview(), previewOBJ.getBackground(), previewOBJ.getTheme_name(), previewOBJ.getId()));
        }
        return arrayList;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback captures this activity and its AdClass, so clearing it stops the
        // application object from holding them after the screen is gone.
        globV.setOnItemRecyclerViewClick(null);
        // This closes the Realm opened in onCreate, whether the screen finishes or is recreated.
        if (realm != null) {
            if (!realm.isClosed())
                realm.close();
        }
    }

    /**
     * Works by press parity. Presses 1, 3, 5 (count 0, 2, 4) set the hide icon and toggle with
     * HIDE_IMPLICIT_ONLY. Presses 2, 4 (count 1, 3) set the show icon and toggle with
     * SHOW_IMPLICIT. The count rises even when the service is unavailable, but the icon changes
     * only when the service is present.
     */
    public void openHideKeyboard(View view) {
        keyboardCount++;
        InputMethodManager imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imManager != null) {
            if (keyboardCount % 2 == 0) {
                showHideImage.setImageResource(R.drawable.ic_hide);
                imManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            } else {
                showHideImage.setImageResource(R.drawable.ic_show);
                imManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }
}
