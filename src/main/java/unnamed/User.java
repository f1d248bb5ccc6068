/*
 * Serializable user model with one field, the HTTPS profile image URL, read by Gson from
 * profile_image_url_https.
 */
package unnamed;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

public class User implements Serializable {
    @SerializedName(value = "profile_image_url_https")
    public String profileImageUrlHttps;
}
