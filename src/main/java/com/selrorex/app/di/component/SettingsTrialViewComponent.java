/*
 * Declares the Dagger component that fills the injectable members of a SettingsTrialFragment,
 * using SettingsTrialViewModule together with the bindings that ApplicationComponent exposes.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.SettingsTrialViewModule;
import com.selrorex.app.view.SettingsTrialFragment;

import dagger.Component;

@PerView
@Component(
        dependencies = {ApplicationComponent.class},
        modules = {SettingsTrialViewModule.class}
)
public interface SettingsTrialViewComponent {
    void inject(SettingsTrialFragment fragment);
}
