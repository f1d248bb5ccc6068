package unnamed

import android.support.v4.app.k

@ActivityScope
class ActivityHolder(val activity: k)
