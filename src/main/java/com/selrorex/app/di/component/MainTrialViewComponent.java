/*
 * Declares the Dagger component that fills the injectable members of a MainTrialFragment, using
 * MainTrialViewModule together with the bindings ApplicationComponent exposes.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.MainTrialViewModule;
import com.selrorex.app.view.MainTrialFragment;

import dagger.Component;

@PerView
@Component(
        dependencies = {ApplicationComponent.class},
        modules = {MainTrialViewModule.class}
)
public interface MainTrialViewComponent {
    void inject(MainTrialFragment fragment);
}
