package com.belmetra.longanone;

import e.a.b.d.d.a_2;

/**
 * Component type that combines the listed interfaces into one supertype.
 */
public abstract class DataComponent implements e.a.b.c.b_2, a_2.a_3, e.a.b.d.d.b_2.d_2, e.a.c.a_2 {}
