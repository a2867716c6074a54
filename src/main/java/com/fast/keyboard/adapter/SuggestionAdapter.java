/*
 * Keeps its own copy of the words. setWords replaces that copy wholesale and refreshes the strip,
 * and getWord lets the click owner turn a tapped position back into a word. The cells are plain
 * TextViews built in code, so no layout resource is involved.
 */
package com.fast.keyboard.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.listener.OnItemRecyclerViewClick;

import java.util.ArrayList;
import java.util.List;

/** The keyboard's suggestion strip: one word a cell; a tap hands its position on. */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.ViewHolder> {
    private final List<String> mWords = new ArrayList<>();
    private final OnItemRecyclerViewClick mClick;

    public SuggestionAdapter(OnItemRecyclerViewClick click) {
        this.mClick = click;
    }

    public void setWords(List<String> words) {
        // The words are copied, so later changes to the caller's list don't reach the strip;
        // passing null makes addAll throw.
        mWords.clear();
        mWords.addAll(words);
        notifyDataSetChanged();
    }

    public String getWord(int position) {
        return mWords.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        TextView text = new TextView(viewGroup.getContext());
        // Padding is in raw pixels: 24 on the left and right, none on the top or bottom.
        text.setPadding(24, 0, 24, 0);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        // The width wraps the word and the height fills the strip.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.text.setText(mWords.get(position));
        // Passes on the position bound here. setWords rebinds every cell, so the position always
        // matches the current list.
        holder.text.setOnClickListener(v -> mClick.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return mWords.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(@NonNull TextView text) {
            super(text);
            this.text = text;
        }
    }
}
