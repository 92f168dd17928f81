/*
 * Settings contract for premium users, adding nothing to ISettingsTypeView.
 */
package com.selrorex.view;

public interface ISettingsPremiumView extends ISettingsTypeView {
}
