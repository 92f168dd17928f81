/*
 * Declares the Dagger component that injects a RateDialog from RateViewModule together with the
 * bindings ApplicationComponent exposes.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.RateViewModule;
import com.selrorex.app.view.RateDialog;

import dagger.Component;

@PerView
@Component(
        dependencies = {ApplicationComponent.class},
        modules = {RateViewModule.class}
)
public interface RateViewComponent {
    void inject(RateDialog dialog);
}
