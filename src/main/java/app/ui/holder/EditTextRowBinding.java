/*
 * Holds the views of an input row as final fields that the constructor sets once and nothing
 * changes afterwards. The views are an EditText, a send icon and a hint text inside a
 * LinearLayout.
 */
package app.ui.holder;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class EditTextRowBinding {
  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout rootLayout;

  public EditTextRowBinding(@NonNull LinearLayout rootView, @NonNull EditText inputField,
      @NonNull ImageView sendIcon, @NonNull TextView hintText) {
    this.rootLayout = rootView;
    this.inputField = inputField;
    this.sendIcon = sendIcon;
    this.hintText = hintText;
  }
}
