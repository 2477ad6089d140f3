// Stand-in for com.vanniktech:emoji's EmojiPopup (the library is not served here): a PopupWindow
// at the bottom of the screen, over the soft keyboard when it is open, holding a grid of the
// emojis the app registered (emojis.EmojiRegistry, filled from emoji.AppEmojiProvider at start).
// Tapping an emoji puts it into the EditText in place of the selection. Only the members the app
// calls are here; the minified callers' names (lllIlllll1I toggle, lllIlllllI1 isShowing, the
// Builder's llllIllllll1 build) hand on to them.
package com.vanniktech.emoji;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import emoji.AppEmojiProvider;
import emojidata.Emoji;
import emojis.EmojiRegistry;

public final class EmojiPopup {
    /** Height of the popup when the keyboard is not open, in dp. */
    private static final int DEFAULT_HEIGHT_DP = 250;
    private static final int COLUMNS = 8;

    final View rootView;
    final EditText editText;
    private PopupWindow popupWindow;

    EmojiPopup(View rootView, EditText editText) {
        this.rootView = rootView;
        this.editText = editText;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /** The name minified callers use for toggle. */
    public void lllIlllll1I() {
        toggle();
    }

    /** The name minified callers use for isShowing. */
    public boolean lllIlllllI1() {
        return isShowing();
    }

    private void show() {
        Context context = rootView.getContext();
        final List<Emoji> emojis = registeredEmojis();
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojis.size();
            }

            @Override
            public Object getItem(int position) {
                return emojis.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
                cell.setText(emojis.get(position).unicode);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                input(emojis.get(position));
            }
        });
        PopupWindow window = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight());
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setOutsideTouchable(false);
        window.setFocusable(false);
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow = window;
        window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /** The keyboard's height while it is open (the part of the window it covers), else 250dp. */
    private int popupHeight() {
        float density = rootView.getResources().getDisplayMetrics().density;
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int covered = rootView.getRootView().getHeight() - visible.bottom;
        if (covered > density * 100f) {
            return covered;
        }
        return (int) (density * DEFAULT_HEIGHT_DP + 0.5f);
    }

    private static List<Emoji> registeredEmojis() {
        AppEmojiProvider.Category[] categories = EmojiRegistry.INSTANCE.categories;
        if (categories == null) {
            categories = new AppEmojiProvider().getCategories();
        }
        List<Emoji> emojis = new ArrayList<>();
        for (AppEmojiProvider.Category category : categories) {
            for (Emoji emoji : category.getEmojis()) {
                emojis.add(emoji);
            }
        }
        return emojis;
    }

    /** Puts the emoji into the text in place of the selection (at the end when there is none). */
    void input(Emoji emoji) {
        Editable text = editText.getText();
        if (text == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0 || end < 0) {
            text.append(emoji.unicode);
        } else {
            text.replace(Math.min(start, end), Math.max(start, end), emoji.unicode, 0, emoji.unicode.length());
        }
    }

    public static final class Builder {
        private final View rootView;

        public Builder(View rootView) {
            this.rootView = rootView;
        }

        public static Builder fromRootView(View rootView) {
            return new Builder(rootView);
        }

        public EmojiPopup build(EditText editText) {
            return new EmojiPopup(rootView, editText);
        }

        /** The name minified callers use for build. */
        public EmojiPopup llllIllllll1(EditText editText) {
            return build(editText);
        }
    }
}
