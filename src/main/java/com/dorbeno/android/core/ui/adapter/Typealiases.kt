/*
 * Function types that build adapter view holders from a parent ViewGroup, in nullable, non-null
 * and Unit-returning forms.
 */
package com.dorbeno.android.core.ui.adapter

import android.view.ViewGroup

/** Type aliases **/

typealias HolderBuilderNullable = ((ViewGroup) -> MultiTypeAdapter.ViewHolder?)?

typealias HolderBuilder = (ViewGroup) -> MultiTypeAdapter.ViewHolder
typealias HolderBuilderUnit = (ViewGroup) -> Unit
