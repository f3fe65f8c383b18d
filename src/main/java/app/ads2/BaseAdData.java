/*
 * Abstract type that adds nothing beyond AdapterConfigBase.
 */
package app.ads2;

public abstract class BaseAdData extends AdapterConfigBase {}
