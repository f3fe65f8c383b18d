/*
 * Pairs an optional name with an integer code. The code-only constructor leaves name null, and the
 * no-arg constructor also leaves code at 0.
 */
package app.message;

public class NamedCode {
    public NamedCode() {}

    public NamedCode(int code) {
        this.code = code;
    }
    public NamedCode(String name, int code) {
        this.name = name;
        this.code = code;
    }
    private String name;
    private int code;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
