package com.dalrelio.booparent.exception

import androidx.annotation.StringRes

/**
 * Stops a registration chain; carries the message shown to the user.
 */
class RegistrationException(@StringRes val messageResId: Int) : Exception()
