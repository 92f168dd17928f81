/*
 * Adds billing to the VPN application base. It maps configured product ids to two purchase actions
 * and asks the billing use case to check subscriptions and purchases at set moments. It reacts to
 * the results by changing the user type, toggling the config timer and reporting purchases.
 * onBillingCreate must run first, since it stores the billing use case, builds the id map,
 * registers as billing observer and then runs the base setup.
 */
package com.selrorex;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.android.lib_vpn.VpnState;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalytics;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.billing.BillingConfig;
import com.selrorex.model.billing.IBillingUseCase;
import com.selrorex.model.billing.Purchase;
import com.selrorex.model.browser_popup.IBrowserPopupUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.model.user.IUserBillingUseCase;
import com.selrorex.model.user.UserType;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.utils.LoggerUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public abstract class BillingVpnApplication extends BaseVpnApplication<IUserBillingUseCase> implements IBillingUseCase.Observer {

    /**
     * Maps product id to action; rebuilt from BillingConfig on create and on each config load, so
     * ids not listed in the config are ignored by onPurchase.
     */
    private final Map<String, BillingAction> billingActions = new HashMap<>();
    private final BillingAction removeTimerBillingAction = new RemoveTimerBillingAction();
    private final BillingAction premiumBillingAction = new PremiumBillingAction();
    private IBillingUseCase billingUseCase;
    /**
     * Makes the subscription check on config load run once, on the first load only.
     */
    private boolean checkSubscription = true;

    @Override
    public void onConfigLoaded(@NonNull Config config) {
        super.onConfigLoaded(config);
        onBillingConfigChanged(config.getBillingConfig());
        // Later config loads still rebuild the id map above but skip this check; onBillingPrepared
        // checks again whenever billing becomes ready.
        if (checkSubscription) {
            checkSubscription = false;
            String[] premiumIds = config.getBillingConfig().getPremiumIds();
            if (premiumIds != null && premiumIds.length > 0) {
                billingUseCase.checkSubscription(premiumIds);
            }
        }
    }

    @Override
    public void onVpnClientStateChanged(@NonNull VpnState vpnState) {
        super.onVpnClientStateChanged(vpnState);
        // Purchases of remove-timer ids are checked on each connect, but only for users who are
        // not already premium.
        if (vpnState instanceof VpnState.Connected && !UserType.isPremium(getUserUseCase().getUser().getType())) {
            String[] removeTimerIds = getConfigUseCase().getConfig().getBillingConfig().getRemoveTimerIds();
            if (removeTimerIds != null && removeTimerIds.length > 0) {
                billingUseCase.checkPurchase(removeTimerIds);
            }
        }
    }

    @Override
    public void onBillingPrepared() {
        // Runs on every billing preparation, unlike the once-only check in onConfigLoaded.
        String[] premiumIds = getConfigUseCase().getConfig().getBillingConfig().getPremiumIds();
        if (premiumIds != null && premiumIds.length > 0) {
            billingUseCase.checkSubscription(premiumIds);
        }
    }

    @Override
    public void onBillingNotSupported() {
        getAnalyticsUseCase().event(IAnalytics.EVENT_BILLING_NOT_SUPPORTED);
        Toast.makeText(this, "Billing not supported", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPurchase(@NonNull Purchase[] purchases) {
        // The whole array goes to the action of the first purchase whose id is mapped, and only
        // that action runs; for example, purchases [unknown, premiumId, removeTimerId] all go to
        // the premium action.
        for (Purchase purchase : purchases) {
            BillingAction billingAction = billingActions.get(purchase.getId());
            if (billingAction != null) {
                billingAction.onPurchase(purchases);
                break;
            }
        }
    }

    protected final IBillingUseCase getBillingUseCase() {
        return billingUseCase;
    }

    protected final void onBillingCreate(@NonNull ICrypt crypt,
                                         @NonNull IBrowserPopupUseCase browserPopupUseCase,
                                         @NonNull IAdsUseCase adsUseCase,
                                         @NonNull IAnalyticsUseCase analyticsUseCase,
                                         @NonNull IEventsUseCase eventUseCase,
                                         @NonNull IBillingUseCase billingUseCase,
                                         @NonNull IApplicationUseCase applicationUseCase,
                                         @NonNull IConfigUseCase configUseCase,
                                         @NonNull IUserBillingUseCase userUseCase,
                                         @NonNull ISettingsUseCase settingsUseCase,
                                         @NonNull IVpnClientUseCase vpnClientUseCase,
                                         @NonNull IVpnStatePresenter vpnStatePresenter,
                                         @NonNull IUserTypePresenter userTypePresenter) {
        // The use case is stored and the id map built before registering as observer, so callbacks
        // that use either find them set; base onCreate then receives the remaining use cases.
        this.billingUseCase = billingUseCase;
        onBillingConfigChanged(configUseCase.getConfig().getBillingConfig());
        this.billingUseCase.register(this);
        onCreate(crypt, browserPopupUseCase, adsUseCase, analyticsUseCase, eventUseCase, applicationUseCase, configUseCase, userUseCase, settingsUseCase, vpnClientUseCase, vpnStatePresenter, userTypePresenter);
    }

    private void onBillingConfigChanged(@Nullable BillingConfig billingConfig) {
        // Cleared first so ids dropped from the config stop mapping. Premium ids are put after
        // remove-timer ids, so an id in both lists maps to the premium action. A null config
        // leaves the map empty.
        billingActions.clear();
        if (billingConfig != null) {
            if (billingConfig.getRemoveTimerIds() != null) {
                for (String removeTimerId : billingConfig.getRemoveTimerIds()) {
                    billingActions.put(removeTimerId, removeTimerBillingAction);
                }
            }
            if (billingConfig.getPremiumIds() != null) {
                for (String premiumId : billingConfig.getPremiumIds()) {
                    billingActions.put(premiumId, premiumBillingAction);
                }
            }
        }
    }

    private boolean isPurchased(@NonNull Purchase[] purchases) {
        // True if any purchase reports purchased; an empty array gives false.
        boolean isPurchased = false;
        for (Purchase purchase : purchases) {
            LoggerUtils.debug("BillingVpnApplication<isPurchased>: " + purchase.getId() + " = " + purchase.isPurchased());
            if (purchase.isPurchased()) {
                isPurchased = true;
                break;
            }
        }
        return isPurchased;
    }

    interface BillingAction {
        void onPurchase(@NonNull Purchase[] purchases);
    }

    private final class PremiumBillingAction implements BillingAction {

        @Override
        public void onPurchase(@NonNull Purchase[] purchases) {
            boolean isPurchased = isPurchased(purchases);
            // Upgrades the user and reports the subscription only when paid but not yet premium.
            // When unpaid but premium, it only reports the subscription and leaves the type as is.
            // Matching states do nothing.
            if (isPurchased && !UserType.isPremium(getUserUseCase().getUser().getType())) {
                getUserUseCase().setType(UserType.PREMIUM);
                getUserUseCase().subscription(purchases);
            } else if (!isPurchased && UserType.isPremium(getUserUseCase().getUser().getType())) {
                getUserUseCase().subscription(purchases);
            }
        }
    }

    private final class RemoveTimerBillingAction implements BillingAction {

        @Override
        public void onPurchase(@NonNull Purchase[] purchases) {
            boolean isPurchased = isPurchased(purchases);
            // Acts only when the timer state disagrees with payment: paid with the timer enabled
            // (true == true) disables it, and unpaid with it disabled (false == false) enables it.
            if (getConfigUseCase().getConfig().getTimerConfig().isEnabled() == isPurchased) {
                Config config = getConfigUseCase().getConfig();
                config.getTimerConfig().setEnabled(!isPurchased);
                getConfigUseCase().setConfig(config);
                // The purchase is reported after the config is saved; only an HTTP 200 reply
                // triggers loadConfig(true), and other codes are ignored.
                getUserUseCase().purchase(purchases, new ResponseCallback<Integer>() {
                    @Override
                    public void onSuccess(@NonNull Integer code) {
                        if (HttpURLConnection.HTTP_OK == code) {
                            getConfigUseCase().loadConfig(true);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable error) {
                        error.printStackTrace();
                    }
                });
            }
        }
    }
}
