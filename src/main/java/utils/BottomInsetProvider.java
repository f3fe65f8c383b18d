package utils;

/**
 * A page that keeps part of the screen's bottom for itself (a bar or a player), in pixels.
 */
public interface BottomInsetProvider {

    int getBottomInset();
}
