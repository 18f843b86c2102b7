/*
 * Each call builds a fresh Router for the requested type.
 */
package com.belmetra.longanone.router;

/**
 * Makes the Router of a RouterType; RouterDelegate calls it whenever the type is switched.
 */
public interface RouterFactory {
    Router createRouter(RouterType routerType);
}
