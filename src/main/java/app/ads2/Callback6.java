/*
 * Callback with one method taking an AdResponseParcel and one taking a FieldPair.
 */
package app.ads2;

public interface Callback6 {
   void onAdResponse(AdResponseParcel response);

   void onFieldPair(FieldPair fieldPair);
}
