package app.transform;

import app.extractor.HttpUtils;

public abstract class ConditionalTransform extends Transform {

    protected abstract String getPattern();

    protected abstract String[] getPatterns();

    protected abstract String getReplacement(String oldString);

    @Override
    public String transform(String what) {
        // The replacement is used only when HttpUtils.matchesAnyPattern accepts the input; otherwise
        // it passes through.
        if (HttpUtils.matchesAnyPattern(getPattern(), getPatterns(), what)) {
            return getReplacement(what);
        }

        return what;
    }
}
