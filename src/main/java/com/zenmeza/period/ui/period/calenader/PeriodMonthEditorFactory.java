/*
 * Builds PeriodMonthEditor objects for the DI graph. get delegates to newPresenter, which
 * constructs a new editor and passes it through presenterInjector before returning it. As a
 * result, callers never receive an editor whose field has not been injected.
 */
package com.zenmeza.period.ui.period.calenader;

import dagger.internal.Factory;
import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

public final class PeriodMonthEditorFactory implements Factory<PeriodMonthEditor> {
    private final MembersInjector<PeriodMonthEditor> presenterInjector;

    @Override
    public PeriodMonthEditor get() {
        return newPresenter();
    }

    public PeriodMonthEditorFactory(MembersInjector<PeriodMonthEditor> presenterInjector) {
        assert presenterInjector != null;
        this.presenterInjector = presenterInjector;
    }

    public PeriodMonthEditor newPresenter() {
        // MembersInjectors.injectMembers hands back the same instance it was given, after it has
        // been injected.
        return MembersInjectors.injectMembers(this.presenterInjector, new PeriodMonthEditor());
    }

    public static Factory<PeriodMonthEditor> create(MembersInjector<PeriodMonthEditor> presenterInjector) {
        return new PeriodMonthEditorFactory(presenterInjector);
    }
}
