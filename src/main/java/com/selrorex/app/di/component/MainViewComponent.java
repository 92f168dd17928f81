/*
 * Declares the Dagger component that injects a BaseMainActivity, drawing on MainViewModule and on
 * the provision methods ApplicationComponent exposes.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.MainViewModule;
import com.selrorex.app.view.BaseMainActivity;

import dagger.Component;

@PerView
@Component(
        dependencies = {ApplicationComponent.class},
        modules = {MainViewModule.class}
)
public interface MainViewComponent {
    void inject(BaseMainActivity activity);
}
