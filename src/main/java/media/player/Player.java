/*
 * Extends the ExoPlayer Player interface with message creation and listener registration.
 */
package media.player;

import com.google.android.exoplayer2.PlayerMessage;

public interface Player extends com.google.android.exoplayer2.Player {

    PlayerMessage createMessage(PlayerMessage.Target target);

    void addListener(EventListener listener);
}
