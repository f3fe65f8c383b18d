package app.ads2;

import android.util.Log;

public final class IsoParserLogger extends Logger2 {
    private String tag;

    public IsoParserLogger(String str) {
        this.tag = str;
    }

    @Override
    public final void log(String str) {
        String str2 = this.tag;
        String valueOf = String.valueOf(str2);
        // Capacity is tag length, plus one for the colon, plus message length. A null tag or
        // message counts as "null", which is four characters.
        int length = (valueOf.length() + 1) + String.valueOf(str).length();
        StringBuilder stringBuilder = new StringBuilder(length);
        stringBuilder.append(str2);
        stringBuilder.append(":");
        stringBuilder.append(str);
        Log.d("isoparser", stringBuilder.toString());
    }
}
