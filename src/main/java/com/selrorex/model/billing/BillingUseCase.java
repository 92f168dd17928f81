/*
 * Wraps the Play in-app billing AIDL service for one-time products ("inapp") and subscriptions
 * ("subs"). The constructor binds to the service asynchronously. When the connection arrives, both
 * item types are checked and every registered observer is told whether billing is ready. After
 * that, detail queries return results directly, while purchase checks and purchase results are
 * pushed to the observers. A buy launched through purchase or subscription finishes in the
 * caller's onActivityResult, whose Intent must be passed to onBillingResult. Each service call is
 * guarded by a null check on the service, so calls made before connection, after a failed check or
 * after disconnect quietly do nothing, return null, or return purchases that are still unfilled.
 */
package com.selrorex.model.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.selrorex.utils.GsonUtils;
import com.selrorex.utils.LoggerUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class BillingUseCase implements ServiceConnection, IBillingUseCase {

    /**
     * The billing API version passed to every service call, including the support check.
     */
    private static final int API_VERSION = 3;

    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String ITEM_TYPE_SUBS = "subs";

    private static final String KEY_PURCHASE_ID = "productId";
    private static final String KEY_PURCHASE_DEVELOPER_PAYLOAD = "developerPayload";
    private static final String KEY_PURCHASE_ORDER_ID = "orderId";
    private static final String KEY_PURCHASE_STATE = "purchaseState";
    private static final String KEY_PURCHASE_TOKEN = "purchaseToken";

    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_PRODUCT_TYPE = "type";
    private static final String KEY_PRODUCT_TITLE = "title";
    private static final String KEY_PRODUCT_DESCRIPTION = "description";
    private static final String KEY_PRODUCT_PRICE = "price";
    private static final String KEY_PRODUCT_PRICE_MICROS = "price_amount_micros";
    private static final String KEY_PRODUCT_CURRENCY_CODE = "price_currency_code";

    private static final String KEY_RESPONSE_CODE = "RESPONSE_CODE";
    private static final String KEY_DETAILS_LIST = "DETAILS_LIST";
    private static final String KEY_BUY_INTENT = "BUY_INTENT";
    private static final String KEY_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String KEY_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String KEY_INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    // сервис обновил данные и работает стабильно
    private static final int RESULT_OK = 0;
    // пользователь отменил покупку
    private static final int RESULT_USER_CANCELED = 1;
    // сервис упал
    private static final int RESULT_SERVICE_UNAVAILABLE = 2;
    // этот тип покупки не поддерживается в сервисе для данного API_VERSION
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    // неверно указан id покупки*
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    // Произошла проблема в покупке - неправильно сформирована покупка*
    private static final int RESULT_DEVELOPER_ERROR = 5;
    // произошла ошибка при выполнении запроса
    private static final int RESULT_ERROR = 6;
    // то что покупается, уже куплено и подтверждено пользователем
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    // то что просится на списание со счета пользователя не было до этого куплено*
    private static final int RESULT_ITEM_NOT_OWNED = 8;
    // покупка выполнена
    private static final int STATE_PURCHASED = 0;
    // покупка отменена
    private static final int STATE_CANCELED = 1;
    // возврат покупки
    private static final int STATE_REFUNDED = 2;

    /**
     * The LinkedHashSet notifies observers in registration order and ignores a second registration
     * of the same observer. An observer registered after onServiceConnected has run never receives
     * onBillingPrepared or onBillingNotSupported.
     */
    private final Set<Observer> observers = new LinkedHashSet<>();
    private final String packageName;
    private final String payload;
    /**
     * Stays null until the connection arrives, and is reset to null when the support check fails
     * or the service disconnects.
     */
    @Nullable
    private IInAppBillingService billingService;

    /**
     * Binding is asynchronous, so the service cannot be used until onServiceConnected runs. The
     * payload is sent as the developer payload with every buy request.
     */
    public BillingUseCase(@NonNull Context context, @Nullable String payload) {
        this.packageName = context.getPackageName();
        this.payload = payload;
        final Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes this an explicit service intent, which Android requires for
        // bindService since API 21.
        serviceIntent.setPackage("com.android.vending");
        context.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        BillingUseCase.this.billingService = IInAppBillingService.Stub.asInterface(iBinder);
        boolean isAvailable = false;
        try {
            // Billing counts as available only if both item types answer RESULT_OK. A
            // RemoteException leaves the flag false, so the code falls into the not-supported
            // branch.
            isAvailable = RESULT_OK == billingService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP)
                    && RESULT_OK == billingService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (isAvailable) {
            for (Observer observer :
                    observers) {
                observer.onBillingPrepared();
            }
        } else {
            // Dropping the binder here makes every later query or buy a no-op, as if billing were
            // never connected.
            billingService = null;
            for (Observer observer :
                    observers) {
                observer.onBillingNotSupported();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // No observer is notified here; later calls simply find the service null.
        billingService = null;
    }

    @Override
    public void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    @Override
    public void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

    @Nullable
    @Override
    public Product[] getPurchaseDetails(@NonNull String... productIds) {
        return getDetails(ITEM_TYPE_INAPP, productIds);
    }

    @Nullable
    @Override
    public Product[] getSubscriptionDetails(@NonNull String... productIds) {
        return getDetails(ITEM_TYPE_SUBS, productIds);
    }

    @Override
    public void purchase(@NonNull Activity activity, @NonNull String productId, int requestCode) {
        buy(activity, ITEM_TYPE_INAPP, productId, requestCode);
    }

    @Override
    public void subscription(@NonNull Activity activity, @NonNull String productId, int requestCode) {
        buy(activity, ITEM_TYPE_SUBS, productId, requestCode);
    }

    @Override
    public void checkPurchase(@NonNull String... productIds) {
        // Observers always receive one Purchase for each requested id, in request order, even when
        // the service is not connected. In that case the entries are not filled from any service
        // data.
        Purchase[] purchases = getProducts(ITEM_TYPE_INAPP, productIds);
        for (Observer observer :
                observers) {
            observer.onPurchase(purchases);
        }
    }

    @Override
    public void checkSubscription(@NonNull String... productIds) {
        Purchase[] purchases = getProducts(ITEM_TYPE_SUBS, productIds);
        for (Observer observer :
                observers) {
            observer.onPurchase(purchases);
        }
    }

    @Nullable
    @Override
    public Purchase onBillingResult(@Nullable Intent data) {
        // A null Intent, a result code other than OK, or a non-object payload gives null, and then
        // no observer is notified.
        Purchase purchase = data != null
                ? getProduct(data.getExtras())
                : null;
        if (purchase != null) {
            for (Observer o : observers) {
                o.onPurchase(new Purchase[]{purchase});
            }
        }
        return purchase;
    }

    @Nullable
    private Product[] getDetails(@NonNull String type, @NonNull String... productIds) {
        // Returns null when the service is absent, the response code is not OK, the detail list is
        // missing or empty, or any exception is thrown, such as a missing JSON field. Only
        // otherwise does it return an array, which may be empty.
        if (billingService != null) {
            try {
                Bundle skuDetails = new Bundle();
                // ITEM_ID_LIST is the request key the service reads the list of product ids from.
                skuDetails.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(Arrays.asList(productIds)));
                Bundle productBundle =
                        billingService.getSkuDetails(API_VERSION, packageName, type, skuDetails);

                final int responseCode = productBundle.getInt(KEY_RESPONSE_CODE);
                if (responseCode == RESULT_OK) {
                    final ArrayList<String> detailsList = productBundle.getStringArrayList(KEY_DETAILS_LIST);
                    if (detailsList != null && detailsList.size() > 0) {
                        // Sized by the requested ids, so each detail lands at the index of the
                        // first id it matches. For example, a request ["a","b","c"] answered with
                        // details for c and a gives [a,null,c], which becomes [a,c]. Details for
                        // ids that were not requested are dropped, and a repeated id fills only
                        // its first slot.
                        Product[] products = new Product[productIds.length];
                        JsonParser parser = new JsonParser();
                        for (String sDetails : detailsList) {
                            JsonObject details = parser.parse(sDetails).getAsJsonObject();
                            Product product = new Product();
                            product.setId(details.get(KEY_PRODUCT_ID).getAsString());
                            product.setType(details.get(KEY_PRODUCT_TYPE).getAsString());
                            // The service sends the price in micros, one millionth of the currency
                            // unit, so 1990000 means 1.99 in the given currency code.
                            product.setPriceMicros(details.get(KEY_PRODUCT_PRICE_MICROS).getAsLong());
                            product.setCurrencyCode(details.get(KEY_PRODUCT_CURRENCY_CODE).getAsString());
                            product.setTitle(details.get(KEY_PRODUCT_TITLE).getAsString());
                            product.setDescription(details.get(KEY_PRODUCT_DESCRIPTION).getAsString());

                            for (int i = 0; i < productIds.length; i++) {
                                String id = productIds[i];
                                if (id.equals(product.getId())) {
                                    products[i] = product;
                                    break;
                                }
                            }
                        }
                        // cleanup array products: remove null entries
                        List<Product> list = new ArrayList<>(Arrays.asList(products));
                        // This removes every null slot, left by ids the service returned no
                        // details for, while keeping request order.
                        list.removeAll(Collections.singletonList(null));
                        return list.toArray(new Product[list.size()]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Response codes other than OK and ITEM_ALREADY_OWNED are ignored. A missing service or an
     * exception also ends the call silently.
     */
    private void buy(@NonNull Activity activity, @NonNull String type, @NonNull String productId, int requestCode) {
        LoggerUtils.debug("BillingUseCase<buy>: " + productId);
        if (billingService != null) {
            try {
                final Bundle buyIntentBundle =
                        billingService.getBuyIntent(API_VERSION, packageName, productId, type, payload);

                final int responseCode = buyIntentBundle.getInt(KEY_RESPONSE_CODE);
                if (responseCode == RESULT_OK) {
                    final PendingIntent purchaseIntent =
                            buyIntentBundle.getParcelable(KEY_BUY_INTENT);
                    if (purchaseIntent != null) {
                        // The flow's result comes back through the activity's onActivityResult
                        // with this requestCode. The empty Intent adds no fill-in extras, and the
                        // zero flags leave the IntentSender unchanged.
                        activity.startIntentSenderForResult(purchaseIntent.getIntentSender(),
                                requestCode, new Intent(), 0, 0, 0);
                    }
                } else if (RESULT_ITEM_ALREADY_OWNED == responseCode) {
                    // For an already owned item, the matching check method re-queries owned
                    // purchases and notifies observers, so the caller still learns of the
                    // ownership.
                    if (ITEM_TYPE_INAPP.equals(type)) {
                        checkPurchase(productId);
                    } else if (ITEM_TYPE_SUBS.equals(type)) {
                        checkSubscription(productId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    private Purchase[] getProducts(@NonNull String type, @NonNull String... productIds) {
        // Each requested id starts with a Purchase that carries only its id. This means the result
        // always has the same length and order as productIds, whatever the service answers.
        Purchase[] purchases = new Purchase[productIds.length];
        for (int i = 0; i < productIds.length; i++) {
            purchases[i] = new Purchase(productIds[i]);
        }
        if (billingService != null) {
            try {
                // The null continuation token asks for the first page of owned items of this type.
                final Bundle itemsBundle = billingService.getPurchases(API_VERSION, packageName, type, null);
                final ArrayList<String> purchasesDetailsList = itemsBundle.getStringArrayList(KEY_INAPP_PURCHASE_DATA_LIST);

                if (purchasesDetailsList != null) {

                    for (String purchaseDetailStr : purchasesDetailsList) {
                        JsonObject purchaseDetail = new JsonParser().parse(purchaseDetailStr).getAsJsonObject();
                        String productId = purchaseDetail.get(KEY_PURCHASE_ID).getAsString();
                        // Only the first Purchase with a matching id is updated, and owned items
                        // whose ids were not requested are skipped.
                        for (Purchase purchase : purchases) {
                            if (productId.equals(purchase.getId())) {
                                purchase.setOrderId(GsonUtils.getAsString(purchaseDetail, KEY_PURCHASE_ORDER_ID, null));
                                purchase.setDeveloperPayload(GsonUtils.getAsString(purchaseDetail, KEY_PURCHASE_DEVELOPER_PAYLOAD, null));
                                purchase.setToken(GsonUtils.getAsString(purchaseDetail, KEY_PURCHASE_TOKEN, null));
                                // A missing purchaseState defaults to STATE_CANCELED, so only an
                                // explicit state of 0 marks the item as purchased.
                                purchase.setPurchased(GsonUtils.getAsInt(purchaseDetail, KEY_PURCHASE_STATE, STATE_CANCELED) == STATE_PURCHASED);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return purchases;
    }

    @Nullable
    private Purchase getProduct(@Nullable Bundle response) {
        Purchase result = null;
        if (response != null) {
            LoggerUtils.debug("=========== BillingUseCase<getProduct> ===========");
            // This logs every extra in the result bundle, including the raw purchase data.
            for (String key : response.keySet()) {
                LoggerUtils.debug(key + " = " + response.get(key));
            }
            LoggerUtils.debug("===================================================");
        }
        // A missing bundle or a missing response code is treated as RESULT_DEVELOPER_ERROR, so the
        // OK branch below only runs with a non-null response.
        int responseCode = response != null ? response.getInt(KEY_RESPONSE_CODE, RESULT_DEVELOPER_ERROR) : RESULT_DEVELOPER_ERROR;
        if (responseCode == RESULT_OK) {
            String purchaseDataStr = response.getString(KEY_INAPP_PURCHASE_DATA);
            if (!TextUtils.isEmpty(purchaseDataStr)) {
                JsonElement purchaseData = new JsonParser().parse(purchaseDataStr);
                if (purchaseData.isJsonObject()) {
                    JsonObject pObj = purchaseData.getAsJsonObject();
                    String id = pObj.get(KEY_PURCHASE_ID).getAsString();
                    String orderId = GsonUtils.getAsString(pObj, KEY_PURCHASE_ORDER_ID, null);
                    // This local payload is the one the service echoes back in the purchase data.
                    // It hides the field of the same name.
                    String payload = GsonUtils.getAsString(pObj, KEY_PURCHASE_DEVELOPER_PAYLOAD, null);
                    String token = GsonUtils.getAsString(pObj, KEY_PURCHASE_TOKEN, null);
                    // Same rule as in getProducts: a missing state counts as canceled, so
                    // purchased is true only when the state is 0.
                    boolean purchased = GsonUtils.getAsInt(pObj, KEY_PURCHASE_STATE, STATE_CANCELED) == STATE_PURCHASED;
                    result = new Purchase(id, orderId, payload, token, purchased);
                }
            }
        }
        return result;
    }

}
