package com.cyrerex.keyboard.services;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.MyApplication;
import com.fast.keyboard.R;
import com.fast.keyboard.adapter.ThemeAdapter;
import com.fast.keyboard.customkeyboardview.MyKeyboardView;
import com.fast.keyboard.emojies.EmojiPopup;
import com.fast.keyboard.emojies.listeners.OnEmojiBackspaceClickListener;
import com.fast.keyboard.emojies.listeners.OnEmojiClickListener;
import com.fast.keyboard.suggestion.SuggestItem;
import com.fast.keyboard.suggestion.SymSpell;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.PreferenceUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Input method service that hosts the keyboard view, the suggestion strip, the emoji popup and a
 * banner AdView placed inside adContainerView. Banners are managed only while the KEYBOARD_ADS
 * preference is false, which is its default.
 */
public class KeyboardAdsService extends InputMethodService {

    private View views, suggestionLayout, adSmallBorderView;
    private AdView mAdView;
    public FrameLayout adContainerView;
    private MyKeyboardView keyboardView;
    private ImageView changeKeyboard, btnSettings, Attribution = null, keyboardBG;
    private LinearLayout GifStickerBg;
    private RecyclerView recyclerView;

    private TextView txtGif = null;
    private TextView txtSticker = null;
    private TextView txtCustom = null;


    private Drawable previewDrawable = null;
    private int previewTextColor = 0;
    int color;

    //Suggestions
    SymSpell symSpell;
    /**
     * Starts true, so lookupSuggestion returns an empty list until
     * LoadSuggestionDatabase.onPostExecute sets this to false.
     */
    boolean isDatabaseLoading = true;
    /**
     * The same value sizes the SymSpell instance in LoadSuggestionDatabase and bounds every
     * lookup, so changing it affects both.
     */
    int maxEditDistanceLookup = 3;

    //Emojies
    private EmojiPopup emojiPopup;
    protected RelativeLayout layoutEmojies;
    private OnEmojiClickListener onEmojiClickListener;
    private OnEmojiBackspaceClickListener onEmojiBackspaceClickListener;

    @Override
    public void onCreate() {
        super.onCreate();
        ((MyApplication) getApplication()).setKeyboardService(this);
        loadSuggestionDatabase();
    }

    @Override
    public View onCreateInputView() {

        try {
            views = getLayoutInflater().inflate(R.layout.keyboard_view_default, null);

            keyboardBG = views.findViewById(R.id.keyboard_bg);
            keyboardView = views.findViewById(R.id.keyboard);
            GifStickerBg = views.findViewById(R.id.gif_sticker_bg);
            adContainerView = views.findViewById(R.id.adview_container);
            suggestionLayout = views.findViewById(R.id.layout_suggestion);
            changeKeyboard = views.findViewById(R.id.changeKeyboard);
            btnSettings = views.findViewById(R.id.settingsKeyboardBtn);
            adSmallBorderView = views.findViewById(R.id.ad_small_border_view);
            layoutEmojies = views.findViewById(R.id.layout_emojies);
            recyclerView = views.findViewById(R.id.list_suggestions);

            Attribution = views.findViewById(R.id.gif_attribution);
            txtGif = views.findViewById(R.id.txtGifs);
            txtSticker = views.findViewById(R.id.txtSickers);
            txtCustom = views.findViewById(R.id.txtCustom);
            keyboardView.bind(this);

            // The order matters. setUpEmojiPopup needs layoutEmojies, and updateTheme touches
            // every view looked up above and then rebuilds the popup itself.
            setUpEmojiPopup();
            updateTheme();
            updateSuggestionSize();
        } catch (Exception e) {

        }
        return views;
    }

    @Override
    public View onCreateCandidatesView() {

        // Ads are used only when the network is up and KEYBOARD_ADS is false. Otherwise any banner
        // left from an earlier pass is detached and destroyed, so a later pass starts from null.
        if (ThemeAdapter.IsNetworkAvailable(getApplicationContext()) && !PreferenceUtils.getInstance(getApplicationContext()).getBooleanValue(Constants.KEYBOARD_ADS,false)){
            // The null check keeps a single banner. mAdView is shared with showBannerFunction and
            // cleared in onWindowHidden.
            if (mAdView == null) {
                // Create a new ad view.
                mAdView = new AdView(this);
                String admob_banner_id;
                // IsInTestMode defaults to true, so the test unit id is used unless the preference
                // was stored as false.
                if (PreferenceUtils.getInstance(this).getBooleanValue(Constants.IsInTestMode, true)){
                    admob_banner_id = getString(R.string.admob_banner_test);
                }else {
                    admob_banner_id = getString(R.string.admob_banner_live);
                }
                mAdView.setAdUnitId(admob_banner_id);
                mAdView.setAdSize(getAdSize());
                // The container is null until onCreateInputView has run. In that case the banner
                // is still created and loaded, but it is not attached.
                if (getAdContainerView() != null){
                    getAdContainerView().addView(mAdView);
                }
                loadBanner("onStartInputView");
            }
        } else {
            if (getAdContainerView() != null && getAdContainerView().getChildCount() > 0){
                getAdContainerView().removeAllViews();
            }
            if (mAdView != null){
                mAdView.destroy();
                mAdView = null;
            }
        }

        // The candidates view comes from the superclass. This override only manages the banner as
        // a side effect.
        return super.onCreateCandidatesView();
    }

    public View getSuggestionLayout() {
        return suggestionLayout;
    }

    public void updateSuggestionSize() {
        ViewGroup.LayoutParams params = suggestionLayout.getLayoutParams();
        int keyboardSize = PreferenceUtils.getInstance(getApplicationContext()).getIntValue(Constants.KEYBOARD_SIZE_KEY, 1);
        int orientation = getResources().getConfiguration().orientation;
        // Any orientation other than portrait, including an undefined one, counts as landscape
        // here.
        boolean isLandscape = orientation != Configuration.ORIENTATION_PORTRAIT;
        // The size defaults to 1. Values outside 1 to 5 leave params.height unchanged. Sizes 4 and
        // 5 fall back to the medium height in landscape.
        switch (keyboardSize) {
            case 1:
                params.height = (int) getResources().getDimension(R.dimen.suggestion_height_smallest);
                break;
            case 2:
                params.height = (int) getResources().getDimension(R.dimen.suggestion_height_small);
                break;
            case 3:
                params.height = (int) getResources().getDimension(R.dimen.suggestion_height_medium);
                break;
            case 4:
                if (isLandscape) {
                    params.height = (int) getResources().getDimension(R.dimen.suggestion_height_medium);
                } else {
                    params.height = (int) getResources().getDimension(R.dimen.suggestion_height_large);
                }
                break;
            case 5:
                if (isLandscape) {
                    params.height = (int) getResources().getDimension(R.dimen.suggestion_height_medium);
                } else {
                    params.height = (int) getResources().getDimension(R.dimen.suggestion_height_largest);
                }
                break;
        }
        suggestionLayout.setLayoutParams(params);
    }

    /**
     * Measured height is 0 before the first layout pass.
     */
    public int getSuggestionHeight() {
        return suggestionLayout.getMeasuredHeight();
    }

    public ImageView getChangeKeyboard() {
        return changeKeyboard;
    }

    public ImageView getBtnSettings() {
        return btnSettings;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getTxtGif() {
        return txtGif;
    }

    public TextView getTxtSticker() {
        return txtSticker;
    }

    public TextView getTxtCustom() {
        return txtCustom;
    }

    public FrameLayout getAdContainerView() {
        return adContainerView;
    }

    public ImageView getAttribution() {
        return Attribution;
    }

    public void updateTheme() {
        try {
            String theme = PreferenceUtils.getInstance(getApplicationContext()).getCurrentTheme(Constants.SELECTED_THEME);
            Boolean keyPreview = PreferenceUtils.getInstance(getApplicationContext()).getBooleanValue(Constants.KEY_PREVIEW, true);
            // A theme name with neither marker is treated as a custom theme, and its name is later
            // parsed as an image Uri for the background.
            if (!theme.contains("bg_theme_") && !theme.contains("online_bgtheme")) {
                //custom theme Changing
                previewDrawable = (Drawable) Constants.GetThemeDataNew(getApplicationContext(), theme, Constants.THEME_DATA.BACKGROUND, null, Constants.BACKGROUND_TYPE.PREVIEW_BACKGROUND, -1, -1, null);
                previewTextColor = (int) Constants.GetThemeDataNew(getApplicationContext(), theme, Constants.THEME_DATA.PREVIEW_TEXT_COLOR, null, null, -1, -1, null);

                keyboardView.setPreviewEnabled(keyPreview, previewDrawable, previewTextColor);

                //keyboard Colors set
                color = (int) Constants.GetThemeDataNew(getApplicationContext(), theme, Constants.THEME_DATA.ICON_THEME, null, null, -1, -1, null);
                // In this branch the change-keyboard icon uses ICON_THEME. In the default branch
                // it uses ICON_SETTING like the settings button.
                changeKeyboard.setColorFilter((int) Constants.GetThemeDataNew(getApplicationContext(), theme, Constants.THEME_DATA.ICON_THEME, null, null, -1, -1, null), android.graphics.PorterDuff.Mode.SRC_IN);
                btnSettings.setColorFilter((int) Constants.GetThemeDataNew(getApplicationContext(), theme, Constants.THEME_DATA.ICON_SETTING, null, null, -1, -1, null), android.graphics.PorterDuff.Mode.SRC_IN);

                txtCustom.setTextColor(color);
                txtGif.setTextColor(color);
                txtSticker.setTextColor(color);

                suggestionLayout.setBackground((Drawable) Constants.GetThemeDataNew(getApplicationContext(), "haha", Constants.THEME_DATA.BACKGROUND, null, Constants.BACKGROUND_TYPE.SUGGESTION_BACKGROUND, -1, -1, null));
                adSmallBorderView.setBackgroundColor(color);
                keyboardBG.setImageURI(Uri.parse(theme));
            } else {
                //default theme Changing
                color = (int) Constants.GetThemeDataNew(getApplicationContext(), theme, Constants.THEME_DATA.ICON_THEME, null, null, -1, -1, null);
                changeKeyboard.setColorFilter((int) Constants.GetThemeDataNew(getApplicationContext(), theme, Constants.THEME_DATA.ICON_SETTING, null, null, -1, -1, null), android.graphics.PorterDuff.Mode.SRC_IN);
                btnSettings.setColorFilter((int) Constants.GetThemeDataNew(getApplicationContext(), theme, Constants.THEME_DATA.ICON_SETTING, null, null, -1, -1, null), android.graphics.PorterDuff.Mode.SRC_IN);

                txtCustom.setTextColor(color);
                txtGif.setTextColor(color);
                txtSticker.setTextColor(color);

                suggestionLayout.setBackground((Drawable) Constants.GetThemeDataNew(getApplicationContext(), theme, Constants.THEME_DATA.BACKGROUND, null, Constants.BACKGROUND_TYPE.SUGGESTION_BACKGROUND, -1, -1, null));
                keyboardBG.setImageDrawable((Drawable) Constants.GetThemeDataNew(getApplicationContext(), theme, Constants.THEME_DATA.BACKGROUND, null, Constants.BACKGROUND_TYPE.THEME_BACKGROUND, -1, -1, null));

                previewDrawable = (Drawable) Constants.GetThemeDataNew(getApplicationContext(), theme, Constants.THEME_DATA.BACKGROUND, null, Constants.BACKGROUND_TYPE.PREVIEW_BACKGROUND, -1, -1, null);
                previewTextColor = (int) Constants.GetThemeDataNew(getApplicationContext(), theme, Constants.THEME_DATA.PREVIEW_TEXT_COLOR, null, null, -1, -1, null);

                keyboardView.setPreviewEnabled(keyPreview, previewDrawable, previewTextColor);
            }

            // Rebuilt after every theme change. setUpEmojiPopup destroys the previous popup first.
            setUpEmojiPopup();
        } catch (Exception e) {

        }
    }

    /**
     * Scales independently on each axis, so the aspect ratio is not kept. For example, 200x100 to
     * 100x100 gives scaleWidth 0.5 and scaleHeight 1.0. The final false turns off bilinear
     * filtering.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // calculate the scale
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        return Bitmap.createBitmap(bm, 0, 0,
                width, height, matrix, false);
    }

    public View getParentView() {
        return views;
    }

    public MyKeyboardView getKeyboardView() {
        return keyboardView;
    }

    public LinearLayout getGifStickerBg() {
        return GifStickerBg;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);

        // The packages listed below get no banner. Every other editor package calls
        // showBannerFunction. A switch on a null packageName throws NullPointerException.
        if(!PreferenceUtils.getInstance(getApplicationContext()).getBooleanValue(Constants.KEYBOARD_ADS, false)){
            switch (info.packageName){
                case "com.google.android.youtube":
                case "com.android.chrome":
                case "com.google.android.googlequicksearchbox":
                case "com.google.android.gm":
                case "com.google.android.gm.lite":
                case "com.google.android.apps.youtube.kids":
                case "com.google.android.apps.youtube.creator":
                case "com.google.android.apps.youtube.mango":
                case "com.google.android.apps.classroom":
                case "com.google.android.apps.meetings":
                case "com.google.android.apps.photos":
                case "com.google.android.apps.tachyon":
                case "com.google.android.music":
                case "com.google.android.apps.docs.editors.docs":
                case "com.google.android.talk":
                case "com.google.android.apps.maps":
                case "com.google.earth":
                case "com.google.android.apps.adwords":
                case "com.google.android.apps.vega":
                case "com.google.android.street":
                case "com.google.android.contacts":
                case "com.google.android.apps.enterprise.dmagent":
                case "com.google.android.apps.kids.familylink":
                case "com.google.android.calendar":
                case "com.google.android.apps.docs.editors.slides":
                case "com.google.android.apps.chromecast.app":
                case "com.google.android.apps.pdfviewer":
                case "com.google.android.apps.mapslite":
                case "com.google.android.apps.messaging":
                case "com.google.android.apps.forscience.whistlepunk":
                case "com.google.android.apps.photos.scanner":
                case "com.google.ar.lens":
                case "com.google.android.apps.googleassistant":
                case "com.google.android.apps.dynamite":
                case "com.google.android.apps.translate":
                case "com.google.android.apps.searchlite":
                case "com.google.android.ims":
                case "com.google.android.wearable.app":
                case "com.google.android.apps.jam":
                case "com.google.chromeremotedesktop":
                case "com.android.vending":
                    break;
                default:
                        showBannerFunction();
            }
        }
    }

    /**
     * Needs adContainerView from onCreateInputView. Unlike onCreateCandidatesView, this does not
     * check the network before creating the banner.
     */
    private void showBannerFunction() {
        if (mAdView == null) {
            mAdView = new AdView(this);
            String admob_banner_id;
            if (PreferenceUtils.getInstance(this).getBooleanValue(Constants.IsInTestMode, true)){
                admob_banner_id = getString(R.string.admob_banner_test);
            } else {
                admob_banner_id = getString(R.string.admob_banner_live);
            }
            mAdView.setAdUnitId(admob_banner_id);
            adContainerView.addView(mAdView);
            mAdView.setAdSize(getAdSize());
            loadBanner("onCreateInputView()");
        }
    }

    /**
     * Returns the terms of the best matches. The list is empty while loading, when symSpell is
     * null, or when the lookup throws.
     */
    public ArrayList<String> lookupSuggestion(String text) {
        if (isDatabaseLoading) {
            return new ArrayList<>();
        }
        try {
            if (symSpell != null) {
                List<SuggestItem> suggestItem = symSpell.lookup(text, SymSpell.Verbosity.Top, maxEditDistanceLookup);
                ArrayList<String> arrayList = new ArrayList<>();
                for (SuggestItem item : suggestItem) {
                    arrayList.add(item.term);
                }
                return arrayList;
            } else {
                loadSuggestionDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Requires a non-null symSpell. get(0) throws IndexOutOfBoundsException if the compound lookup
     * returns an empty list.
     */
    private SuggestItem lookupCompound(String text) {
        List<SuggestItem> suggestItems = symSpell.lookupCompound(text, maxEditDistanceLookup);
        return suggestItems.get(0);
    }

    private void setUpEmojiPopup() {
        if (emojiPopup != null) {
            emojiPopup.destroy();
        }

        // The click lambdas read the listener fields at click time, so showEmojies can swap
        // listeners without rebuilding the popup. Closing the soft keyboard hides layoutEmojies.
        emojiPopup = EmojiPopup.Builder.fromRootView(layoutEmojies).setOnEmojiBackspaceClickListener(view -> onEmojiBackspaceClickListener.onEmojiBackspaceClick(view)).setOnEmojiClickListener((view, emoji) -> onEmojiClickListener.onEmojiClick(view, emoji)).setOnEmojiPopupShownListener(() -> Log.d("EmojiClick", "Emoji Shown")).setOnSoftKeyboardOpenListener(height -> Log.d("EmojiClick", "Opened soft keyboard")).setOnEmojiPopupDismissListener(() -> keyboardView.setVisibility(View.VISIBLE)).setOnSoftKeyboardCloseListener(() -> layoutEmojies.setVisibility(View.GONE)).build();
        // Dismissed right after building so the popup starts hidden until showEmojies is called.
        emojiPopup.dismiss();
    }

    public int getKeyboardHeight() {
        return keyboardBG.getMeasuredHeight();
    }

    /**
     * Listeners are stored only as a pair. If either one is null, both fields are cleared.
     */
    public void showEmojies(OnEmojiClickListener onEmojiClickListener, OnEmojiBackspaceClickListener onEmojiBackspaceClickListener) {
        if (onEmojiClickListener != null && onEmojiBackspaceClickListener != null) {
            this.onEmojiClickListener = onEmojiClickListener;
            this.onEmojiBackspaceClickListener = onEmojiBackspaceClickListener;
        } else {
            this.onEmojiClickListener = null;
            this.onEmojiBackspaceClickListener = null;
        }
        // The keyboard is made invisible rather than gone while the popup shows, so it keeps its
        // space in the layout.
        if (emojiPopup.show()) {
            getKeyboardView().setVisibility(View.INVISIBLE);
        } else {
            getKeyboardView().setVisibility(View.VISIBLE);
        }
    }

    public void hideEmojies() {
        try {
            emojiPopup.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the frequency dictionary from assets on a background thread. onPostExecute runs on the
     * main thread, shows the result toast and ends the loading state.
     */
    private class LoadSuggestionDatabase extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... lists) {
            isDatabaseLoading = true;
            AssetManager assetManager = getAssets();
            try (InputStream inputStream = assetManager.open("frequency_dictionary_en_82_765.txt");
                 BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
                symSpell = new SymSpell(-1, maxEditDistanceLookup, -1, 10);
                return symSpell.loadDictionary(br, 0, 1, 0);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean loaded) {
            super.onPostExecute(loaded);
            if (loaded) {
                Toast.makeText(KeyboardAdsService.this, "Suggestions Loaded", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(KeyboardAdsService.this, "Suggestions Failed to Load", Toast.LENGTH_LONG).show();
            }
            isDatabaseLoading = false;
        }
    }

    private void loadSuggestionDatabase() {
        new LoadSuggestionDatabase().execute();
    }

    /**
     * The listener is attached after loadAd, and both callbacks only defer to the superclass.
     */
    private void loadBanner(String who) {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
    }

    /**
     * The banner is destroyed every time the window hides. Because mAdView is then null, the next
     * onStartInputView or onCreateCandidatesView builds a fresh one.
     */
    @Override
    public void onWindowHidden() {
        if (mAdView != null) {
            if (adContainerView.getChildCount() > 0){
                adContainerView.removeAllViews();
            }
            mAdView.destroy();
            mAdView = null;
        }
        super.onWindowHidden();
    }

    /**
     * Width in dp is pixels divided by density. For example, 1080 px at density 3.0 gives 360 dp.
     * If reading the display throws, adWidth keeps whatever value it had reached, starting from 0.
     */
    private AdSize getAdSize() {
        int adWidth =0;
        try {
            // Determine the screen width to use for the ad width.
            Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;

            float adWidthPixels = outMetrics.widthPixels;

            adWidth = (int) (adWidthPixels / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        } catch (Exception e) {
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        }
    }

}
