/*
 * Extensions that build and commit fragment transactions, open a URI or URL with a view intent,
 * and fetch ViewModels scoped to a fragment or activity. Both replacement helpers route through
 * applyTransaction, which begins a transaction, lets the lambda configure it, and commits whatever
 * the lambda returns.
 */
package com.dorbeno.android.core.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorbeno.android.core.R

/**
 * Only the transaction the lambda returns is committed, so the lambda must return the one it
 * built.
 */
fun FragmentManager.applyTransaction(transaction: (FragmentTransaction) -> FragmentTransaction) {
    transaction.invoke(beginTransaction()).commit()
}

/**
 * Returns null both when no fragment has this id and when the fragment found is not a TargetType.
 */
inline fun <reified TargetType> FragmentManager.findFragment(@IdRes fragmentId: Int): TargetType? =
    findFragmentById(fragmentId) as? TargetType

fun FragmentManager.replaceBackStackFragment(
    @IdRes containerViewId: Int,
    fragment: Fragment,
    stackName: String? = null
) {
    applyTransaction {
        // Adding to the back stack lets a back press restore the replaced fragment; a null
        // stackName leaves the entry unnamed.
        it.replace(containerViewId, fragment).addToBackStack(stackName)
    }
}

fun FragmentManager.replaceFragmentAnimatedToLeftReverse(
    @IdRes containerViewId: Int,
    fragment: Fragment,
    stackName: String? = null
) {
    applyTransaction {
        // The first two animations play on this replace; the last two play when this entry is
        // popped from the back stack.
        it.setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
        ).replace(containerViewId, fragment).addToBackStack(stackName)
    }
}

fun Activity.startActivityByUri(uri: Uri) =
    startActivity(Intent(Intent.ACTION_VIEW, uri))

fun Fragment.startActivityByUri(uri: Uri) =
    startActivity(Intent(Intent.ACTION_VIEW, uri))

fun Activity.startActivityByUrl(url: String) =
    startActivityByUri(Uri.parse(url))

fun Fragment.startActivityByUrl(url: String) =
    startActivityByUri(Uri.parse(url))

inline fun <reified T : ViewModel> Fragment.viewModel(
    factory: ViewModelProvider.Factory,
    body: T.() -> Unit = {}
): T {
    // The provider returns any existing instance for this owner, so body runs on every call, not
    // only when the ViewModel is first created.
    val vm = ViewModelProvider(this, factory).get(T::class.java)
    vm.body()
    return vm
}

inline fun <reified T : ViewModel> FragmentActivity.viewModel(
    factory: ViewModelProvider.Factory,
    body: T.() -> Unit = {}
): T {
    val vm = ViewModelProvider(this, factory).get(T::class.java)
    vm.body()
    return vm
}
