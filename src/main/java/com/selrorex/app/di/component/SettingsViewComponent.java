/*
 * Declares the Dagger component that injects a SettingsActivity, drawing on SettingsViewModule and
 * on the provision methods that ApplicationComponent exposes.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.SettingsViewModule;
import com.selrorex.app.view.SettingsActivity;

import dagger.Component;

@PerView
@Component(
        dependencies = {ApplicationComponent.class},
        modules = {SettingsViewModule.class}
)
public interface SettingsViewComponent {
    void inject(SettingsActivity activity);
}
