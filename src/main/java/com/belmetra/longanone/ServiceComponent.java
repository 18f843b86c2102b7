package com.belmetra.longanone;

import com.belmetra.longanone.service.ServiceInjector;

import e.a.c.a_2;

/**
 * Component type for services. ServiceInjector is its only named injector.
 */
public abstract class ServiceComponent implements ServiceInjector, e.a.b.c.d_2, a_2 {}
