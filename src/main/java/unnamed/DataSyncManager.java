/*
 * Runs the registered PeriodSync items in list order inside an Observable and emits integer
 * progress from 0 to 100 before completing. A push calls syncPeriods only on items whose
 * isAbleToSync is true, and a pull calls fetchPeriods on every item. Both paths hold one shared
 * lock, so a push and a pull on this manager run one after the other. syncAll starts a push on the
 * io scheduler, observes on the Android main thread, drops the progress values and hands errors to
 * Logger.logThrowable.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DataSyncManager implements DataSyncer {

  /**
   * The order of addition is the order in which items are synced and fetched.
   */
  private final List<PeriodSync> syncItems = new ArrayList<>();

  /**
   * Push and pull both lock on this object, so their loops over syncItems never overlap with each
   * other.
   */
  private final Object lock = new Object();

  public void addSyncItem(PeriodSync item) {
    syncItems.add(item);
  }

  //---------------------------------------------------- push to server begin ----------------------------------------------------

  public Observable<Integer> createPushObservable() {
    // Nothing runs until subscription, and each subscription repeats the whole push.
    return Observable.create(this::pushData);
  }

  private void pushData(ObservableEmitter<Integer> emitter) throws Exception {
    synchronized (lock) {
      Defaults.log(">");
      Defaults.log(">");
      Defaults.log(">>>>>>>>>>>>>>>>>>>>");
      Defaults.log("Start sync data to server");
      int index = 0;
      emitter.onNext(0);
      // Progress divides the zero-based index by size minus one. For 3 items that gives 0, 50 and
      // 100. With a single item it is 0f/0, which is NaN and casts to 0.
      for (PeriodSync item : syncItems) {
        if (item.isAbleToSync()) {
          item.syncPeriods();
        }
        // Report progress as a percentage of the processed items.
        emitter.onNext((int) (((float) index++ / (syncItems.size() - 1)) * 100));
      }
      // The final 100 is sent even for an empty list, so subscribers always see 0 and then 100
      // before completion.
      emitter.onNext(100);
      emitter.onComplete();
      Defaults.log("Sync data to server complete");
      Defaults.log("");
      Defaults.log("<<<<<<<<<<<<<<<<<<<<");
    }
  }

  //-------------------------------------------------------- push to server end --------------------------------------------------------

  //------------------------------------------------------- pull from server begin -------------------------------------------------------

  @Override
  public Observable<Integer> pullFromServer() {
    return Observable.create(this::pullData);
  }

  private void pullData(ObservableEmitter<Integer> emitter) throws Exception {
    synchronized (lock) {
      Defaults.log(">>>>>>>>>>>>>>>>>>>>");
      Defaults.log("");
      Defaults.log("Start sync data from server");
      int index = 0;
      emitter.onNext(0);
      for (PeriodSync item : syncItems) {
        item.fetchPeriods();
        // Report progress as a percentage of the processed items.
        emitter.onNext((int) (((float) index++ / (syncItems.size() - 1)) * 100));
      }
      emitter.onNext(100);
      emitter.onComplete();
      Defaults.log("Sync data from server complete");
      Defaults.log("");
      Defaults.log("<<<<<<<<<<<<<<<<<<<<");
    }
  }

  //------------------------------------------------------- pull from server end -------------------------------------------------------

  @SuppressLint("CheckResult")
  @Override
  public void syncAll() {
    // No Disposable is kept, so the push runs to completion and cannot be cancelled from here.
    createPushObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(DataSyncManager::onProgress, Logger::logThrowable);
  }

  /**
   * The throws clause lets this method serve as the onNext consumer in syncAll.
   */
  private static void onProgress(Integer progress) throws Exception {
    // Progress is not used.
  }
}
