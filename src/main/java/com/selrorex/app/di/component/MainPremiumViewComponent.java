/*
 * Declares the Dagger component that fills the injectable members of a MainPremiumFragment, using
 * MainPremiumViewModule together with the bindings ApplicationComponent exposes.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.MainPremiumViewModule;
import com.selrorex.app.view.MainPremiumFragment;

import dagger.Component;

@PerView
@Component(
        dependencies = {ApplicationComponent.class},
        modules = {MainPremiumViewModule.class}
)
public interface MainPremiumViewComponent {
    void inject(MainPremiumFragment fragment);
}
