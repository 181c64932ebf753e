package com.cymevio.renhe.feature.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a list the way a user scrolling through it would: each row bound by the list's own adapter, and its
 * shown texts.
 */
public final class Rows {

    private Rows() {
    }

    /** The row at a position, made and bound by the list's adapter. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Every row's text; a row showing only a spinner reads "spinner". */
    public static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(text(row(list, i)));
        }
        return out;
    }

    /** The shown texts of a view and its children, space-separated. */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        String s = sb.toString().trim();
        return s.isEmpty() && v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof ProgressBar
                ? "spinner" : s;
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(' ').append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
