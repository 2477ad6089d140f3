/*
 * Predicate for ItemListSetter.removeAll that calls onPlay on the referenced listener and returns
 * true only when the reference is cleared, so notifying also drops collected listeners.
 */
package app.user;

import kotlin.jvm.internal.Intrinsics;
import app.user.AudioPlayerManager.PlayerListener;
import java.lang.ref.WeakReference;
import lambda.LambdaBase;
import functions.Function;

public final class PlayerStartNotifier extends LambdaBase<Boolean> implements Function<WeakReference<PlayerListener>, Boolean> {

    public final String path;

    public PlayerStartNotifier(String path) {
        super(1);
        this.path = path;
    }

    @Override
    public Boolean invoke(WeakReference<PlayerListener> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        PlayerListener player = it.get();
        if (player != null) player.onPlay(path);
        return it.get() == null;
    }
}
