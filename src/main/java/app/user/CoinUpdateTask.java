/*
 * Applies a coin, level and experience update to the owner's user info when run, dropping any
 * update whose timestamp is older than the last one applied, and posts a BooleanEvent205 after
 * each applied update.
 */
package app.user;

import app.chat.event.BooleanEvent205;
import org.greenrobot.eventbus.EventBus;

/**
 * Runnable for updating coin/level/exp.
 * Applies the update only if its timestamp is not older than the last one applied.
 */
public final class CoinUpdateTask implements Runnable {
    
    public final UserManager owner;
    public final long timestamp;
    public final double coin;
    public final int level;
    public final long exp;
    
    public CoinUpdateTask(UserManager owner, long timestamp, double coin, int level, long exp) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.coin = coin;
        this.level = level;
        this.exp = exp;
    }
    
    @Override
    public final void run() {
        // A timestamp equal to the stored one still applies; with coinUpdateTime 100, a task
        // stamped 90 changes nothing and posts no event.
        if (owner.coinUpdateTime <= timestamp) {
            owner.coinUpdateTime = timestamp;
            owner.userInfo.setCoin(coin);
            // A negative level or exp means that value is left as it was, while coin is always
            // set.
            if (level >= 0) {
                owner.userInfo.setLevel(level);
            }
            if (exp >= 0L) {
                owner.userInfo.setExp(exp);
            }
            EventBus.getDefault().post(new BooleanEvent205(true));
        }
    }
}
