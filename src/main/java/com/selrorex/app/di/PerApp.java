/*
 * Scope annotation placed on ApplicationComponent, tying its scoped bindings to one component
 * instance.
 */
package com.selrorex.app.di;

import javax.inject.Scope;

@Scope
public @interface PerApp {
}
