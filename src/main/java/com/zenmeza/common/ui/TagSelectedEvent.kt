package com.zenmeza.common.ui

/** A topic tag was picked for the post being written; null when none was. */
class TagSelectedEvent(val tag: String?)
