/*
 * Holds a single integer code, set at construction, with no setter.
 */
package drawer.model;

public class ActionEvent {

    private int value;

    public ActionEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
