package unnamed;

/**
 * Moves the registered sync data between the device and the server.
 */
public interface DataSyncer {

  /**
   * Emits progress as integer percentages while pulling.
   */
  ApiObservable<Integer> pullFromServer();

  void syncAll();
}
