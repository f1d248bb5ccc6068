package com.zenmeza.common.ui

/** The filter of the user's own post lists changed: they load again from page 1. */
class ForumFilterEvent
