/*
 * Cast target in AutoLoginService.onCreate, called there to fill the service's fields.
 */
package com.belmetra.longanone.service;

/**
 * What the service component injects (ServiceComponent implements it).
 */
public interface ServiceInjector {
    void injectAutoLoginService(AutoLoginService service);
}
