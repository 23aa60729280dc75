/*
 * ApiException subtype whose constructor always passes code 1002 along with the caller's message.
 */
package app.core;

public class SongRequestException extends ApiException {
    public SongRequestException(String message) {
        super(1002, message);
    }
}
