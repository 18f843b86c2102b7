package com.belmetra.longanone.sidebar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseFragment;

import e.a.b.d.c.a_2;
import e.a.b.d.d.f_2;
import e.a.c.c_2;
import e.a.c.d_2;
import e.a.c.e_2;

// 由编译时注解生成的类
abstract class SidebarFragmentBase extends BaseFragment implements c_2 {
    // Fragment 的 ContextWrapper，用于依赖注入上下文
    private ContextWrapper contextWrapper;

    // Fragment 级别的组件管理器，延迟初始化
    private volatile f_2 componentManager;

    // 保证线程安全初始化组件管理器的锁对象
    private final Object componentLock = new Object();

    // 防止重复注入的标志
    private boolean injected = false;

    /**
     * 确保 ContextWrapper 被初始化。
     * 此方法在 onAttach 生命周期中调用，用于初始化依赖注入环境并完成注入。
     */
    private void ensureContextWrapper() {
        // 如果 ContextWrapper 尚未初始化，则通过组件管理器创建
        if (contextWrapper == null) {
            // This runs only once per fragment. The wrapper is built on the first attach and
            // injection follows at once, so injected fields are set before onAttach returns.
            contextWrapper = f_2.b(super.getContext(), this);
            inject();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Building the inflater on the wrapped context makes inflated views see the same context
        // that getContext returns.
        return LayoutInflater.from(
                f_2.c(
                        super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // 使用编译时注解生成的 ViewModel 工厂
        return a_2.b(this);
    }

    /**
     * 获取组件管理器实例，用于依赖注入。
     */
    public final f_2 getComponentManager() {
        // This is double-checked locking. Because componentManager is volatile, other threads see
        // a fully built instance, and only one instance is ever created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * 创建 Fragment 级别的组件管理器。
     * 子类可重写此方法以自定义组件管理。
     */
    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    /**
     * 执行 Fragment 的依赖注入。
     * 调用生成的注入器完成依赖注入。
     */
    protected void inject() {
        // The flag keeps the injector from running twice if inject is called again.
        if (!injected) {
            injected = true;
            // 调用编译时生成的注入器完成依赖注入
            ((SidebarFragmentInjector) d()).inject((SidebarFragment) e_2.a(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 确保一致性：onAttach 不能被多次调用时传递不同的 Context
        ContextWrapper wrapper = contextWrapper;
        // The condition always holds on the first attach, while the wrapper is still null. On
        // later attaches it compares the existing wrapper with the new activity.
        d_2.c(
                wrapper == null
                        || f_2.e(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads route through ensureContextWrapper, so injection happens
        // whichever one the platform calls.
        ensureContextWrapper();
    }

    /**
     * 获取 Fragment 的上下文。
     * 使用 ContextWrapper 包装原始上下文以支持依赖注入。
     */
    @Override
    public Context getContext() {
        // This is null until onAttach has run. After that it returns the wrapper instead of the
        // host's raw context.
        return contextWrapper;
    }
}
