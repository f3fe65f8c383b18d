package app.ads2;

// Stand-in for the ad SDK's constructor tag of FutureChain: only tells that constructor apart; every caller passes null.
final class ChainAccessTag {
    private ChainAccessTag() {
    }
}
