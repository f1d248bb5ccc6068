package com.zenmeza.beautytouch.ui.user

// Result callback that ignores the outcome.
internal object EmptyResultCallback : (Boolean, String?) -> Unit {
  /**
   * Both arguments are ignored, for callers that need no result.
   */
  override fun invoke(p1: Boolean, p2: String?) {}
}
