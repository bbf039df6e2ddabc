package com.dorbeno.fscore.ui.utils

import android.content.Context

/**
 * Creates the status image views of a game header for [context]. The game header only constructs
 * it; no member is called yet.
 */
class GameStatusImageViewCreator(private val context: Context)
