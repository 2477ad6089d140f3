package androidx.activity.result;

import com.lxj.xpopup.interfaces.ValueSelectedCallback;
import com.zp.hotchat.ChatApplication;

import java.util.ArrayList;
import java.util.List;

import app.country.LocaleUtil;

/**
 * App helper (filed under this package by the shrinker): the select listener of the language
 * lists (login screen and settings). Row 0 is "follow system" (an empty stored language); row n
 * is the n-th language of LocaleUtil.getLocaleNames(). The choice is stored and applied to the
 * running pages through ChatApplication.setLanguage.
 */
public final class lllIlllll1I_2 implements ValueSelectedCallback {
    public static final lllIlllll1I_2 llllIllllll1 = new lllIlllll1I_2();

    private lllIlllll1I_2() {
    }

    @Override
    public void onSelected(int position, String text) {
        List<String> tags = new ArrayList<String>(LocaleUtil.getLocaleNames().keySet());
        String tag = position >= 1 && position <= tags.size() ? tags.get(position - 1) : "";
        ChatApplication.Companion.getInstance().setLanguage(tag);
    }
}
