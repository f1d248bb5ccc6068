package unnamed

/**
 * Opens a banner's link, from wherever it is shown (the app's context: the link's page opens over
 * the app).
 */
object BannerRouter {
    fun route(link: String) {
        AppNavigator.openUrl(AppComponentHolder.getApplication(), link)
    }
}
