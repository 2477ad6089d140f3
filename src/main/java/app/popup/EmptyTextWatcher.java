/*
 * A no-op TextWatcher; subclasses override only the callbacks they need.
 */
package app.popup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 空实现的文本观察者
 */
public class EmptyTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
