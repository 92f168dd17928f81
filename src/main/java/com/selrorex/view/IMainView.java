/*
 * Main-screen contract combining the VPN-state and user-type callbacks, declaring nothing of its
 * own.
 */
package com.selrorex.view;

public interface IMainView extends IVpnStateView, IUserTypeView {
}
