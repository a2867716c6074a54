/*
 * Shows a two-column grid of font previews and lets the user reset the keyboard to its default
 * font. On create it registers an item-click callback on the application object, and onDestroy
 * clears it, so the callback lives only as long as this screen. That callback either opens the
 * enable dialog or tries an interstitial ad. Resetting the font clears the stored path, tells the
 * application to update the keyboard fonts and rebuilds the grid.
 */
package com.fast.keyboard;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.adapter.FontsSelectionAdapter;
import com.fast.keyboard.listener.OnItemRecyclerViewClick;
import com.fast.keyboard.model.Fonts;
import com.fast.keyboard.utils.AdClass;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.CustomEnableDialogClass;
import com.fast.keyboard.utils.PreferenceUtils;
import com.google.android.gms.ads.InterstitialAd;

import io.realm.Realm;

import java.util.ArrayList;

public class FontsSelectionActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity: once showInterstitialAd returns true, later item
     * clicks on any instance of this screen skip the ad for the rest of the process.
     */
    public static boolean checkFonts = false;
    public InterstitialAd interstitialAd;
    ArrayList<Fonts> list;
    private MyApplication globV;
    private Boolean isAdLoading = false;
    private RecyclerView recyclerView = null;
    private ProgressBar loadFont = null;
    private int flag = 0;
    private ImageView showHideImage;
    /**
     * Starts at -1 so the first openHideKeyboard call makes it 0, which takes the even (hide)
     * branch.
     */
    private int keyboardCount = -1;
    private Realm realm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list= new ArrayList<>();
        final AdClass adClass = AdClass.getDefaultInstance(this);
        setContentView(R.layout.activity_fonts);
        showHideImage = findViewById(R.id.showHideKeyboard);
        try {
            globV = (MyApplication) getApplicationContext();

            // The callback is stored on the shared application object, so it must be removed in
            // onDestroy; any exception in this block is swallowed and leaves no callback set.
            globV.setOnItemRecyclerViewClick(new OnItemRecyclerViewClick() {
                @Override
                public void onItemClick(int position) {
                    // When our keyboard is not selected the enable dialog is shown and no ad is
                    // attempted.
                    if (!Constants.isKeyboardSelected(FontsSelectionActivity.this)) {
                        CustomEnableDialogClass enableDialog = new CustomEnableDialogClass(FontsSelectionActivity.this);
                        enableDialog.show();
                    } else {
                        if (!checkFonts) {
                            checkFonts = adClass.showInterstitialAd();
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
        findViewById(R.id.back_btn_settings).setOnClickListener(view -> onBackPressed());
        loadFont = findViewById(R.id.loadingFonts);
        recyclerView = findViewById(R.id.rvFonts);
        setRecyclerView();
    }

    private void setRecyclerView() {
        // A new adapter is built on every call and fed by loadFonts, so calling this again redraws
        // the grid from scratch.
        FontsSelectionAdapter fontsSelectionAdapter =new FontsSelectionAdapter(FontsSelectionActivity.this, loadFonts());
        // With two columns the nine entries fill four full rows plus one cell in a fifth.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));
        recyclerView.setAdapter(fontsSelectionAdapter);
    }

    public ArrayList<Fonts> loadFonts() {

        // The list is a field and this method runs on every setRecyclerView call, so clearing
        // first keeps repeated calls from duplicating entries.
        list.clear();
        // The default entry carries an empty font file name; every other entry names a .ttf file.
        list.add(new Fonts("Default",R.drawable.ic_default_font,""));
        list.add(new Fonts("Font 1",R.drawable.adlinnaka_preview,"adlinnaka.ttf"));
        list.add(new Fonts("Font 2",R.drawable.chameron_preview,"chameron.ttf"));
        list.add(new Fonts("Font 3",R.drawable.contserrat_preview,"contserrat.ttf"));
        list.add(new Fonts("Font 4",R.drawable.darkgosht_preview,"darkgosht.ttf"));
        list.add(new Fonts("Font 5",R.drawable.inkfree_preview,"inkfree.ttf"));
        list.add(new Fonts("Font 6",R.drawable.king_preview,"king.ttf"));
        list.add(new Fonts("Font 7",R.drawable.morpheus_preview,"morpheus.ttf"));
        list.add(new Fonts("Font 8",R.drawable.qallos_preview,"qallos.ttf"));

        return list;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        globV.setOnItemRecyclerViewClick(null);
    }

    public void  fontsDefaultClick(View v)
    {
        // Storing null under font_path selects the default; the application is then told to update
        // the keyboard fonts.
        PreferenceUtils.getInstance(FontsSelectionActivity.this).setValue("font_path", null);
        globV.onUpdateKeyboardFonts();

        Toast.makeText(globV, getString(R.string.default_font_applied),Toast.LENGTH_SHORT).show();
        // Rebuilding the adapter redraws the grid after the reset.
        setRecyclerView();
    }

    public void openHideKeyboard(View view) {
        // The counter's parity picks the action: 0, 2, 4 hide the keyboard, while 1, 3, 5 show it.
        keyboardCount++;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (imm != null) {
            if (keyboardCount % 2 == 0) {
                showHideImage.setImageResource(R.drawable.ic_hide);
                // toggleSoftInput takes show flags first and hide flags second, so this call
                // passes only a hide flag.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

            } else {
                showHideImage.setImageResource(R.drawable.ic_show);
                // Here only a show flag is passed, with no hide flag.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }
}
