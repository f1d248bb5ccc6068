package unnamed

/**
 * Both sync operations report their outcome through the returned Boolean.
 */
interface PeriodSync {
    /**
     * 当前是否可同步。
     */
    val isAbleToSync: Boolean

    /**
     * 同步经期数据。
     *
     * @return 同步是否成功。
     */
    fun syncPeriods(): Boolean

    /**
     * 检索所有经期数据。
     *
     * @return 检索是否成功。
     */
    fun fetchPeriods(): Boolean
}
