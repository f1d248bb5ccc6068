package unnamed

/**
 * The ad settings read from the remote config's "advertising_config" JSON; no field is read yet.
 */
class AdvertisingConfig
