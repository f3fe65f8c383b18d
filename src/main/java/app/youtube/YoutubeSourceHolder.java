/*
 * A transform chain that holds only the YouTube embed source transform.
 */
package app.youtube;

import app.transform.TransformChain;

public class YoutubeSourceHolder extends TransformChain {
    public YoutubeSourceHolder() {
        addTransforms(new YoutubeEmbedSource());
    }
}
