/*
 * Keeps sport codes as compile-time constants so annotations can use them.
 */
package com.dorbeno.app.common.entity

object SportCode {
    const val FOOTBALL = "football"
}
