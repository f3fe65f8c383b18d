package app.ads2;

// Stand-in for the ad SDK's operation outcome: the base of ErrorOutcome.
public abstract class Outcome {
}
