/*
 * Shows one tile per HomeIcon with its image and name, and starts that tile's activity when
 * tapped. The list is kept by reference, so a caller that changes it must notify the adapter.
 */
package com.fast.keyboard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.R;
import com.fast.keyboard.utils.HomeIcon;

import java.util.ArrayList;

/** Home tiles. The context is the application's, so each screen starts as a new task. */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<HomeIcon> mIcons;

    public HomeAdapter(Context context, ArrayList<HomeIcon> icons) {
        this.mContext = context;
        this.mIcons = icons;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with the parent so it gets the parent's layout params, but it is not
        // attached; RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeIcon icon = mIcons.get(position);
        holder.icon.setImageResource(icon.getIcon());
        holder.name.setText(icon.getName());
        // The icon is captured for this bind only, so a recycled row always opens the activity of
        // the item it now shows.
        holder.itemView.setOnClickListener(v -> mContext.startActivity(
                new Intent(mContext, icon.getActivity()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }

    @Override
    public int getItemCount() {
        return mIcons.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.homeIcon);
            name = itemView.findViewById(R.id.homeName);
        }
    }
}
