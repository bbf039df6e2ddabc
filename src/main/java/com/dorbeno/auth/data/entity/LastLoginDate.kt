package com.dorbeno.auth.data.entity

/**
 * Gson model of a profile's lastLogin object; the app reads none of its fields.
 */
class LastLoginDate
