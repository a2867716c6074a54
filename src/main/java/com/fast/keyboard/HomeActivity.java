/*
 * Home screen reached once keyboard setup is done. It requests an interstitial through the shared
 * ad helper and shows a three-column grid of thumbnails from Constants. It also offers a button
 * that opens the system keyboard picker.
 */
package com.fast.keyboard;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.adapter.HomeAdapter;
import com.fast.keyboard.utils.AdClass;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.HomeIcon;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private HomeAdapter mAdapter;
    private ArrayList<HomeIcon> list;
    ImageView imgKeyboardChange;
    AdClass adClass;
    private FrameLayout adContainerView;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        adClass = AdClass.getDefaultInstance(HomeActivity.this);
        // Requests an ad ahead of need; showInterstitialAd is later called on a helper from the
        // same getDefaultInstance factory on the fonts screen.
        adClass.loadNewAd();

        imgKeyboardChange = findViewById(R.id.imgKeyboardChange);
        imgKeyboardChange.setColorFilter(getResources().getColor(R.color.colorAccent));

        list = Constants.GetThumbnailArray(HomeActivity.this);
        mRecyclerView = findViewById(R.id.home_recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(HomeActivity.this, 3));
        // The adapter receives the application context rather than the activity.
        mAdapter = new HomeAdapter(getApplicationContext(), list);
        mRecyclerView.setAdapter(mAdapter);

        imgKeyboardChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // getSystemService can return null, and in that case the tap does nothing.
                if (imm != null) {
                    imm.showInputMethodPicker();
                }
            }
        });

    }
}
