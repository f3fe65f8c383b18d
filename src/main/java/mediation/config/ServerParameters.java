package mediation.config;

import mediation.listener.ServerParametersBase;

/**
 * Used to retrieve server parameters for mediation adapters.
 */

public final class ServerParameters extends ServerParametersBase {
    /**
     * label and class_name are required; parameter is optional and defaults to null.
     */
    @ServerParametersBase.Parameter(name = "label", required = true)
    public String label;

    @ServerParametersBase.Parameter(name = "class_name", required = true)
    public String className;

    @ServerParametersBase.Parameter(name = "parameter", required = false)
    public String parameter = null;
}
