package app.ads2;

// Stand-in for the ad SDK's operation outcome (not in the first commit): the base of ErrorOutcome.
public abstract class Outcome {
}
