/*
 * Binds a list of font previews to rows that carry a status icon, and applies a font when its row
 * is tapped. The chosen font is kept in the font_path preference. A tap stores the row's path, or
 * clears it for the first row, which applies the default font, and then asks the application
 * object to reload keyboard fonts. Binding compares each row's path with that preference to pick
 * the applied or apply icon. A tap rebinds every row so that each icon is recomputed from it.
 */
package com.fast.keyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.MyApplication;
import com.fast.keyboard.R;
import com.fast.keyboard.model.Fonts;
import com.fast.keyboard.utils.PreferenceUtils;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;

public class FontsSelectionAdapter extends RecyclerView.Adapter<FontsSelectionAdapter.ViewHolder> {
    private Context mContext;
    private int count = 0;
    private MyApplication globV;
    private String Font_DIRECTORY;
    ArrayList<Fonts> mFonts;

    /**
     * Creates "fonts" under the app's files directory, then "fonts" again inside it. mkdir does
     * not create parent folders, so the outer folder must exist first. Font_DIRECTORY ends up as
     * the inner folder's absolute path.
     */
    public FontsSelectionAdapter(Context context, ArrayList<Fonts> mFonts) {
        this.mContext = context;
        this.mFonts = mFonts;
        globV = (MyApplication) context.getApplicationContext();
        File fileNew = new File(context.getFilesDir(), "fonts");
        if (!fileNew.exists()) {
            fileNew.mkdir();
        }
        File file = new File(fileNew, "fonts/");
        if (!file.exists()) {
            file.mkdir();
        }
        Font_DIRECTORY = file.getAbsolutePath();
    }

    /**
     * Builds a listener for one bound row, capturing its position and holder at bind time. The
     * Realm opened by try-with-resources is closed when the block ends. Any exception in the block
     * is swallowed.
     */
    private View.OnClickListener setClick(final int position, final ViewHolder viewHolder) {
        return v -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                Fonts fonts = mFonts.get(position);
                if (fonts != null) {
                    // Runs before the early returns, so the application is notified even when the
                    // tapped font is already applied.
                    globV.invokeThemeClickListener(position);
                    // The saved path is compared case-insensitively, reading an empty string when
                    // unset. For the first row, an unset preference and an empty path match, so
                    // re-tapping the default does nothing. For other rows, a match counts only
                    // when something is saved, so an empty-path row is not skipped while the
                    // preference is unset.
                    if (position == 0) {
                        if (PreferenceUtils.getInstance(mContext).getStringValue("font_path", "").equalsIgnoreCase(fonts.getF_path())) {
                            return;
                        }
                    } else {
                        if (!PreferenceUtils.getInstance(mContext).getStringValue("font_path", "").equalsIgnoreCase("") && PreferenceUtils.getInstance(mContext).getStringValue("font_path", "").equalsIgnoreCase(fonts.getF_path()))
                            return;
                    }

                    // Rebinds every row so onBindViewHolder recomputes each icon from the
                    // preference.
                    for (int i = 0; i < mFonts.size(); i++) {
                        notifyItemChanged(i);
                    }
                    // Three outcomes. The first row clears font_path and reloads fonts. A row with
                    // an empty path only shows its spinner and saves nothing. Any other row saves
                    // its path, reloads fonts, calls onFontClicked and marks its own icon applied.
                    if (position == 0) {
                        viewHolder.loadFont.setVisibility(View.VISIBLE);
                        PreferenceUtils.getInstance(mContext).setValue("font_path", null);
                        globV.onUpdateKeyboardFonts();
                        Toast.makeText(globV, mContext.getString(R.string.default_font_applied), Toast.LENGTH_SHORT).show();
                    } else if (fonts.getF_path().equalsIgnoreCase("")) {
                        viewHolder.loadFont.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(mContext, "Font Applied Successfully", Toast.LENGTH_SHORT).show();
                        String path = mFonts.get(position).getF_path();
                        PreferenceUtils.getInstance(mContext).setValue("font_path", path);
                        globV.onUpdateKeyboardFonts();
                        globV.onFontClicked();
                        viewHolder.imgStatus.setImageResource(R.drawable.resource_applied_icon);
                    }
                }
            } catch (Exception ignored) {

            }
        };
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_font, viewGroup, false));
    }

    /**
     * A null entry leaves the holder showing whatever it was last bound to. The row and its
     * preview image get separate listeners built from the same position and holder, so a tap on
     * either has the same effect.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Fonts fonts = mFonts.get(position);
        if (fonts != null) {
            holder.fontImage.setImageResource(mFonts.get(position).getF_preview());
            if (fonts.getF_path().equalsIgnoreCase(PreferenceUtils.getInstance(mContext).getStringValue("font_path", ""))) {
                holder.imgStatus.setImageResource(R.drawable.resource_applied_icon);
            } else {
                holder.imgStatus.setImageResource(R.drawable.resource_apply_icon);
            }
            holder.mainLayout.setOnClickListener(setClick(position, holder));
            holder.fontImage.setOnClickListener(setClick(position, holder));
        }
    }

    @Override
    public int getItemCount() {
        return mFonts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mainLayout;
        private ImageView fontImage, imgStatus;
        private ProgressBar loadFont;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.mainFontsItem);
            fontImage = itemView.findViewById(R.id.font_image);
            loadFont = itemView.findViewById(R.id.loadingFont);
            imgStatus = itemView.findViewById(R.id.imgBtnFont);
        }
    }
}
