package unnamed

/** An item of Api.postInviteList; no caller reads a field of it yet. */
class PostInviteMessage
