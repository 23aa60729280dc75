/*
 * Converts an array of RemoteInputConverter objects into an array of android.app.RemoteInput. A
 * null array yields null and an empty array yields an empty array; for any element, conversion
 * ends in throw null.
 */
package app.core;

import android.app.RemoteInput;

public final class RemoteInputConverter {
    public static RemoteInput[] toRemoteInputs(RemoteInputConverter[] createFrom) {
        if (createFrom == null) {
            return null;
        }
        // The result array has the input's length, but it is returned only when that length is
        // zero.
        RemoteInput[] createTo = new RemoteInput[createFrom.length];
        if (createFrom.length > 0) {
            toRemoteInput(createFrom[0]);
            throw null;
        }
        return createTo;
    }

    public static RemoteInput toRemoteInput(RemoteInputConverter createFrom) {
        createFrom.getResultKey();
        throw null;
    }

    public String getResultKey() {
        throw null;
    }
}
