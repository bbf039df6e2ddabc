/*
 * Adds to StateRepository a way to publish a selected date and to observe its updates as LiveData.
 */
package com.dorbeno.fscore.data.repos

import androidx.lifecycle.LiveData
import com.dorbeno.app.data.repos.StateRepository
import java.util.Calendar

interface FscoreStateRepository : StateRepository {

    fun postSelectedDate(date: Calendar)

    fun subscribeOnSelectedDateUpdates(): LiveData<Calendar>
}
