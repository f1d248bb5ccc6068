package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * App-wide objects that AppModule.provideAppSingleton hands to ArticleDetailFragment, which names
 * it ServiceLocator: the executor that pages of a paged list are fetched on.
 */
class AppSingleton {
    val executor: Executor = Executors.newSingleThreadExecutor()
}

typealias ServiceLocator = AppSingleton
