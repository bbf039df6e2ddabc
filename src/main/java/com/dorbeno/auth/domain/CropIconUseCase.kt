/*
 * Starts icon cropping through the cropping service, handing it the LiveData to post its result
 * into; nothing is returned here.
 */
package com.dorbeno.auth.domain

import androidx.lifecycle.MutableLiveData

import com.dorbeno.auth.data.entity.IconCroppingResponse
import com.dorbeno.auth.data.service.IconCroppingService

class CropIconUseCase(val iconCroppingService: IconCroppingService) {

    operator fun invoke(response: MutableLiveData<IconCroppingResponse>) {
        iconCroppingService.cropIcon(response)
    }
}
