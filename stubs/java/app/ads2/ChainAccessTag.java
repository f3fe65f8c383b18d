package app.ads2;

// Stand-in for the ad SDK's constructor tag of FutureChain (not in the first commit): only tells that constructor apart; every caller passes null.
final class ChainAccessTag {
    private ChainAccessTag() {
    }
}
