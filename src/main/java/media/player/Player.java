package media.player;

import events.PlayerListener;

/**
 * Adds message creation and listener registration to PlaybackControl.
 */
public interface Player extends PlaybackControl {

    PlayerMessage createMessage(PlayerMessage.Target target);

    void addListener(PlayerListener listener);
}
