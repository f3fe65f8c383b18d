package app.ads2;

// Stand-in for the ad SDK's owner of FileSource; FileSource does not keep it.
public interface FileHost {
}
