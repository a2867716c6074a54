/*
 * Lists key-size choices, each with an image, a name and an applied or apply icon. A tap tells the
 * picker screen's listener which row was picked and saves that choice's id. It then asks the
 * running keyboard to resize its suggestion strip and rebinds every row, so the applied icon
 * moves.
 */
package com.fast.keyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.MyApplication;
import com.fast.keyboard.R;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.PreferenceUtils;
import com.fast.keyboard.utils.ResizingIDAndImages;

import java.util.ArrayList;

/** Key-size choices; the one stored under KEYBOARD_SIZE_KEY (1 when none) shows applied. */
public class KeyboardKeySizeAdapter extends RecyclerView.Adapter<KeyboardKeySizeAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<ResizingIDAndImages> mSizes;

    public KeyboardKeySizeAdapter(Context context, ArrayList<ResizingIDAndImages> sizes) {
        this.mContext = context;
        this.mSizes = sizes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_key_size, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ResizingIDAndImages size = mSizes.get(position);
        holder.image.setImageResource(size.getDrawable());
        holder.name.setText(size.getName());
        // The preference is read on each bind. With nothing saved, the choice whose id is 1 shows
        // applied; if 3 is saved, only rows with id 3 do.
        boolean applied = PreferenceUtils.getInstance(mContext).getIntValue(Constants.KEYBOARD_SIZE_KEY, 1) == size.getId();
        holder.status.setImageResource(applied ? R.drawable.resource_applied_icon : R.drawable.resource_apply_icon);
        holder.itemView.setOnClickListener(v -> {
            // The picker listener and the keyboard service are both held on the application
            // object, and each call below does nothing while its target is unset.
            MyApplication globV = (MyApplication) mContext.getApplicationContext();
            globV.invokeThemeClickListener(position);
            // The id is saved before onUpdateKeySize runs, so the new value is already stored when
            // the keyboard is asked to resize.
            PreferenceUtils.getInstance(mContext).setValue(Constants.KEYBOARD_SIZE_KEY, size.getId());
            globV.onUpdateKeySize();
            // Every row is rebound, because the row that was applied before must switch back to
            // the apply icon too.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mSizes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image, status;
        TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sizeImage);
            name = itemView.findViewById(R.id.sizeName);
            status = itemView.findViewById(R.id.imgBtnSize);
        }
    }
}
