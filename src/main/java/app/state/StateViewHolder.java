package app.state;

import app.ads.nativead.ContainerView;

import app.holder.ViewHolder;

/**
 * Holds the container of an ad's media, placed by the renderer like any other creative view.
 */
public class StateViewHolder extends ViewHolder {

    public StateViewHolder(ContainerView container) {
        super(container);
    }
}
