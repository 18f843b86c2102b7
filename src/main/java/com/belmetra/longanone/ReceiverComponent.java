package com.belmetra.longanone;

import e.a.c.a_2;

/**
 * Component type for broadcast receivers.
 */
public abstract class ReceiverComponent implements e.a.b.c.e_2, e.a.b.d.c.c_2.b_2, a_2 {}
