package unnamed

/**
 * One-time guide tips of the period screens; each Key names a tip whose "already shown" flag is
 * kept by the app (isFirstOpenMonth / markFirstOpenMonth).
 */
object GuideTips {

    enum class Key {
        first_open_month,
    }
}
