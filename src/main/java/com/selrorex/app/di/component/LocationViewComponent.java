/*
 * Declares a @PerView Dagger component that injects a LocationDialog using LocationViewModule and
 * the bindings ApplicationComponent exposes.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.LocationViewModule;
import com.selrorex.app.view.LocationDialog;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class,
        modules = LocationViewModule.class)
@PerView
public interface LocationViewComponent {
    void inject(LocationDialog locationDialog);
}
