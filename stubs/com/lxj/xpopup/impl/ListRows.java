// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: builds the rows of the
// list popups (an optional title, then one clickable row per item).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

final class ListRows {
    interface RowClick {
        void onRow(int position, String text);
    }

    private ListRows() {
    }

    /**
     * A scrolling column: the title (when not empty) and a row per item. itemLayoutId, when not
     * 0, is inflated for each row and its first TextView gets the text; else a plain TextView.
     */
    static View build(Context context, String title, String[] data, int[] iconIds, int checkedPosition,
                      int itemLayoutId, int gravity, boolean dark, RowClick click) {
        float density = context.getResources().getDisplayMetrics().density;
        int textColor = dark ? 0xFFEEEEEE : 0xFF222222;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(dark ? 0xFF333333 : 0xFFFFFFFF);
        if (title != null && title.length() > 0) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(textColor);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setGravity(Gravity.CENTER);
            int pad = (int) (14 * density);
            titleView.setPadding(pad, pad, pad, pad);
            column.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                final String text = data[i];
                View row;
                TextView textView;
                if (itemLayoutId != 0) {
                    row = LayoutInflater.from(context).inflate(itemLayoutId, column, false);
                    // Takes the first TextView and ImageView found depth-first, unlike XPopup,
                    // which looks up tv_text and iv_image by id, so a custom item layout here
                    // needs neither id.
                    textView = firstTextView(row);
                    ImageView icon = firstImageView(row);
                    if (icon != null) {
                        if (iconIds != null && i < iconIds.length) {
                            icon.setImageResource(iconIds[i]);
                            icon.setVisibility(View.VISIBLE);
                        } else {
                            icon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    textView = new TextView(context);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    textView.setTextColor(textColor);
                    textView.setGravity(gravity);
                    int pad = (int) (12 * density);
                    textView.setPadding(pad * 2, pad, pad * 2, pad);
                    if (iconIds != null && i < iconIds.length) {
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                        textView.setCompoundDrawablePadding(pad);
                    }
                    row = textView;
                }
                if (textView != null) {
                    textView.setText(text);
                }
                // Marks the checked row only by selected state and bold text, unlike XPopup's
                // bottom list, which colours that row's text in the primary colour and shows its
                // check view.
                row.setSelected(i == checkedPosition);
                if (i == checkedPosition && textView != null) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
                row.setOnClickListener(v -> click.onRow(position, text));
                column.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    private static TextView firstTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ImageView firstImageView(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = firstImageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
