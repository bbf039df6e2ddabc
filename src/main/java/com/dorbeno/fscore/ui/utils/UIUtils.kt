/*
 * Builds AlertDialogs and short toasts from strings, resource ids and callbacks, for any Context.
 * makeAlertDialog creates a one-button dialog without showing it, and its back key dismisses the
 * dialog and runs a callback. The resource-based showAlertDialog overload with a retry default
 * wraps makeAlertDialog and shows the result. The two-button showAlertDialog builds, shows and
 * then recolors its buttons, while showExplanationDialog sends cancellation to the negative
 * callback. showToast styles the toast's message view through setupTextView.
 */
package com.dorbeno.fscore.ui.utils

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.dorbeno.app.extension.changeTextStyle
import com.dorbeno.fscore.R

/**
 * Default cancelable flag, so dialogs built with it stay open until a button or the handled back
 * key closes them.
 */
const val NOT_CANCELABLE_DIALOG = false

object UIUtils {

    /**
     * Returns the dialog unshown, so the caller must call show(); the positive title defaults to
     * the cancel string.
     */
    fun makeAlertDialog(
        context: Context,
        positiveButtonTitle: String = context.getString(R.string.cancel),
        title: String,
        message: String,
        cancelable: Boolean = NOT_CANCELABLE_DIALOG,
        onCanceled: () -> Unit = {},
        onPositiveButtonClicked: () -> Unit = {},
        onBackButtonClicked: () -> Unit = {}
    ): AlertDialog {
        val mAlertDialog = AlertDialog.Builder(context, R.style.AllGamesAlertDialogStyle)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonTitle) { dialog, _ ->
                dialog.dismiss()
                onPositiveButtonClicked()
            }
            .setCancelable(cancelable)
            .setOnCancelListener {
                onCanceled()
            }
            .setOnKeyListener { dialog, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss()
                    onBackButtonClicked()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            .create()
        // With true, a touch outside now also cancels and runs onCanceled; with false nothing
        // further is changed here.
        if (cancelable) {
            mAlertDialog.setCancelable(true)
            mAlertDialog.setCanceledOnTouchOutside(true)
        }
        return mAlertDialog
    }

    fun showAlertDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positiveButtonTitle: Int = android.R.string.ok,
        @StringRes negativeButtonTitle: Int = R.string.cancel,
        @ColorRes positiveButtonColor: Int = R.color.colorAccentGreen,
        @ColorRes negativeButtonColor: Int = R.color.colorAccentGreen,
        cancelable: Boolean = true,
        onCanceled: () -> Unit = {},
        onPositiveButtonClicked: () -> Unit = {},
        onNegativeButtonClicked: () -> Unit = {}
    ): AlertDialog {
        val mAlertDialog = AlertDialog.Builder(context, R.style.FavoriteAlertDialogStyle)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonTitle) { dialog, _ ->
                dialog.dismiss()
                onPositiveButtonClicked()
            }
            .setNegativeButton(negativeButtonTitle) { dialog, _ ->
                dialog.dismiss()
                onNegativeButtonClicked()
            }
            .setCancelable(cancelable)
            .setOnCancelListener {
                onCanceled()
            }
            .create()
        // Applies the flag to the created dialog and ties outside-touch cancelling to it, so false
        // blocks both back and outside touches.
        mAlertDialog.setCancelable(cancelable)
        mAlertDialog.setCanceledOnTouchOutside(cancelable)
        // AlertDialog creates its buttons only once shown, so getButton needs show() to come
        // before the coloring lines.
        mAlertDialog.show()
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, positiveButtonColor))
        mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, negativeButtonColor))
        return mAlertDialog
    }

    /**
     * Shows a non-cancelable dialog whose single button runs onUpdatePressed and whose back key
     * dismisses it and runs onBackPressed; it has no cancel callback.
     */
    fun showAlertDialog(
        context: Context,
        @StringRes buttonRes: Int = R.string.retry,
        @StringRes titleRes: Int = R.string.on_service_failed_alert_title,
        @StringRes messageRes: Int = R.string.on_service_failed_alert_message,
        onUpdatePressed: () -> Unit = {},
        onBackPressed: () -> Unit = {}
    ) {
        val mAlertDialog = makeAlertDialog(
            context,
            context.getString(buttonRes),
            context.getString(titleRes),
            context.getString(messageRes),
            NOT_CANCELABLE_DIALOG,
            onPositiveButtonClicked = onUpdatePressed,
            onBackButtonClicked = onBackPressed
        )
        // makeAlertDialog leaves outside-touch cancelling alone when cancelable is false, so it is
        // switched off here explicitly before showing.
        mAlertDialog.setCanceledOnTouchOutside(false)
        mAlertDialog.show()
    }

    /**
     * The button lambdas do not dismiss; AlertDialog closes itself after a button click.
     * Cancellation, which back and outside touches cannot cause here, also calls
     * negativeClickListener.
     */
    fun showExplanationDialog(context: Context, message: String, positiveClickListener: () -> Unit, negativeClickListener: () -> Unit) {
        val clBuilder = AlertDialog.Builder(context)
        val configDialog = clBuilder.setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                positiveClickListener()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                negativeClickListener()
            }
            .setOnCancelListener { negativeClickListener() }
            .setCancelable(NOT_CANCELABLE_DIALOG)
            .create()
        configDialog.setCanceledOnTouchOutside(false)
        configDialog.show()
    }

    /**
     * Shows a short toast of the string resource; the color arguments are resource ids resolved
     * through ContextCompat, with text defaulting to textLight.
     */
    fun showToast(context: Context, @StringRes textStringRes: Int, @ColorRes backgroundColorRes: Int, @ColorRes textColorRes: Int = R.color.textLight) {
        val toastDuration = Toast.LENGTH_SHORT
        val toast = Toast.makeText(context, textStringRes, toastDuration)
        // toast.view is null for text toasts on recent platforms, which then show unstyled; the
        // message view is styled only if it is found and is a TextView.
        val toastView = toast.view
        toastView?.setupTextView(context.resources.getDimensionPixelSize(R.dimen.default_padding), textColorRes)
        toastView?.setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes))
        toast.show()
    }

    /**
     * Finds the message view inside the toast view and styles it only when it is a TextView,
     * returning that TextView or null. The padding is horizontal only, for example default_padding
     * on left and right and 0 on top and bottom.
     */
    private fun View.setupTextView(padding: Int, textColor: Int) = findViewById<View?>(android.R.id.message)?.apply {
        if (this is TextView) {
            gravity = Gravity.CENTER
            changeTextStyle(R.style.DefaultTextStyle_Medium)
            setPadding(padding, 0, padding, 0)
            setTextColor(ContextCompat.getColor(context, textColor))
        }
    } as? TextView?

}
