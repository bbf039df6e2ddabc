/*
 * Lists the two auth greeting modes: TOKEN and CHANGED_PASSWORD.
 */
package com.dorbeno.app.common.entity.auth

enum class AuthGreetingMode {
    TOKEN, CHANGED_PASSWORD
}
