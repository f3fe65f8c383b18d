// Stand-in for MaterialShowcaseView's listener: not served by Maven Central; only what this app calls.
package uk.co.deanwild.materialshowcaseview;

/**
 * Told when a showcase comes on screen and when it goes.
 */
public interface IShowcaseListener {
    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
