package unnamed

import com.google.gson.annotations.SerializedName

/** The user's record count as the server sends it ("day_record"), shown on the user info header. */
class DayRecord(
        @SerializedName("count")
        var count: Int = 0
)
