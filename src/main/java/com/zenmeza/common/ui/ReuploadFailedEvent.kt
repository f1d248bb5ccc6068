package com.zenmeza.common.ui

/** Posted on "event_reupload_failed_forum_post" once a failed forum post was sent again. */
class ReuploadFailedEvent(val isSuccess: Boolean)
