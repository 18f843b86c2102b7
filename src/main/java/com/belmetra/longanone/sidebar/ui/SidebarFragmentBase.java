/*
 * Sets up dependency injection for SidebarFragment through Hilt's FragmentComponentManager. On
 * attach, ensureContextWrapper wraps the host context and runs inject once. inject casts the
 * component to SidebarFragmentInjector and fills the fragment's fields. After that, getContext and
 * the layout inflater hand out wrapped contexts, and the lazily created component manager is
 * reused by every later call.
 */
package com.belmetra.longanone.sidebar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

// 由编译时注解生成的类
abstract class SidebarFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {
    // Fragment 的 ContextWrapper，用于依赖注入上下文
    private ContextWrapper contextWrapper;

    // Fragment 级别的组件管理器，延迟初始化
    private volatile FragmentComponentManager componentManager;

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
            // super.getContext is used because this class's getContext returns contextWrapper,
            // which is still null at this point.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Every call wraps the inflater's context again, so views inflated through it get a
        // context tied to this fragment's component manager.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(
                        super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // 使用编译时注解生成的 ViewModel 工厂
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    /**
     * 获取组件管理器实例，用于依赖注入。
     */
    public final FragmentComponentManager getComponentManager() {
        // The volatile read skips the lock once the manager exists. The second check inside the
        // lock stops two threads from each creating a manager.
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
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * 执行 Fragment 的依赖注入。
     * 调用生成的注入器完成依赖注入。
     */
    protected void inject() {
        // The cast below assumes this instance is a SidebarFragment.
        if (!injected) {
            injected = true;
            // 调用编译时生成的注入器完成依赖注入
            ((SidebarFragmentInjector) generatedComponent()).injectSidebarFragment((SidebarFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 确保一致性：onAttach 不能被多次调用时传递不同的 Context
        ContextWrapper wrapper = contextWrapper;
        // On the first attach the wrapper is null and the check passes. After that, contextWrapper
        // is never replaced, so the activity behind the stored wrapper must match the new one.
        Preconditions.checkState(
                wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // ensureContextWrapper does nothing once the wrapper exists, so calling it from both
        // onAttach overloads still creates the wrapper and injects only once.
        ensureContextWrapper();
    }

    /**
     * 获取 Fragment 的上下文。
     * 使用 ContextWrapper 包装原始上下文以支持依赖注入。
     */
    @Override
    public Context getContext() {
        // Returns null while detached. Otherwise it returns the wrapper, which stays null until
        // ensureContextWrapper has run.
        if (super.getContext() == null) {
            return null;
        }
        return contextWrapper;
    }
}
