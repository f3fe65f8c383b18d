/*
 * Applies its transforms in insertion order, each output feeding the next; with none added the
 * input comes back unchanged, and a transform added twice runs twice.
 */
package app.transform;

import java.util.ArrayList;
import java.util.List;

public class TransformChain extends Transform {

    private List<Transform> transforms = new ArrayList<>();

    @Override
    public String transform(String what) {
        for (Transform modifier : transforms) {
            what = modifier.transform(what);
        }
        return what;
    }

    public void addTransforms(Transform... modifiers) {
        for (Transform converter : modifiers) {
            transforms.add(converter);
        }
    }
}
