/*
 * Gathers everything a task entry needs: media lists, channel options, tags and two models. It is
 * filled through setters after construction. Once built, fireCallback refreshes the tree model,
 * and clearCallbacks detaches the listeners of both models when the entry is released.
 */
package app.tasks.model;

import java.util.List;

import app.data.result.ResultModel;
import app.data.tree.TreeModel;
import app.media3.Channel;
import app.media3.MediaList;

public class TaskSettings {
    private List<String> tags;
    private String title;
    private MediaList source;
    private MediaList target;
    private Channel options;
    private TreeModel callback;
    private ResultModel listener;

    public void setTitle(String title){
        this.title = title;
    }

    public ResultModel getListener(){
        return listener;
    }

    public Channel getOptions(){
        return options;
    }

    public TreeModel getCallback(){
        return callback;
    }

    public MediaList getTarget(){
        return target;
    }

    /**
     * Each model is null-checked because the setters may never have been called; passing null to
     * setListener detaches the model's listener.
     */
    public void clearCallbacks(){
        if(callback != null)
            callback.setListener(null);
        if(listener != null)
            listener.setListener(null);
    }

    /**
     * Does nothing until setCallback has supplied a tree model.
     */
    public void fireCallback(){
        if(callback == null) return;
        callback.refresh();
    }

    public void setListener(ResultModel listener) {
        this.listener = listener;
    }

    public void setOptions(Channel options) {
        this.options = options;
    }

    public void setSource(MediaList source) {
        this.source = source;
    }

    public void setTarget(MediaList target) {
        this.target = target;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setCallback(TreeModel callback) {
        this.callback = callback;
    }
}
