/*
 * Predicate for ItemListSetter.removeAll, used by stop, that calls onStop on the referenced
 * listener and returns true only when the reference is cleared, so collected listeners are
 * removed.
 */
package app.user;

import kotlin.jvm.internal.Intrinsics;
import app.user.AudioPlayerManager.PlayerListener;
import java.lang.ref.WeakReference;
import lambda.LambdaBase;
import functions.Function;

public final class PlayerStopNotifier extends LambdaBase<Boolean> implements Function<WeakReference<PlayerListener>, Boolean> {

    public final String path;

    public PlayerStopNotifier(String path) {
        super(1);
        this.path = path;
    }

    @Override
    public Boolean invoke(WeakReference<PlayerListener> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        PlayerListener player = it.get();
        if (player != null) player.onStop(path);
        return it.get() == null;
    }

}
