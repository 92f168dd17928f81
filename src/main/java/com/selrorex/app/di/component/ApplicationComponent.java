/*
 * Declares the Dagger component that builds the app's use cases and presenters from ten modules,
 * exposes them through getters, and fills the application object's members through one inject
 * method. Because it carries the PerApp scope, its generated implementation creates each binding
 * once and shares that instance with every caller of one component.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.VpnApplication;
import com.selrorex.app.di.PerApp;
import com.selrorex.app.di.module.AdsModule;
import com.selrorex.app.di.module.AnalyticsModule;
import com.selrorex.app.di.module.ApplicationModule;
import com.selrorex.app.di.module.BrowserPopupModule;
import com.selrorex.app.di.module.ClientModule;
import com.selrorex.app.di.module.ConfigModule;
import com.selrorex.app.di.module.EventsModule;
import com.selrorex.app.di.module.SettingsModule;
import com.selrorex.app.di.module.UserModule;
import com.selrorex.app.di.module.ViewModule;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.browser_popup.IBrowserPopupUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.Component;

/**
 * The module list fixes which provider methods Dagger may use to satisfy the getters and the
 * injection below; the scope lets every one of them be cached for the component's lifetime.
 */
@PerApp
@Component(modules = {
        BrowserPopupModule.class,
        AdsModule.class,
        AnalyticsModule.class,
        EventsModule.class,
        ApplicationModule.class,
        ConfigModule.class,
        UserModule.class,
        SettingsModule.class,
        ClientModule.class,
        ViewModule.class
})
public interface ApplicationComponent {
    // Each getter returns the instance the component cached, so repeated calls return the same
    // object.
    IBrowserPopupUseCase getBrowserPopupUseCase();
    IAdsUseCase getAdsUseCase();
    IAnalyticsUseCase getAnalyticsUseCase();
    IEventsUseCase getEventsUseCase();
    IApplicationUseCase getApplicationUseCase();
    IConfigUseCase getConfigUseCase();
    IUserUseCase getUserUseCase();
    ISettingsUseCase getSettingsUseCase();

    // The client use case also feeds the VPN state presenter, and the user use case feeds the
    // user-type presenter, so the presenters share those instances with these getters.
    IVpnClientUseCase getClientUseCase();
    IVpnStatePresenter getVpnStatePresenter();
    IUserTypePresenter getUserTypePresenter();

    // Fills the application's injectable members from the same cached providers the getters read;
    // the component has to be built first.
    void inject(VpnApplication vpnApplication);
}
