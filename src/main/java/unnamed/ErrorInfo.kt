package unnamed

/** What made a request fail. */
class ErrorInfo {
    /** The server answered with an error, or the device had no network. */
    enum class Type {
        ServerError,
        NoNet
    }
}
