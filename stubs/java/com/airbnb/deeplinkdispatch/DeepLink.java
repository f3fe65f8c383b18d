// Stand-in for DeepLinkDispatch's annotation: not served by Maven Central in the form this app uses; only what this app calls.
package com.airbnb.deeplinkdispatch;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that turns the given URI templates into an intent. The app's registry lists the
 * same templates.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface DeepLink {
    String[] value();
}
