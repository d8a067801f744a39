package server;

/**
 * Part of the backend stand-in (stubs/server): thrown by an endpoint to answer {"errno": errno, "errmsg": message}.
 */
public class ApiError extends RuntimeException {

    public final int errno;

    public ApiError(int errno, String message) {
        super(message);
        this.errno = errno;
    }
}
