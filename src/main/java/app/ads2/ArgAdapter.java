/*
 * Holds an init callback behind the InitListener interface; the wrapper passed to the constructor
 * is not kept.
 */
package app.ads2;

import mediation.InitListener;

final class ArgAdapter implements InitListener {
    private final AdapterInitCallback delegate;

    ArgAdapter(MediationAdapterWrapper mediationAdapterWrapper, AdapterInitCallback adapterInitCallback) {
        this.delegate = adapterInitCallback;
    }

}
