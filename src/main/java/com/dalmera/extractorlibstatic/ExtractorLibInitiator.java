package com.dalmera.extractorlibstatic;

/**
 * Holds the Communicator through which the extractor library reaches the app.
 */
public class ExtractorLibInitiator {
    private static Communicator communicator;

    public static void init(Communicator communicator) {
        ExtractorLibInitiator.communicator = communicator;
    }

    public static Communicator getCommunicator() {
        return communicator;
    }
}
