package unnamed

import android.arch.lifecycle.MutableLiveData

class LiveDataHolder {
  /**
   * Each flag holds null until a value is set or posted.
   */
  val flagOne = MutableLiveData<Boolean>()
  val flagTwo = MutableLiveData<Boolean>()
  val flagThree = MutableLiveData<Boolean>()
}
