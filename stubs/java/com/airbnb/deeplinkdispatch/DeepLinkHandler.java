// Stand-in for DeepLinkDispatch's annotation: not served by Maven Central in the form this app uses; only what this app calls.
package com.airbnb.deeplinkdispatch;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the activity that dispatches deep links, naming the modules whose links it takes.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface DeepLinkHandler {
    Class<?>[] value();
}
