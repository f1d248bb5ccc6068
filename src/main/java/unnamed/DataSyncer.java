/*
 * Declares a pull that returns an Observable of Integer values, and a syncAll that returns
 * nothing.
 */
package unnamed;

import io.reactivex.Observable;

public interface DataSyncer {

  Observable<Integer> pullFromServer();

  void syncAll();
}
