/*
 * Two standings display modes, PREVIEW and GENERAL, with no data attached.
 */
package com.dorbeno.app.common.entity

enum class StandingsViewType {
    PREVIEW,
    GENERAL
}
