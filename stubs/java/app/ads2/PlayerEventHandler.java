// Stand-in for the ad SDK's media player copy's event handler: the Handler on
// the player's looper that hands each message from the internal player to ExoPlayerImpl.handleMessage.
package app.ads2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PlayerEventHandler extends Handler {
    private final ExoPlayerImpl player;

    PlayerEventHandler(ExoPlayerImpl player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message message) {
        this.player.handleMessage(message);
    }
}
