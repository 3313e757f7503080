/*
 * Reads a named string extra from an intent, giving null when it is absent.
 */
package helper;

import android.content.Intent;

public class ParamReader {
    public ParamReader(int mode) {
    }

    public String readParam(Intent intent, String name) {
        return intent.getStringExtra(name);
    }
}
