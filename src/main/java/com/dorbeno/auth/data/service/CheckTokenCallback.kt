/*
 * Defines the callback a token check answers with: token data or an error message.
 */
package com.dorbeno.auth.data.service

import com.dorbeno.auth.data.entity.CheckTokenResponse

internal typealias CheckTokenCallback = (tokenData: CheckTokenResponse.TokenData?, errorMessage: String?) -> Unit
