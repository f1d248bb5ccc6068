package unnamed

import com.google.gson.annotations.SerializedName
import com.zenmeza.common.data.model.Author

/** A "new fan" message: who followed the user, and when. */
class FanMessage(
        @SerializedName("author")
        var author: Author? = null,
        @SerializedName("time")
        var time: String? = null
)
