// Stand-in for the analytics SDK's invalid protocol message exception.
package com.google.android.gms.internal.measurement;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String description) {
        super(description);
    }
}
