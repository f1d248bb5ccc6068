package unnamed

/**
 * Marks a String that holds a notification channel id (a NotificationChannelType name).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class NotificationChannelId

/**
 * Marks a String that holds a notification channel group id (NotificationChannelGroups).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class NotificationGroupId
