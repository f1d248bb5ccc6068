package unnamed

import com.google.gson.annotations.SerializedName

/** An unread-content prompt (a red dot): read or not. */
class RedPoint(
        @SerializedName("is_read")
        var isRead: Boolean = false
)
