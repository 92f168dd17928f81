/*
 * Settings contract for free users, adding nothing to ISettingsTypeView.
 */
package com.selrorex.view;

public interface ISettingsFreeView extends ISettingsTypeView {
}
