/*
 * Turns the end of the splash delay into a one-shot navigation event: init starts the animation
 * use case, whose done callback feeds onboardingCompleted, and launchDestination maps that value
 * to ONBOARDING for false and MAIN_ACTIVITY otherwise.
 */
package com.dorbeno.fscore.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.android.arch.auth.core.data.entity.Event
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.domain.splashscreen.ActivateAnimationUseCase
import com.dorbeno.fscore.ui.main.LaunchDestination

class SplashScreenViewModel(
  private val actAnimationUseCase: ActivateAnimationUseCase
) : BaseViewModel() {

  private val onboardingCompleted = MutableLiveData<Boolean>()
  val launchDestination: LiveData<Event<LaunchDestination>> = Transformations.map(onboardingCompleted) {
    Event(
        if (it == false) LaunchDestination.ONBOARDING else LaunchDestination.MAIN_ACTIVITY
    )
  }

  init {
    actAnimationUseCase.runDelay(object : ActivateAnimationUseCase.Callback {
      override fun done() {
        // postValue can be called from any thread; the value true maps to MAIN_ACTIVITY.
        onboardingCompleted.postValue(true)
      }
    })
  }
}
