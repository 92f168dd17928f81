/*
 * Combines VPN state and user type callbacks without declaring any of its own.
 */
package com.selrorex.view;

public interface ISettingsView extends IVpnStateView, IUserTypeView {
}
