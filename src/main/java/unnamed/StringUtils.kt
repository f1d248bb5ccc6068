package unnamed

import com.zenmeza.beautytouch.ui.article.formatCount as formatArticleCount
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import java.util.Date

/** The text forms the article, forum and message lists show for the server's times and counts. */
object StringUtils {

    @JvmStatic
    fun parseDate(text: String): Date? = DateParser.parse(text)

    /** How long ago [time] was ("just now", "5 minutes ago" ...); empty when it can't be read. */
    @JvmStatic
    fun formatTime(time: String?): String =
            DateParser.parse(time)?.let { toLocalDateTime(it).formatRelativeTime() } ?: ""

    /** The day of [time] (yyyy-MM-dd), or null when it can't be read. */
    @JvmStatic
    fun formatDate(time: String?): String? =
            DateParser.parse(time)?.let { DateFormatter.formatServerDate(toLocalDateTime(it).toLocalDate()) }

    /** Milliseconds from [from] to [to]; 0 when either is missing. */
    @JvmStatic
    fun diffMillis(from: Date?, to: Date?): Long =
            if (from == null || to == null) 0L else to.time - from.time

    @JvmStatic
    fun formatCount(count: Int?): String = formatArticleCount(count)

    private fun toLocalDateTime(date: Date): LocalDateTime =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(date.time), ZoneId.systemDefault())
}
