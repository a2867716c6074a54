/*
 * Binds theme rows to a grid and applies a theme when a row is tapped. Rows at positions 0 to 8
 * are handled as built-in: Glide loads their thumbnail, and they show as applied when the
 * THEME_KEY preference equals their position. Later rows load a local .png image and are checked
 * against Realm. With no matching online_themes record they show a get icon; otherwise they show
 * applied or apply according to the ONLINE_THEME_ID preference. A tap writes both preferences and
 * the chosen background, then asks the application object to update the theme.
 */
package com.fast.keyboard.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fast.keyboard.MyApplication;
import com.fast.keyboard.R;
import com.fast.keyboard.model.OnlineThemeDrawable_OBJ;
import com.fast.keyboard.model.Theme;
import com.fast.keyboard.model.online_themes;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.PreferenceUtils;

import io.realm.Realm;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {
    MyApplication globV;
    private Context mContext;
    /**
     * Refreshed from THEME_KEY on every bind with a default of 0, so when nothing is saved the
     * first row shows as applied.
     */
    private int lastSelectedPosition = -1;
    private String Url = null;
    private String StorezipFileLocation = null;
    private OnlineThemeDrawable_OBJ drawable_obj;
    private ArrayList<Theme> themeList;
    private ArrayList<String> uriList;
    private String ThemeName = null, DirectoryName;
    private ProgressDialog mProgressDialog;
    private int Id = -1;
    private Realm realm;
    private int position = -1;

    public ThemeAdapter(Context context, ArrayList<Theme> arrayList) {
        this.mContext = context;
        this.themeList = arrayList;
        uriList = new ArrayList<>();
        try {
            drawable_obj = new OnlineThemeDrawable_OBJ();
            DirectoryName = context.getFilesDir() + "/ThemesDirectory/";
        } catch (Exception ignored) {
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_theme, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // An OutOfMemoryError during the icon and image work is caught, so the theme name and
        // click listener below are still set.
        try {
            globV = ((MyApplication) mContext.getApplicationContext());
            // Read on every bind rather than cached, so the rebinds a tap triggers see the newly
            // saved index.
            lastSelectedPosition = PreferenceUtils.getInstance(mContext).getIntValue(Constants.THEME_KEY, 0);
            if (i < 9) {
                if (lastSelectedPosition == i) {
                    viewHolder.imageButton.setImageResource(R.drawable.resource_applied_icon);
                    themeList.get(i).setCheckStatus(true);
                } else {
                    viewHolder.imageButton.setImageResource(R.drawable.resource_apply_icon);
                }
            } else {
                // -1 when no theme id has been saved.
                int getID = PreferenceUtils.getInstance(mContext).getIntValue(Constants.ONLINE_THEME_ID, -1);
                // The query only checks whether a record with this row's id exists; the Realm is
                // closed straight after, and only the null check follows.
                realm = Realm.getDefaultInstance();
                online_themes online_themes = realm.where(online_themes.class).equalTo("id", themeList.get(i).getId()).findFirst();
                realm.close();
                if (online_themes == null) {
                    viewHolder.imageButton.setImageResource(R.drawable.resource_get_icon);
                } else {
                    if (themeList.get(i).getId() == getID) {
                        viewHolder.imageButton.setImageResource(R.drawable.resource_applied_icon);
                    } else {
                        viewHolder.imageButton.setImageResource(R.drawable.resource_apply_icon);
                    }
                }
            }
            if (i < 9) {
                Glide.with(mContext).load(themeList.get(i).getThumb()).into(viewHolder.mImageView);
            } else {
                // The stored image path gets ".png" appended and is loaded straight into the view;
                // a thrown exception is only printed.
                Uri uri = Uri.parse(themeList.get(i).getImgPath() + ".png");
                try {
                    viewHolder.mImageView.setImageURI(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (OutOfMemoryError e) {
        }
        viewHolder.themeName.setText(themeList.get(i).getThemeName());
        // Captures the bind position i. If the row is already flagged as checked, the listener
        // returns after notifying the application, so re-tapping the applied theme changes
        // nothing.
        viewHolder.itemView.setOnClickListener(v -> {
            globV.invokeThemeClickListener(i);
            position = i;
            if (themeList.get(i).isCheckStatus()) {
                return;
            }
            // Unchecks and rebinds every other row, so their icons are recomputed from the
            // preferences.
            for (int j = 0; j < themeList.size(); j++) {
                if (j != i) {
                    themeList.get(j).setCheckStatus(false);
                    notifyItemChanged(j);
                }
            }
            viewHolder.imageButton.setImageResource(R.drawable.resource_applied_icon);
            themeList.get(i).setCheckStatus(true);

            // Saves the raw position together with the row's id. Example: tapping row 10 stores
            // THEME_KEY 10, which no built-in row 0 to 8 can equal, so every built-in row shows
            // the apply icon. Row 10, whose id now equals ONLINE_THEME_ID, shows as applied if its
            // Realm record exists.
            PreferenceUtils.getInstance(mContext).setValue(Constants.THEME_KEY, i);
            PreferenceUtils.getInstance(mContext).setValue(Constants.SELECTED_THEME, themeList.get(i).getBackground());
            globV.onUpdateTheme();
            lastSelectedPosition = i;
            Toast.makeText(mContext, viewHolder.themeName.getText() + " Theme Selected!", Toast.LENGTH_LONG).show();
            PreferenceUtils.getInstance(mContext).setValue(Constants.ONLINE_THEME_ID, themeList.get(i).getId());
        });

    }

    /**
     * Returns true only when the connectivity service reports an active network that is connected;
     * with no active network it returns false.
     */
    public static boolean IsNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public int getItemCount() {
        return themeList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        ImageButton imageButton;
        TextView themeName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.thumbnailImageView);
            themeName = itemView.findViewById(R.id.themeName);
            imageButton = itemView.findViewById(R.id.imgBtnFont);
        }
    }
}
