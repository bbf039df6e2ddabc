/*
 * Builds a single comma-separated label from the stadium name, city and category name.
 */
package com.dorbeno.fscore.extensions

import com.dorbeno.uds.network.domain.Stadium

val Stadium.label: String
    get() = "$name, $city, ${category?.name}"
