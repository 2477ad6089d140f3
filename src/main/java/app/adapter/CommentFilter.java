/*
 * Kotlin one-argument function that returns true for any CommentInfo, null included, so used as a
 * predicate it keeps every comment; INSTANCE is one shared copy.
 */
package app.adapter;

import com.zp.hotchat.entity.CommentInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CommentFilter extends Lambda<Boolean> implements Function1<CommentInfo, Boolean> {
    public static final CommentFilter INSTANCE = new CommentFilter();

    public CommentFilter() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Boolean invoke(CommentInfo commentInfo) {
        return Boolean.TRUE;
    }
}
