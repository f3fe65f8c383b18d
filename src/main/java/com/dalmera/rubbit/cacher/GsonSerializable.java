/*
 * Interface with no methods, so implementing it adds no behavior.
 */
package com.dalmera.rubbit.cacher;

public interface GsonSerializable {
}
