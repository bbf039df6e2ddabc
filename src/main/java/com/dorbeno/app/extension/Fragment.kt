package com.dorbeno.app.extension

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import android.view.inputmethod.InputMethodManager

/** Shortcut to fragment ViewModelProvider. */
inline fun <reified T : ViewModel> Fragment.viewModel(
    factory: ViewModelProvider.Factory,
    body: T.() -> Unit = {}
): T {
    // Scoped to this fragment, so the same instance comes back until the fragment is destroyed;
    // body runs on every call.
    val vm = ViewModelProvider(this, factory).get(T::class.java)
    vm.body()
    return vm
}

/** Shortcut to replace fragments in `childFragmentManager`. */
fun Fragment.commitFragment(placeResId: Int, fragment: Fragment) {
    childFragmentManager.beginTransaction()
        .replace(placeResId, fragment)
        .commit()
}

/** Shortcut to replace fragments in `supportFragmentManager`. */
fun FragmentActivity.addFragment(placeResId: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .replace(placeResId, fragment)
        .commit()
}

/** Shortcut to replace fragments in `supportFragmentManager` with tag. */
fun FragmentActivity.addFragment(placeResId: Int, fragment: Fragment, tag: String) {
    val fm = supportFragmentManager
    // Adds only when no fragment holds this tag, so repeated calls never stack duplicates.
    if (fm.findFragmentByTag(tag) == null) {
        fm.beginTransaction()
            .add(placeResId, fragment, tag)
            .commit()
        // Runs the commit at once, so a later findFragmentByTag sees the fragment straight away.
        fm.executePendingTransactions()
    }
}

/** Shortcut to remove fragments from `supportFragmentManager`. */
fun FragmentActivity.removeFragment(fragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .remove(fragment)
        .commit()
}

/** Shortcut to remove fragments in `supportFragmentManager` by tag. */
fun FragmentActivity.removeFragment(tag: String) {
    val fm = supportFragmentManager
    fm.findFragmentByTag(tag)?.let {
        supportFragmentManager.beginTransaction()
            .remove(it).commit()
        // Flushes the removal now so the tag is free for an immediate re-add.
        fm.executePendingTransactions()
    }
}

/** Hides soft keyboard. */
fun Fragment.hideKeyboard() {
    // Does nothing when the fragment is detached from its activity.
    activity?.run {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the fragment's view token; a fragment with no view passes null.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}
