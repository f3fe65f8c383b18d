/*
 * Mediation server parameter fields that the library fills from named server values.
 */
package mediation.config;

import com.google.ads.mediation.MediationServerParameters;

/**
 * Used to retrieve server parameters for mediation adapters.
 */

public final class ServerParameters extends MediationServerParameters {
    /**
     * Required "label" value.
     */
    @MediationServerParameters.Parameter(name = "label", required = true)
    public String label;

    /**
     * Required "class_name" value.
     */
    @MediationServerParameters.Parameter(name = "class_name", required = true)
    public String className;

    /**
     * Optional; stays null when the server omits it.
     */
    @MediationServerParameters.Parameter(name = "parameter", required = false)
    public String parameter = null;
}
