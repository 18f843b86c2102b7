/*
 * Sets the fragment's package-private eventBus field from outside the class during injection.
 */
package com.belmetra.longanone.module.account.view.initLogin;

import org.greenrobot.eventbus.EventBus;

public final class AccountInitLoginFragmentMembersInjector {
  public static void injectEventBus(AccountInitLoginFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
