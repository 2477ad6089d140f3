/*
 * Copies the text into the Step2Page through setMNickname on each change, storing an empty string
 * when the text is null.
 */
package app.profile.edit;

import app.popup.EmptyTextWatcher;

import com.zp.hotchat.widget.user_edit.Step2Page;

public final class NicknameTextWatcher extends EmptyTextWatcher {

    public final Step2Page page;

    public NicknameTextWatcher(Step2Page page) {
        this.page = page;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.page.setMNickname(s == null ? "" : s.toString());
    }
}
