package se.uu.its.search.client;

/**
 * The status code and message of an index request.
 */
public class IndexReply {

    /**
     * The test expects -2 when the server can't be reached, so this isn't always an HTTP status.
     */
    private int statusCode;
    private String message;

    public IndexReply(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
