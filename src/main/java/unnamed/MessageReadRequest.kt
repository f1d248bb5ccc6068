package unnamed

/** Body of Api.setMessageReaded; no caller builds one yet. */
class MessageReadRequest
