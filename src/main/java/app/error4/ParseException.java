/*
 * Same shape: an IOException subclass that adds no members.
 */
package app.error4;

import java.io.IOException;

public class ParseException extends IOException {

}
