/*
 * Declares the Dagger component that fills the injectable members of a SettingsPremiumFragment,
 * using SettingsPremiumViewModule together with the bindings that ApplicationComponent exposes.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.SettingsPremiumViewModule;
import com.selrorex.app.view.SettingsPremiumFragment;

import dagger.Component;

@PerView
@Component(
        dependencies = {ApplicationComponent.class},
        modules = {SettingsPremiumViewModule.class}
)
public interface SettingsPremiumViewComponent {
    void inject(SettingsPremiumFragment fragment);
}
