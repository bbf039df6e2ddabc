/*
 * Contract for cropping a profile icon inside an activity. Results arrive in the LiveData given to
 * cropIcon once the activity result is passed to handleCroppingResponse.
 */
package com.dorbeno.auth.data.service

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import com.dorbeno.auth.data.entity.IconCroppingResponse

interface IconCroppingService {

    fun onCreate(activity: ComponentActivity)
    fun cropIcon(response: MutableLiveData<IconCroppingResponse>)
    fun handleCroppingResponse(requestCode: Int, resultCode: Int, data: Intent?)

    fun onDestroy()
}
