package com.zenmeza.common.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;

import org.junit.Test;

/**
 * ForumPostSyncService sends Post.toPostRequest() once the images are uploaded (an image whose
 * local file is gone has no fileKey and must not hold the post back), then compares the number of
 * images in the server's reply with the number it queued.
 */
public class PostSyncModelTest {
    private final Gson gson = new Gson();

    @Test
    public void queuedPostSendsUploadedKeysAndReplyImagesAreCounted() {
        Post post = new Post();
        post.setUuid("u1");
        post.setContent("hello forum");
        post.setTagName("skin");
        post.setAnonymous(true);
        post.setKind(Post.defaultKind);
        ForumReply uploaded = new ForumReply();
        uploaded.setFileKey("k1");
        ForumReply missingFile = new ForumReply();
        missingFile.setLocalPath("/gone.jpg");
        post.setImages(Arrays.asList(uploaded, missingFile));

        JsonObject body = gson.toJsonTree(post.toPostRequest()).getAsJsonObject();
        assertEquals("u1", body.get("prevent_repeat_uuid").getAsString());
        assertEquals("skin", body.get("post_tag").getAsString());
        assertEquals(true, body.get("is_anonymous").getAsBoolean());
        assertEquals(1, body.getAsJsonArray("file_keys").size());
        assertEquals("k1", body.getAsJsonArray("file_keys").get(0).getAsString());

        String reply = "{\"status\":0,\"data\":{\"id\":\"p9\",\"is_anonymous\":true,"
                + "\"replies\":[{\"url\":\"https://img/a.jpg\",\"width\":300,\"height\":400},"
                + "{\"url\":\"https://img/b.jpg\",\"width\":10,\"height\":10}]}}";
        ApiResponse<Post> created = gson.fromJson(reply, new TypeToken<ApiResponse<Post>>() {}.getType());
        assertEquals(0, created.getStatus());
        Post data = created.getData();
        assertNotNull(data);
        assertEquals("p9", data.getId());
        assertEquals(2, data.getImages().size());
        assertEquals(400, data.getImages().get(0).getHeight());
        assertFalse(data.getUploading());
    }
}
