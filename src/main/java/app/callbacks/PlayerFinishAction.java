package app.callbacks;

import app.player.PlayerManager;

/** Run when the shared media player has finished playing: frees the player for the next view. */
public final class PlayerFinishAction implements Runnable {
    public static final PlayerFinishAction INSTANCE = new PlayerFinishAction();

    private PlayerFinishAction() {
    }

    @Override
    public void run() {
        PlayerManager.releaseAll();
    }
}
