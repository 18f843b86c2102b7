/*
 * Download screen whose theme comes from the RouterType resolved from the injected settings. The
 * theme is applied in getLayoutId before the parent's layout id is returned, so settings must be
 * set before that call.
 */
package com.belmetra.longanone.module.startup.view;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.router.RouterType;

public class StalkerDownloadActivity extends StalkerDownloadComponentActivity {
    protected ISettings settings;
    @Override protected int getLayoutId() {
        RouterType routerType = RouterType.resolve(settings);
        setTheme(routerType.getThemeRes());
        return super.getLayoutId();
    }
}
