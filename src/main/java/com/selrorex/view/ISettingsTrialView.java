/*
 * Settings contract for trial users, adding nothing to ISettingsTypeView.
 */
package com.selrorex.view;

public interface ISettingsTrialView extends ISettingsTypeView {
}
