package unnamed;

import java.io.Serializable;

/**
 * Only the HTTPS profile image URL is mapped from the user object.
 */
public class User implements Serializable {
    @JsonField(value = "profile_image_url_https")
    public String profileImageUrlHttps;
}
