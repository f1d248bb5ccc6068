package unnamed

import com.google.gson.annotations.SerializedName
import com.zenmeza.common.data.model.Author

/** A system message: sender, time, HTML content and an optional link (text and url). */
class SystemMessage(
        @SerializedName("author")
        var author: Author? = null,
        @SerializedName("time")
        var time: String? = null,
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("redirect_url")
        var redirectUrl: String? = null,
        @SerializedName("redirect_text")
        var redirectText: String? = null
)
