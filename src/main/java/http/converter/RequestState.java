/*
 * Holds a mutable retry count, resume offset and content type; the copy constructor duplicates all
 * three fields from another state, while the count constructor leaves the offset at -1.
 */
package http.converter;

public class RequestState {

    public int retryCount;

    public long resumeOffset = -1;

    public String contentType;

    public RequestState(int count) {
        retryCount = count;
    }

    public RequestState(RequestState state) {
        contentType = state.contentType;
        resumeOffset = state.resumeOffset;
        retryCount = state.retryCount;
    }
}
