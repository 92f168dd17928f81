/*
 * Second scope annotation, declared like PerApp but distinct from it.
 */
package com.selrorex.app.di;

import javax.inject.Scope;

@Scope
public @interface PerView {
}
