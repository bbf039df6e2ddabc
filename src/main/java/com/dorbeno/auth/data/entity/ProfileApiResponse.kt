/*
 * Common shape of profile API replies: an error code, a message and a success flag.
 */
package com.dorbeno.auth.data.entity

interface ProfileApiResponse {
    val errorCode: String?
    val errorMessage: String?
    val isSuccess: Boolean
}
