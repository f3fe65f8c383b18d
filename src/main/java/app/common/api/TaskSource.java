/*
 * Empty class declaring no fields or methods.
 */
package app.common.api;

public class TaskSource
{
}
