/*
 * Main-screen contract for premium users, adding nothing to the shared main-screen methods.
 */
package com.selrorex.view;

public interface IMainPremiumView extends IMainTypeView {
}
