/*
 * Maps each sport type to the string resource for its display name.
 */
package com.dorbeno.fscore.extensions

import androidx.annotation.StringRes
import com.dorbeno.app.common.entity.SportType
import com.dorbeno.fscore.R

/**
 * With no else branch, a new SportType value will not compile until it is given a string here.
 */
@get:StringRes
val SportType.nameResName: Int
    get() = when (this) {
        SportType.FOOTBALL -> R.string.sport_type_football
    }
