/*
 * Declares the Dagger component that fills the injectable members of a MainFreeFragment, using
 * MainFreeViewModule together with the bindings ApplicationComponent exposes.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.MainFreeViewModule;
import com.selrorex.app.view.MainFreeFragment;

import dagger.Component;

@PerView
@Component(
        dependencies = {ApplicationComponent.class},
        modules = {MainFreeViewModule.class}
)
public interface MainFreeViewComponent {
    void inject(MainFreeFragment fragment);
}
