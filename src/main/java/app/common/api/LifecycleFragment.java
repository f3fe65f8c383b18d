/*
 * Concrete subclass of LifecycleDialogCallback that declares no members of its own.
 */
package app.common.api;

public class LifecycleFragment extends LifecycleDialogCallback
{
}
