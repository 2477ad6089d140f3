package util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.zp.hotchat.ChatApplication;

/**
 * Input filters of the app's text fields.
 */
public final class InputFilters {
    private InputFilters() {
    }

    /**
     * Limits the text to max characters; when input is cut, the hint (for example "Nickname: at
     * most 32 characters") is shown as a toast.
     */
    public static class LengthLimitFilter extends InputFilter.LengthFilter {
        public final String hint;

        public LengthLimitFilter(int max, String hint) {
            super(max);
            this.hint = hint;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence result = super.filter(source, start, end, dest, dstart, dend);
            if (result != null && hint != null && hint.length() > 0) {
                Toast.makeText(ChatApplication.Companion.getInstance(), hint, Toast.LENGTH_SHORT).show();
            }
            return result;
        }
    }
}
