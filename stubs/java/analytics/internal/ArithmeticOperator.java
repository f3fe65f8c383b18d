// Stand-in for the analytics SDK's script operator names: those its callers name.
package analytics.internal;

enum ArithmeticOperator {
    ADD,
    DIVIDE,
    MODULUS,
    MULTIPLY,
    NEGATE,
    POST_DECREMENT,
    POST_INCREMENT,
    PRE_DECREMENT,
    PRE_INCREMENT,
    SUBTRACT
}
