package app.ads2;

// Stand-in for the bundled Tink copy's signer interface: EcdsaSigner implements it; no method of it is called.
public interface Signer {
}
