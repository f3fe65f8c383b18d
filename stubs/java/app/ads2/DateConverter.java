package app.ads2;

import java.util.Date;

// Stand-in for the ad SDK's MP4 date conversion: box times count
// seconds from 1904-01-01 UTC.
public final class DateConverter {
    private static final long SECONDS_1904_TO_1970 = 2082844800L;

    private DateConverter() {
    }

    public static Date toDate(long secondsSince1904) {
        return new Date((secondsSince1904 - SECONDS_1904_TO_1970) * 1000L);
    }
}
