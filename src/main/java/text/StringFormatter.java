package text;

import android.widget.TextView;

import java.util.Arrays;

/**
 * Formats the first count arguments with String.format and shows the result in a TextView
 * (Kotlin's textView.text = String.format(format, *args)).
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static void formatInto(Object[] args, int count, String format, String expression, TextView target) {
        target.setText(String.format(format, Arrays.copyOf(args, count)));
    }

    public static void format(Object[] args, int count, String format, String expression, TextView target) {
        formatInto(args, count, format, expression, target);
    }

    public static void setFormattedText(Object[] args, int count, String format, String expression, TextView target) {
        formatInto(args, count, format, expression, target);
    }
}
