package com.dorbeno.app.ui.utils

import android.view.View
import java.util.concurrent.atomic.AtomicInteger

/**
 * Генератор id для View-элементов
 */
object ViewIdGenerator {
    private val sNextGeneratedId: AtomicInteger = AtomicInteger(1)

    /**
     * Генерация уникального идентификатора
     */
    fun generateViewId(): Int {
        // Delegates to the platform, which hands out ids that do not clash with generated resource
        // ids.
        return View.generateViewId()
    }
}
