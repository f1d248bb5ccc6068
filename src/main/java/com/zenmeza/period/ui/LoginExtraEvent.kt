package com.zenmeza.period.ui

import unnamed.TextHolder

/**
 * Posted on "event_login_extra" after a login that came with an extra [text] (such as
 * "forget_password"). The period views reload their data; the password check, which subscribes
 * by the holder type, reads the text. The bus hands a posted event to the subscribers of its
 * super types too, so both meet this one event.
 */
class LoginExtraEvent @JvmOverloads constructor(text: String? = null) : TextHolder() {
    init {
        this.text = text
    }
}
