/*
 * Wraps a double as a script number and converts it to text and truth values the way scripts
 * expect. toJsString does the real work: it normalizes the value through BigDecimal, finds its
 * decimal exponent with a one-digit scientific format, and then chooses plain or exponential text
 * based on that exponent. toString, callMethod and the error message all reuse that text.
 */
package analytics.internal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

public final class NumberValue implements JsValue {
    private final Double value;

    public NumberValue(Double value) {
        if (value == null) {
            // A null input becomes NaN, which prints as "NaN" and converts to false.
            this.value = Double.NaN;
            return;
        }
        this.value = value;
    }

    @Override
    public final JsValue copy() {
        return new NumberValue(this.value);
    }

    @Override
    public final Double toNumber() {
        return this.value;
    }

    // Formats like JavaScript: plain notation for exponents in [-6, 20], exponential notation otherwise.
    @Override
    public final String toJsString() {
        if (Double.isNaN(this.value.doubleValue())) {
            return "NaN";
        }

        if (Double.isInfinite(this.value.doubleValue())) {
            if (this.value.doubleValue() > 0.0d) {
                return "Infinity";
            }
            return "-Infinity";
        }

        // BigDecimal.valueOf uses the shortest decimal form of the double. Stripping trailing
        // zeros then turns, for example, 1.50 into 1.5 and 100 into 1E+2 with scale -2.
        BigDecimal bigDecimal = BigDecimal.valueOf(this.value.doubleValue()).stripTrailingZeros();
        DecimalFormat decimalFormat = new DecimalFormat("0E0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);

        int scale = bigDecimal.scale();
        // Fractional values need precision - 1 fraction digits so that every significant digit
        // survives; for example, 1.5 (precision 2) gives "1.5E0". Whole values have a scale of
        // zero or below, so the count comes out negative and acts as zero, and only the exponent
        // matters then.
        int precision = scale > 0 ? bigDecimal.precision() : bigDecimal.scale();
        decimalFormat.setMinimumFractionDigits(precision - 1);

        String formatted = decimalFormat.format(bigDecimal);

        int expIndex = formatted.indexOf('E');
        if (expIndex > 0) {
            int exponentStart = expIndex + 1;
            String expPart = formatted.substring(exponentStart);
            int exponentValue = Integer.parseInt(expPart);

            boolean needsPlainString;
            // Exponents from -6 through 20 select plain text. 1.5e-7 formats as "1.5E-7" with
            // exponent -7, so it stays exponential; 1.5 has exponent 0 and prints as "1.5".
            if ((exponentValue < 0 && exponentValue > -7) || (exponentValue >= 0 && exponentValue < 21)) {
                needsPlainString = true;
            } else {
                needsPlainString = false;
            }

            if (needsPlainString) {
                formatted = bigDecimal.toPlainString();
            } else {
                // "E-" is replaced first so that only non-negative exponents gain a plus sign; for
                // example, "1E21" for 1e21 becomes "1e+21".
                formatted = formatted.replace("E-", "e-").replace("E", "e+");
            }
        }
        return formatted;
    }

    @Override
    public final Boolean toBoolean() {
        Boolean result;
        if (Double.isNaN(this.value.doubleValue())) {
            result = false;
        } else {
            // Java's != treats -0.0 as equal to 0.0, so both zeros convert to false, just as NaN
            // does.
            result = this.value.doubleValue() != 0.0d;
        }
        return result;
    }

    @Override
    public final Iterator<JsValue> iterator() {
        return null;
    }

    @Override
    public final JsValue callMethod(String methodName, VariableScope scope, List<JsValue> arguments) {
        if ("toString".equals(methodName)) {
            return new StringValue(toJsString());
        }
        throw new IllegalArgumentException(String.format("%s.%s is not a function.", toJsString(), methodName));
    }

    @Override
    public final boolean equals(Object object) {
        boolean result = true;
        if (object != this) {
            result = false;
            if (object instanceof NumberValue) {
                NumberValue other = (NumberValue) object;
                // Double.equals compares bit patterns, so NaN equals NaN and 0.0 differs from
                // -0.0, unlike script equality.
                return this.value.equals(other.value);
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return toJsString();
    }
}
