/*
 * Two launch modes, FULL and SHORT, with no attached data.
 */
package com.dorbeno.app.common.entity

enum class LaunchMode {

    FULL,
    SHORT
}
