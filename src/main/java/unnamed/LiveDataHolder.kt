/*
 * Holds three Boolean MutableLiveData values, each empty until first set.
 */
package unnamed

import android.arch.lifecycle.MutableLiveData

class LiveDataHolder {
  val followChanged = MutableLiveData<Boolean>()
  val flagTwo = MutableLiveData<Boolean>()
  val laterPageShown = MutableLiveData<Boolean>()
}
