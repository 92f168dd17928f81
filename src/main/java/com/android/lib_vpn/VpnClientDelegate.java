package com.android.lib_vpn;

import android.app.Activity;
import android.app.Notification;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Делегат vpn-клиента
 */
public interface VpnClientDelegate {
    /**
     * Возвращает activity, показываемая при нажатии пользователем
     * на уведомление о состоянии VPN-подключения
     *
     * @return activity, показываемая при нажатии пользователем
     * на уведомление о состоянии VPN-подключения
     */
    @NonNull Class<? extends Activity> getMainActivity();

    /**
     * Возвращает уведомление о состоянии VPN-подключения
     *
     * @param text текст
     * @param subText дополнительный текст
     * @param when время
     * @return уведомление о состоянии vpn-подключения
     */
    @NonNull Notification getVpnStatusNotification(@NonNull String text,
                                                   @Nullable String subText,
                                                   long when);
}
