package unnamed

import javax.inject.Qualifier
import javax.inject.Scope

/**
 * Marks AppModule's first HTTP stack (the api URL client and Retrofit).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class self

/**
 * Marks AppModule's second HTTP stack.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class secondary

/**
 * One instance per activity component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
