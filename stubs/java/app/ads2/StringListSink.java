package app.ads2;

import java.util.List;

// Stand-in for the ad SDK's sink of a response's adapter names: FlushOnce hands it the names once.
public interface StringListSink {
    void accept(List<String> names);
}
