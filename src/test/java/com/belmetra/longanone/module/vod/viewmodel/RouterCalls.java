/*
 * Implements NavigationRouter with a dynamic proxy that records calls instead of navigating. Every
 * call on the interface appends its method name to names and its arguments to args at the same
 * index, so last can look up the arguments of the most recent call of a given name. Calls
 * inherited from Object are answered directly and are not recorded. The lists are synchronized
 * because view models can call the router from executor threads.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import com.belmetra.longanone.router.NavigationRouter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records the router calls a view model makes (the real routers open activities). Each call is
 * kept as its method name and arguments; methods returning a value answer null, false or 0.
 */
final class RouterCalls {
    /**
     * Parallel to args: entry i of names belongs to entry i of args.
     */
    final List<String> names = Collections.synchronizedList(new ArrayList<>());
    final List<Object[]> args = Collections.synchronizedList(new ArrayList<>());
    final NavigationRouter router = (NavigationRouter) Proxy.newProxyInstance(
            RouterCalls.class.getClassLoader(), new Class<?>[]{NavigationRouter.class},
            (proxy, method, a) -> {
                // equals compares identity, hashCode is the identity hash and toString returns a
                // fixed name, so putting the proxy into collections or logs adds no entries.
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == a[0]
                            : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "RouterCalls";
                }
                names.add(method.getName());
                // A call with no arguments arrives as null and is stored as an empty array, so
                // callers can always index into it.
                args.add(a == null ? new Object[0] : a);
                // A boolean method answers false, an int or long method answers 0, and every other
                // type answers null.
                return zero(method.getReturnType());
            });

    private static Object zero(Class<?> type) {
        if (type == boolean.class) {
            return Boolean.FALSE;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        return null;
    }

    /** The arguments of the last call of that name, or null. */
    Object[] last(String name) {
        // Holds the list's own lock for the whole backward walk, so the index read and the
        // names.get calls see the same list.
        synchronized (names) {
            // Walks from the end, so the newest call of that name wins.
            for (int i = names.size() - 1; i >= 0; i--) {
                if (names.get(i).equals(name)) {
                    return args.get(i);
                }
            }
        }
        return null;
    }
}
