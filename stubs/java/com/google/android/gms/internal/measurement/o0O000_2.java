// Stand-in for the analytics SDK's invalid protocol message exception.
package com.google.android.gms.internal.measurement;

import java.io.IOException;

public class o0O000_2 extends IOException {
    public o0O000_2(String description) {
        super(description);
    }
}
