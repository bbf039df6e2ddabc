/*
 * Two sort directions, ascending and descending, with no data attached.
 */
package com.dorbeno.app.common.entity

enum class SortMode {
    ASC,
    DESC
}
