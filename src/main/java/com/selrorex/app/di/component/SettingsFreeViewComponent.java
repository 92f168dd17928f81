/*
 * Declares the Dagger component that fills the injectable members of a SettingsFreeFragment, using
 * SettingsFreeViewModule together with the bindings ApplicationComponent exposes.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.SettingsFreeViewModule;
import com.selrorex.app.view.SettingsFreeFragment;

import dagger.Component;

@PerView
@Component(
        dependencies = {ApplicationComponent.class},
        modules = {SettingsFreeViewModule.class}
)
public interface SettingsFreeViewComponent {
    void inject(SettingsFreeFragment fragment);
}
