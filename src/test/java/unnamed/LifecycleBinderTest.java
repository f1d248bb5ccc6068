package unnamed;

import static org.junit.Assert.assertFalse;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;

import org.junit.Test;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

/** A request made while a screen is being created stops when the screen is destroyed, and only then. */
public class LifecycleBinderTest {

    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void boundStreamCompletesWhenTheOwnerIsDestroyed() {
        Owner owner = new Owner();
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        PublishSubject<String> response = PublishSubject.create();
        TestObserver<String> observer = LifecycleBinder.bind(response, owner).test();

        response.onNext("page 1");
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        response.onNext("page 2");
        observer.assertNotComplete();

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        response.onNext("late page");

        observer.assertValues("page 1", "page 2");
        observer.assertComplete();
        assertFalse(response.hasObservers());
    }
}
