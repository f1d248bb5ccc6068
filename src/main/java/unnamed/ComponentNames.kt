package unnamed

/**
 * The names AppComponent's getters use for objects the graph already holds: getResourceProvider
 * and getLoginManager hand out the UserHelper, getNetworkMonitor the NetworkUtils object.
 */
typealias ResourceProvider = UserHelper
typealias LoginManager = UserHelper
typealias NetworkMonitor = NetworkUtils
